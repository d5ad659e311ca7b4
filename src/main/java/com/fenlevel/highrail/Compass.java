/*
 * Rotates the dial image against the heading from the orientation sensor while the activity is
 * resumed, and writes the heading in whole degrees into the title.
 */
package com.fenlevel.highrail;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenlevel.highrail.pub.ParentActivity;

//指南针:表盘随方向传感器转动,使表盘上的北指向地磁北
public class Compass extends ParentActivity implements SensorEventListener {
	SensorManager sensorManager;
	ImageView dial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_compass);
		setTitle("指南针");
		dial = (ImageView) findViewById(R.id.image1);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getDefaultSensor returns null when the device lacks this sensor, so registration is
		// skipped, the dial stays still and the title says so.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		} else {
			setTitle("指南针(本机无方向传感器)");
		}
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	public void onSensorChanged(SensorEvent event) {
		float degree = event.values[0]; //方位角,0为北
		// A negative angle turns the dial the other way: at a heading of 90 the dial turns 90
		// degrees counterclockwise, bringing its north back to the top-left direction of north.
		dial.setRotation(-degree);
		setTitle("指南针 " + Math.round(degree) + "°");
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

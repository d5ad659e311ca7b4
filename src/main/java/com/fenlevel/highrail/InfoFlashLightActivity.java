/*
 * Raises this window's brightness to the maximum and keeps the screen on while it is shown; the
 * turn-off button finishes the activity.
 */
package com.fenlevel.highrail;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.fenlevel.highrail.pub.ParentActivity;

//屏幕手电筒:全屏白色,亮度调到最大
public class InfoFlashLightActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_flashlight);
		setTitle("手电筒");

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 1.0f is the top of the 0 to 1 range, and it applies only to this window, not to the
		// system setting.
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		findViewById(R.id.turnoff).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

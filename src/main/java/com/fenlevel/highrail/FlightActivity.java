/*
 * Lists flights for a date and for departure and arrival cities passed as intent extras. getList
 * marks the hint as querying, fills the adapter on a background thread and then signals mHandler
 * with -1. The handler attaches the adapter and writes a summary only after loading, because the
 * adapter's count reads a list that stays null until then.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.FLIGHTCITY;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;

public class FlightActivity extends ParentActivity {
	ListView gridview;
	FlightListAdapter listadapter;
	String traindate = "", depart = "", arrival = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainflight);
		setTitle(R.string.btn_flight_query);
		try {
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			traindate = myBundle.getString("traindate");
			depart = myBundle.getString("depart");
			arrival = myBundle.getString("arrival");
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new FlightListAdapter(FlightActivity.this);
		getList();

	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示航班信息
				TextView tv = (TextView) findViewById(R.id.trainhint);
				gridview.setAdapter(listadapter);
				// substring(5) drops the first five characters of traindate, so the value must be
				// at least five long; a ten-character date keeps its last five.
				tv.setText(traindate.substring(5) + "," + FLIGHTCITY.getName(FlightActivity.this, depart) + "-"
						+ FLIGHTCITY.getName(FlightActivity.this, arrival) + "共有" + listadapter.getCount() + "个航班信息");

				// When there are zero flights an error dialog appears; otherwise the summary text
				// is repeated as a toast.
				if (listadapter.getCount() <= 0) {
					Android.EMsgDlg(FlightActivity.this, "无数据，请检查网络状态或者城市名称是否正确！");
				} else {

					Toast.makeText(FlightActivity.this, tv.getText().toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	private void getList() {
		((TextView) findViewById(R.id.trainhint)).setText(R.string.hint_querying);
		new Thread() {
			@Override
			public void run() {
				try {
					listadapter.getDataList(depart, arrival, traindate);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();

	}

}

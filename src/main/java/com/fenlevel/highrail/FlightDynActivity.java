/*
 * Shows flight status records found either by flight number or by departure and arrival names, all
 * taken from the intent extras. getList sets the querying hint and loads the adapter on a
 * background thread, then signals mHandler with -1. The handler attaches the adapter only at that
 * point, since its count reads a list that is null before loading, and then writes a summary.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

public class FlightDynActivity extends ParentActivity {
	ListView gridview;
	FlightDynListAdapter listadapter;
	String flightnum = "", depart = "", arrival = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainflightdyn);
		setTitle(R.string.btn_flight_query);
		try {
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			flightnum = myBundle.getString("flightnum");
			depart = myBundle.getString("depart");
			arrival = myBundle.getString("arrival");
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new FlightDynListAdapter(FlightDynActivity.this);
		getList();

	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示航班动态信息
				TextView tv = (TextView) findViewById(R.id.trainhint);
				gridview.setAdapter(listadapter);
				// When wwpublic.ss turns the flight number into a single space, the search was by
				// route, so the summary gives the route and the record count; otherwise it names
				// the flight.
				if (wwpublic.ss(flightnum).equalsIgnoreCase(" ")) {
					tv.setText(depart + "-" + arrival + "共有" + listadapter.getCount() + "个航班动态信息");
				} else {
					tv.setText(flightnum + "的航班动态信息");
				}

				// An empty result opens an error dialog; otherwise the summary shows again as a
				// toast.
				if (listadapter.getCount() <= 0) {
					Android.EMsgDlg(FlightDynActivity.this, "无数据，请检查网络状态或者发到站名称是否正确！");
				} else {

					Toast.makeText(FlightDynActivity.this, tv.getText().toString(), Toast.LENGTH_SHORT).show();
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
					listadapter.getDataList(depart, arrival, flightnum);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();

	}

}

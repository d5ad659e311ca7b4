/*
 * Reads the date, stations, station codes and optional train number from the launching intent, and
 * queries remaining seats through a TrainTimeListAdapter built with true. With no train number it
 * asks for every train between the two station codes; otherwise it asks for that one train. The
 * handler passes the result to TrainTimeActivity.showList with a hint naming the train count or
 * the train. The buttons open online booking, the phone dialer and a hotel search for the arrival
 * station.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.fenlevel.highrail.elong.HotelQueryActivity;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.wwpublic;

/**
 * Seats left per class, by route or by train number; books online or by phone and looks for a
 * hotel in the arrival city.
 */
public class TrainTicketActivity extends ParentActivity {
	TrainTimeListAdapter listadapter;
	String traindate = "", departstation = "", arrivestation = "", departstationcode = "", arrivestationcode = "",
			trainnum = "";
	boolean only_highrail = false;
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintrainticket);
		setTitle(R.string.tv_train_ticketremaining);
		// A missing extras bundle is caught, and the fields keep their empty defaults, so the
		// query still runs.
		try {
			Bundle myBundle = getIntent().getExtras();
			traindate = myBundle.getString("traindate");
			departstation = myBundle.getString("departstation");
			arrivestation = myBundle.getString("arrivestation");
			departstationcode = myBundle.getString("departstationcode");
			arrivestationcode = myBundle.getString("arrivestationcode");
			trainnum = myBundle.getString("trainnum");
			only_highrail = myBundle.getBoolean("only_highrail");
		} catch (Exception e) {
			e.printStackTrace();
		}

		listadapter = new TrainTimeListAdapter(this, true);

		((Button) findViewById(R.id.btn_train_reservation)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ticketReservation(departstation, arrivestation, traindate);
			}
		});
		((Button) findViewById(R.id.btn_train_telreservation)).setOnClickListener(new View.OnClickListener() {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			@Override
			public void onClick(View v) {
				// 铁路客服订票电话
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95105105")));
			}
		});
		((Button) findViewById(R.id.btn_hotel_reservation)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 预订到达城市的酒店
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("city_name", arrivestation);
				intent.putExtras(myBundelForName);
				intent.setClass(TrainTicketActivity.this, HotelQueryActivity.class);
				startActivity(intent);
			}
		});
		getList();
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示余票信息
				progress.dismiss();
				// traindate.substring(5) drops the first five characters, so a yyyy-MM-dd date
				// shows as MM-dd.
				TrainTimeActivity.showList(TrainTicketActivity.this, listadapter, listadapter.errorMessage,
						traindate.substring(5) + "," + (wwpublic.ss(trainnum).equalsIgnoreCase(" ")
								? departstation + "-" + arrivestation + "共有" + listadapter.getCount() + "趟列车余票信息"
								: trainnum + "次列车余票信息"));
				break;
			}
		}
	};

	private void getList() {
		progress = TrainTimeActivity.query(this, mHandler, new Runnable() {
			public void run() {
				// wwpublic.ss(trainnum) equal to a single space means no train number was given.
				// In that case the route overload runs; otherwise the train-number overload runs.
				if (wwpublic.ss(trainnum).equalsIgnoreCase(" "))
					listadapter.getDataList(departstationcode, arrivestationcode, traindate, only_highrail);
				else
					listadapter.getDataList(trainnum, departstationcode, arrivestationcode, traindate);
			}
		});
	}

}

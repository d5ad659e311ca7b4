/*
 * Lists the trains calling at one station on a date. onCreate reads station and date, and getList
 * hands the fetch to TrainTimeActivity.query with mHandler. On what == -1 the handler dismisses
 * the dialog and passes the adapter, its error and a summary line to TrainTimeActivity.showList.
 * Tapping a row opens that train's stops through TrainTimeActivity.showStops.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevel.highrail.pub.ParentActivity;

/**
 * The trains calling at a station on a date; a row opens that train's stops.
 */
public class TrainTimeByStationActivity extends ParentActivity {
	ListView gridview;
	TrainStationListAdapter listadapter;
	String traindate = "", station = "";
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintraintimebystation);
		setTitle(R.string.tv_train_schedules);
		try {
			Bundle myBundle = getIntent().getExtras();
			traindate = myBundle.getString("traindate");
			station = myBundle.getString("station");
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new TrainStationListAdapter(this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The click position indexes trainList directly; this ListView adds no header
				// rows, so positions and list indexes match.
				TrainTimeActivity.showStops(TrainTimeByStationActivity.this, traindate,
						listadapter.trainList.get(arg2).getTrainName());
			}
		});
		getList();
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示经停车次
				progress.dismiss();
				// substring(5) drops the first five characters of traindate, so traindate must
				// have at least five characters when the result arrives.
				TrainTimeActivity.showList(TrainTimeByStationActivity.this, listadapter, listadapter.errorMessage,
						traindate.substring(5) + "," + station + "站共有" + listadapter.getCount() + "趟列车经过");
				break;
			}
		}
	};

	private void getList() {
		progress = TrainTimeActivity.query(this, mHandler, new Runnable() {
			public void run() {
				listadapter.getDataList(station, traindate);
			}
		});
	}

}

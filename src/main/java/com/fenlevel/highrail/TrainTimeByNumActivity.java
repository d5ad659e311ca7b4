/*
 * Shows one train's stop list for a date. onCreate reads the train number and date from the
 * intent, builds a TrainStopListAdapter and calls getList. getList passes a fetch to
 * TrainTimeActivity.query together with mHandler. When the handler gets what == -1, it closes the
 * progress dialog, attaches the filled adapter and writes either the train summary or an error
 * into the trainhint text.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.elong.pojo.TrainBasicInfo;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

/**
 * A train's route, times and distance, and its stops with arrival, departure and stop time.
 */
public class TrainTimeByNumActivity extends ParentActivity {
	ListView gridview;
	TrainStopListAdapter listadapter;
	/**
	 * These stay empty when the intent has no extras at all, because the exception is only
	 * printed; a missing key makes them null instead.
	 */
	String traindate = "", trainnum = "";
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintraintimebynum);
		setTitle(R.string.btn_traindetail);
		try {
			Bundle myBundle = getIntent().getExtras();
			traindate = myBundle.getString("traindate");
			trainnum = myBundle.getString("trainnum");
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new TrainStopListAdapter(this);
		getList();
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示车次及停靠站
				progress.dismiss();
				TextView tv = (TextView) findViewById(R.id.trainhint);
				gridview.setAdapter(listadapter);
				TrainBasicInfo train = listadapter.train;
				// A missing train and an empty stop list both count as no result. The dialog shows
				// the adapter's errorMessage unless wwpublic.ss turns it into a single space, and
				// in that case a generic network-or-train-number hint is shown.
				if (train == null || listadapter.getCount() <= 0) {
					tv.setText(trainnum);
					if (wwpublic.ss(listadapter.errorMessage).equalsIgnoreCase(" "))
						Android.EMsgDlg(TrainTimeByNumActivity.this, "无数据，请检查网络状态或者车次是否正确！");
					else
						Android.EMsgDlg(TrainTimeByNumActivity.this, listadapter.errorMessage);
				} else {
					// The summary ends with the stop count, so an adapter holding 12 stops prints
					// 共12站 after the distance.
					tv.setText(train.getTrainName() + "  " + train.getStartStation() + "-" + train.getEndStation()
							+ "\n开车:" + train.getStartTime() + "  到达:" + train.getEndTime() + "  历时:"
							+ train.getCostTime() + "  全程:" + train.getDistance() + "公里  共"
							+ listadapter.getCount() + "站");
				}
				break;
			}
		}
	};

	/**
	 * progress is kept so the handler can dismiss it. The Runnable only fills listadapter and
	 * leaves attaching it to the handler.
	 */
	private void getList() {
		progress = TrainTimeActivity.query(this, mHandler, new Runnable() {
			public void run() {
				listadapter.getDataList(trainnum, traindate);
			}
		});
	}

}

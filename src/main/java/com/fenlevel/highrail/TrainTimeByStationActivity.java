package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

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
				// 查看该车次的停靠站
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("traindate", traindate);
				myBundelForName.putString("trainnum", listadapter.trainList.get(arg2).getTrainName());
				intent.putExtras(myBundelForName);
				intent.setClass(TrainTimeByStationActivity.this, TrainTimeByNumActivity.class);
				startActivity(intent);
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
				TextView tv = (TextView) findViewById(R.id.trainhint);
				gridview.setAdapter(listadapter);
				tv.setText(traindate.substring(5) + "," + station + "站共有" + listadapter.getCount() + "趟列车经过");
				if (listadapter.getCount() <= 0) {
					if (wwpublic.ss(listadapter.errorMessage).equalsIgnoreCase(" "))
						Android.EMsgDlg(TrainTimeByStationActivity.this, "无数据，请检查网络状态或者车站名称是否正确！");
					else
						Android.EMsgDlg(TrainTimeByStationActivity.this, listadapter.errorMessage);
				} else {
					Toast.makeText(TrainTimeByStationActivity.this, tv.getText().toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	private void getList() {
		((TextView) findViewById(R.id.trainhint)).setText(R.string.hint_querying);
		progress = Android.runningDlg(this, getString(R.string.hint_querying));
		new Thread() {
			@Override
			public void run() {
				try {
					listadapter.getDataList(station, traindate);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}

}

/*
 * Lists the trains between two stations on a date read from the intent, and opens the stop list of
 * a tapped train. It also holds static helpers that other query screens share. query runs a
 * blocking load on a new thread and posts message -1. showList attaches the adapter and reports
 * the count, or why there are none. showStops opens TrainTimeByNumActivity. Each screen keeps the
 * dialog that query returns and dismisses it when -1 arrives.
 */
package com.fenlevel.highrail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

/**
 * Timetable of the trains between two stations on a date; a row opens that train's stops.
 */
public class TrainTimeActivity extends ParentActivity {
	ListView gridview;
	TrainTimeListAdapter listadapter;
	String traindate = "", departstation = "", arrivestation = "";
	boolean only_highrail = false;
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintraintime);
		setTitle(R.string.tv_train_schedules);
		try {
			Bundle myBundle = getIntent().getExtras();
			traindate = myBundle.getString("traindate");
			departstation = myBundle.getString("departstation");
			arrivestation = myBundle.getString("arrivestation");
			only_highrail = myBundle.getBoolean("only_highrail");
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new TrainTimeListAdapter(this, false);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				showStops(TrainTimeActivity.this, traindate, listadapter.trainList.get(arg2).getTrainName());
			}
		});
		getList();
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示车次信息
				progress.dismiss();
				showList(TrainTimeActivity.this, listadapter, listadapter.errorMessage, traindate.substring(5) + ","
						+ departstation + "-" + arrivestation + "共有" + listadapter.getCount() + "趟列车");
				break;
			}
		}
	};

	private void getList() {
		// The handler runs on the main thread, which is busy with this assignment, so progress is
		// set before the -1 message can be handled.
		progress = query(this, mHandler, new Runnable() {
			public void run() {
				listadapter.getDataList(departstation, arrivestation, traindate, only_highrail);
			}
		});
	}

	/** Runs the query on a worker thread while the hint and a dialog say so, then sends -1 to the handler. */
	static ProgressDialog query(ParentActivity act, final Handler handler, final Runnable query) {
		((TextView) act.findViewById(R.id.trainhint)).setText(R.string.hint_querying);
		ProgressDialog progress = Android.runningDlg(act, act.getString(R.string.hint_querying));
		new Thread() {
			@Override
			public void run() {
				try {
					// Exceptions from the load are only logged, so -1 is still sent and the dialog
					// still closes.
					query.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The result reaches the handler's thread, the main thread for the activities
				// shown here, where views may be changed.
				SrvProxy.sendMsg(handler, -1);
			}
		}.start();
		return progress;
	}

	/** Shows the rows found under the hint, or why there are none. */
	static void showList(ParentActivity act, BaseAdapter adapter, String errorMessage, String hint) {
		((ListView) act.findViewById(R.id.gridview)).setAdapter(adapter);
		((TextView) act.findViewById(R.id.trainhint)).setText(hint);
		if (adapter.getCount() <= 0) {
			// When wwpublic.ss(errorMessage) equals a single space, the generic network message is
			// shown; otherwise the server's error text is.
			if (wwpublic.ss(errorMessage).equalsIgnoreCase(" "))
				Android.EMsgDlg(act, "无数据，请检查网络状态或者车站名称是否正确！");
			else
				Android.EMsgDlg(act, errorMessage);
		} else {
			Toast.makeText(act, hint, Toast.LENGTH_SHORT).show();
		}
	}

	/** 查看该车次的停靠站 */
	static void showStops(Activity act, String traindate, String trainnum) {
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putString("traindate", traindate);
		myBundelForName.putString("trainnum", trainnum);
		intent.putExtras(myBundelForName);
		intent.setClass(act, TrainTimeByNumActivity.class);
		act.startActivity(intent);
	}

}

/*
 * Asks the remote GetTrainDynamic call when a given train arrives at or leaves a given station,
 * and prints the first result as one sentence. The button first checks that the station and train
 * number are filled in. getResult then sends the request on a new thread and posts message -1. The
 * handler reads trainDatas, which that thread set. The query-type spinner decides whether the text
 * says departure or arrival.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.GetTrainDynamicReq;
import com.fenlevel.highrail.pojo.TrainData;
import com.fenlevel.highrail.pojo.TrainDatas;
import com.fenlevel.highrail.pub.CommonListAdapter;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.SrvProxy;

/**
 * Train running status (列车动态): when a train arrives at or leaves a station, computed at the time
 * of the query.
 */
public class TimeQueryActivity extends ParentActivity {
	CodeSpinner querytype;
	AutoCompleteTextView station;
	EditText trainnum;
	TextView queryresult;
	TrainDatas trainDatas;
	ProgressDialog progress;
	String sStation = "", sTrainnum = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintimequery);
		setTitle(R.string.btn_train_dynamic);

		querytype = (CodeSpinner) findViewById(R.id.querytype);
		station = (AutoCompleteTextView) findViewById(R.id.station);
		trainnum = (EditText) findViewById(R.id.trainnum);
		queryresult = (TextView) findViewById(R.id.queryresult);
		station.setAdapter(new CommonListAdapter(this, "railway_cities.txt"));

		((Button) findViewById(R.id.querytrainnum)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sStation = station.getText().toString().trim();
				// The train number is trimmed and uppercased, so "g101 " is sent as "G101".
				sTrainnum = trainnum.getText().toString().trim().toUpperCase();
				if ("".equalsIgnoreCase(sStation)) {
					Android.EMsgDlg(TimeQueryActivity.this, getString(R.string.hint_station_please));
					station.requestFocus();
				} else if ("".equalsIgnoreCase(sTrainnum)) {
					Android.EMsgDlg(TimeQueryActivity.this, getString(R.string.hint_train_num_please));
					trainnum.requestFocus();
				} else {
					getResult();
				}
			}
		});
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示列车动态
				progress.dismiss();
				// A missing reply, a null list and an empty list all show the same message naming
				// the train and station.
				if (trainDatas == null || trainDatas.getDatas() == null || trainDatas.getDatas().size() <= 0) {
					queryresult.setText("");
					Android.EMsgDlg(TimeQueryActivity.this, "没有查到" + sTrainnum + "次列车在" + sStation
							+ "站的信息，请检查网络状态或者车次、车站是否正确！");
				} else {
					TrainData data = trainDatas.getDatas().get(0);
					String sType = "2".equals(querytype.getCode()) ? "出发" : "到达";
					// A minutes value of zero or more is worded as expected (预计), a negative one
					// as already done (已于); for example, 5 gives 预计 and -3 gives 已于.
					queryresult.setText(data.getTrainName() + "次列车" + (data.getMinutes() >= 0 ? "预计" : "已于")
							+ data.getPlanTime() + sType + data.getStationName() + "站\n" + data.getState());
				}
				break;
			}
		}
	};

	private void getResult() {
		progress = Android.runningDlg(this, getString(R.string.hint_querying));
		final GetTrainDynamicReq req = new GetTrainDynamicReq();
		req.setTrainName(sTrainnum);
		req.setStationName(sStation);
		// Code "2" maps to query type 2 and every other code to 1, the same test the handler uses
		// to word the result.
		req.setQueryType("2".equals(querytype.getCode()) ? 2 : 1);
		new Thread() {
			@Override
			public void run() {
				// Clearing trainDatas first means a failed request never shows the previous
				// result.
				trainDatas = null;
				try {
					Gson gson = new Gson();
					String sss = CallELong.eLongApi("Train.aspx", "GetTrainDynamic", gson.toJson(req));
					trainDatas = gson.fromJson(sss, TrainDatas.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}

}

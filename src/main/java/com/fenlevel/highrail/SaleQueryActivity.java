/*
 * Lets the user pick a province and city from spinners filled from the server's reply, and lists
 * that city's ticket sale agencies. Each query runs through TrainTimeActivity.query on a worker
 * thread. On message -1 the handler builds the province spinner once, rebuilds the city spinner
 * whenever sCity was reset, and attaches the adapter. sProvince and sCity hold the current choice;
 * sCity is emptied on a province change.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;

import java.util.List;

/**
 * Train ticket sale agencies (代售点) by province and city, or near the current position on the map.
 */
public class SaleQueryActivity extends ParentActivity {
	Spinner sheng, city;
	ListView gridview;
	SaleListAdapter listadapter;
	List<String> provinceList, cityList;
	/**
	 * Both start empty, so the first query from onCreate leaves the choice to the server.
	 */
	String sProvince = "", sCity = "";
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsalequery);
		setTitle(R.string.btn_train_sale);

		sheng = (Spinner) findViewById(R.id.sheng);
		city = (Spinner) findViewById(R.id.city);
		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new SaleListAdapter(this);

		// Filling a spinner selects its first entry; the names are kept first, so that selection
		// asks for nothing again.
		sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (!provinceList.get(arg2).equals(sProvince)) {
					sProvince = provinceList.get(arg2);
					// Emptying sCity makes the handler rebuild the city spinner from the new
					// province's reply.
					sCity = "";
					getList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (!cityList.get(arg2).equals(sCity)) {
					sCity = cityList.get(arg2);
					getList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		((Button) findViewById(R.id.btn_query_nearby)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callNearbyBaiduMapView("火车票代售点");
			}
		});
		getList();
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 显示代售点
				progress.dismiss();
				TextView tv = (TextView) findViewById(R.id.trainhint);
				// On a missing or failed reply only the hint is cleared; the spinners and list
				// keep what they showed before.
				if (listadapter.resp == null || listadapter.resp.isError()) {
					tv.setText("");
					Android.EMsgDlg(SaleQueryActivity.this, listadapter.resp == null ? "无数据，请检查网络状态！"
							: listadapter.resp.getErrorMessage());
					break;
				}
				// provinceList is null only until the first good reply, so the province spinner is
				// built once.
				if (provinceList == null) {
					provinceList = listadapter.resp.getProvinceList();
					sProvince = provinceList.get(0);
					sheng.setAdapter(new ArrayAdapter<String>(SaleQueryActivity.this, R.layout.common_spinnerstyle,
							provinceList));
				}
				// After a province change the query sends an empty city, the reply's city list
				// replaces the spinner, and its first city becomes sCity. Selecting that entry
				// then matches sCity and sends no new query.
				if ("".equals(sCity)) {
					cityList = listadapter.resp.getCityList();
					sCity = cityList.get(0);
					city.setAdapter(new ArrayAdapter<String>(SaleQueryActivity.this, R.layout.common_spinnerstyle,
							cityList));
				}
				gridview.setAdapter(listadapter);
				tv.setText(sProvince + sCity + "共有" + listadapter.getCount() + "个火车票代售点");
				break;
			}
		}
	};

	private void getList() {
		// Copies are taken, so the worker queries the choice made now even if the fields change
		// before it runs.
		final String province = sProvince, cityName = sCity;
		progress = TrainTimeActivity.query(this, mHandler, new Runnable() {
			public void run() {
				listadapter.getDataList(province, cityName);
			}
		});
	}

}

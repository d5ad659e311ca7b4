/*
 * Shows a paged list of scenery results, searched either by keyword (city and/or name) or by
 * coordinates and radius, with the parameters taken from the launching Intent. getList builds an
 * XML request body on a background thread, has the adapter fetch that page, then posts -1 to
 * mHandler. On that message the handler updates the count, attaches or removes the "more" footer,
 * rebinds the list and starts downSceneryPic. The picture thread downloads each missing image into
 * a file named by scenery id and posts the row index, so the handler redraws only visible rows.
 * pageIndex is shared state: it is set to 1 before the first query and raised by each footer tap.
 */
package com.fenlevel.highrail.tongcheng;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.tongcheng.pojo.Scenery;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;

import java.net.URLEncoder;

public class SceneryActivity extends ParentActivity {
	TextView hotelhint, hint_hotel_count;
	ListView gridview;
	SceneryListAdapter listadapter;
	ProgressDialog progress;

	/**
	 * 1 selects keyword search in getList; any other value selects the latitude/longitude/radius
	 * search.
	 */
	int querytype = 1;
	String checkin_city = "";
	String hotel_name = "";
	double latitude, longitude;

	int radius = 0;
	TextView footview;
	boolean ifFoot = false;
	int pageIndex = 0;
	boolean downpicrunning = false;

	// 线程处理Handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of -1 marks the end of a query; any other value is a row index posted by the
			// picture thread.
			if (msg.what == -1) {// 该读取饭店资源了
				progress.dismiss();
				if (listadapter.getCount() <= 0) {
					// A null list after a query means no usable reply came back, which gets the
					// upgrade notice; a non-null but empty list gets the no-data notice.
					if (listadapter.sceneryList == null) {
						Android
								.WMsgDlg(SceneryActivity.this,
										"您好，同程网系统升级中，请稍候再试，给您带来的不便深感抱歉！");
					} else {
						Android.WMsgDlg(SceneryActivity.this, "酒店查询无数据！");
					}
				} else {
					hint_hotel_count.setText(listadapter.getCount() + "个/共"
							+ listadapter.sceneryList.getTotalCount() + "个");
					// ifFoot records whether the footer is attached, so it is added at most once
					// and removed only when present.
					if (listadapter.ifAll) {
						if (ifFoot) {
							gridview.removeFooterView(footview);
							ifFoot = false;
						}
					} else {
						if (!ifFoot) {
							gridview.addFooterView(footview);
							ifFoot = true;
						}
					}

					gridview.setAdapter(listadapter);
					// Scrolls to the first row of the page just loaded: page 3 with page size 20
					// selects row 40.
					gridview.setSelection((listadapter.sceneryList.getPage() - 1)
							* listadapter.sceneryList.getPageSize());
					downSceneryPic();
				}
			} else {
				// Redraws only when the finished row is on screen, so off-screen downloads cause
				// no refresh.
				if (msg.what >= gridview.getFirstVisiblePosition()
						&& msg.what <= gridview.getLastVisiblePosition())
					listadapter.notifyDataSetChanged();
			}

		}
	};

	private void downSceneryPic() {
		new Thread() {
			@Override
			public void run() {
				try {
					// The flag stops a second pass from starting while one runs; it is cleared on
					// normal exit and in the catch.
					if (downpicrunning)
						return;

					downpicrunning = true;
					String path = listadapter.sceneryList.getBaseURL();

					for (int i = 0; i < listadapter.getCount(); i++) {
						Scenery scenery = listadapter.sceneryList
								.getScenery().get(i);
						String filename = "/sdcard/fenlevel/highrail/tongcheng/" + scenery.getSceneryId() + "_scenerypic.jia";
						java.io.File file = new java.io.File(filename);
						// Only absent or zero-length files are fetched, and the row is posted only
						// if the download left a non-empty file.
						if (!file.exists() || file.length() <= 0) {
							file.deleteOnExit();
							SrvProxy.getURLSrc(path + scenery.getImgPath(),
									filename);
							java.io.File fileNew = new java.io.File(filename);
							if (fileNew.exists() && fileNew.length() > 0) {
								SrvProxy.sendMsg(mHandler, i);
							}
						}
					}
					downpicrunning = false;
				} catch (Exception e) {
					e.printStackTrace();
					downpicrunning = false;
				}
			}
		}.start();

	}

	// 初始化Acitivity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_list);
		setTitle(R.string.title_scenery_list);

		try {
			// 从 Intent 获取传入参数，并传入本类的全局变量中
			Intent intent = this.getIntent();
			Bundle myBundle = intent.getExtras();
			// If extras are missing the exception is caught and the defaults stay: keyword search
			// with empty strings.
			querytype = myBundle.getInt("querytype");
			checkin_city = myBundle.getString("checkin_city");
			hotel_name = myBundle.getString("hotel_name");
			radius = myBundle.getInt("radius");
			latitude = myBundle.getDouble("latitude");
			longitude = myBundle.getDouble("longitude");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 定义控件，关联控件，设置提示
		hotelhint = (TextView) findViewById(R.id.hotelhint);
		hint_hotel_count = (TextView) findViewById(R.id.hint_hotel_count);
		gridview = (ListView) this.findViewById(R.id.gridview);
		listadapter = new SceneryListAdapter(this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Scenery scenery = listadapter.sceneryList
						.getScenery().get(position);
				Intent intent = new Intent();
				// The detail screen receives the chosen item, the city and the base URL through
				// shared myApp fields, not Intent extras.
				myApp.scenery = scenery;
				myApp.checkin_city = checkin_city;
				myApp.checkout_city = listadapter.sceneryList.getBaseURL();
				intent.setClass(SceneryActivity.this, SceneryDetailActivity.class);
				startActivity(intent);
			}

		});
		footview = (TextView) LayoutInflater.from(SceneryActivity.this).inflate(
				R.layout.list_footer, null);
		footview.setText(R.string.btn_more);
		footview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The catch in getList steps pageIndex back if this page fails, so the next tap
				// asks for it again.
				pageIndex++;
				getList();
			}
		});

		hotelhint.setText(checkin_city);

		// 提示用户定位基于基站定位，会影响距离精度。
		if (querytype == 2){
			try {
				if (myApp.mylocate.getLocateType() == 1)
					Toast
							.makeText(this, "基于基站定位，可能会影响距离测量的准确性",
									Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				
			}
		}
			

		// 查询饭店列表
		pageIndex = 1;// 该句必须在查询之前执行
		getList();
	}

	// 执行在线查询
	private void getList() {
		progress = Android.runningDlg(this, "正在查询...");

		new Thread() {
			@Override
			public void run() {

				try {
					// 初始化查询参数
					String body = "<body><clientIp>203.0.113.1</clientIp><page>"
							+ pageIndex + "</page><pageSize>20</pageSize>";
					// The search fields depend on which inputs are empty: city "A" with no name
					// searches cityName for "A"; both set searches "cityName,sceneryName" for
					// "A,name".
					if (querytype == 1) {// 按关键字查询
						String fields; // 包含字段
						String key; // 关键字
						if ("".equalsIgnoreCase(hotel_name)) {
							fields = "cityName";
							key = checkin_city;
						} else if ("".equalsIgnoreCase(checkin_city)) {
							fields = "sceneryName";
							key = hotel_name;
						} else {
							fields = "cityName,sceneryName";
							key = checkin_city + "," + hotel_name;
						}

						// Only the keyword is URL-encoded; the location branch writes the doubles
						// and radius as plain text.
						body += "<keyword>" + URLEncoder.encode(key, "UTF-8")
								+ "</keyword><searchFields>" + fields
								+ "</searchFields></body>";
					} else {
						body += "<lat>" + latitude + "</lat>" + "<lon>"
								+ longitude + "</lon><radius>" + radius
								+ "</radius></body>";
					}

					// 开始查询饭店
					listadapter.getDataList(body);

				} catch (Exception e) {
					// The -1 message is still sent after a caught exception, so the progress
					// dialog is dismissed after failures too.
					e.printStackTrace();
					// a failed next page is asked for again by the next tap on the footer
					if (pageIndex > 1) pageIndex--;
				}
				// 通知 Handler 查询结束
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

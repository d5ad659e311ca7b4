/*
 * Shows a paged list of group-buy offers for a chosen city and lets the user switch cities from a
 * dialog. The city comes from saved config, and each query runs on a background thread that fills
 * the shared adapter. The thread then posts a message to mHandler, which updates the list, its
 * "more" footer and the progress dialog on the UI thread. Once a page is shown, a separate thread
 * downloads each offer's photo to local storage and posts that row's index so visible rows redraw.
 * The city dialog is built once and reused for later taps.
 */
package com.fenlevel.highrail.elong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetGrouponCityListReq;
import com.fenlevel.highrail.elong.pojo.GetGrouponCityListResp;
import com.fenlevel.highrail.elong.pojo.GrouponCityInfo;
import com.fenlevel.highrail.elong.pojo.GrouponItem;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrouponActivity extends ParentActivity {
	TextView title;
	LinearLayout groupon_general_cityselector;
	ListView gridview;
	TextView footview;
	ProgressDialog progress;
	GrouponListAdapter listadapter;
	String CityId = "";
	String CityName = "";
	/**
	 * True while footview is attached, so the footer is never added or removed twice.
	 */
	boolean ifFoot = false;
	/**
	 * One-based page number sent with each list request; the footer raises it and a city change
	 * resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Keeps a second photo thread from starting while one is still walking the list.
	 */
	boolean downpicrunning = false;
	/**
	 * Set only after a city list loads, so later taps reuse builder1 instead of asking the server
	 * again.
	 */
	boolean ifGetCity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_list);

		// 取得查询条件
		CityId = wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "GROUPON_CITYID", ""));
		CityName = wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "GROUPON_CITYNAME", ""));
		// Falls back to a fixed default city code and name when no usable city was saved.
		if (wwpublic.ss(CityId).equalsIgnoreCase(" ")) {
			CityId = "0101";
			CityName = "北京";
		}
		this.setTitle(CityName);
		groupon_general_cityselector = (LinearLayout) findViewById(R.id.groupon_general_cityselector);
		title = (TextView) findViewById(R.id.title);

		groupon_general_cityselector.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ifGetCity) {
					getCityList();
				} else {
					// The dialog is already built, so only the message that shows it on the UI
					// thread is sent.
					SrvProxy.sendMsg(mHandler, -2);
				}
			}
		});

		// 产生查询listview
		gridview = (ListView) findViewById(R.id.groupon_list_results);

		listadapter = new GrouponListAdapter(this);
		footview = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		footview.setText(R.string.btn_more);
		footview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pageIndex++;
				getList();
			}
		});
		pageIndex = 1;
		getList();
	}

	private void getCityList() {
		progress = Android.runningDlg(GrouponActivity.this, "正在取得团购城市列表...");

		new Thread() {
			public void run() {
				try {

					GetGrouponCityListReq req = new GetGrouponCityListReq();
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson gson = gsonBuilder
							.registerTypeAdapter(Date.class,
									new DateSerializerUtils()).setDateFormat(DateFormat.LONG)
							.create();
					String ss = gson.toJson(req);
					String sss = CallELong.eLongApi("Groupon.aspx",
							"SearchCityList", ss);

					// The same builder is reused, so this Gson holds both the serializer and the
					// deserializer for Date.
					gson = gsonBuilder
							.registerTypeAdapter(Date.class,
									new DateDeserializerUtils()).setDateFormat(
									DateFormat.LONG).create();
					GetGrouponCityListResp resp = gson.fromJson(sss,
							GetGrouponCityListResp.class);
					CityIDList.clear();
					CityNameList.clear();
					for (int i = 0; i < resp.getCityList().size(); i++) {
						GrouponCityInfo city = resp.getCityList().get(i);
						CityIDList.add(city.getCityID());
						CityNameList.add(city.getCityName() + "("
								+ city.getGrouponCnt() + ")");
					}

					// The id and name arrays are filled in the same order, so a dialog index
					// selects matching entries in both.
					arrayCityID = new String[CityIDList.size()];
					arrayCityName = new String[CityNameList.size()];
					for (int i = 0; i < CityIDList.size(); i++) {
						arrayCityID[i] = CityIDList.get(i);
					}
					for (int i = 0; i < CityNameList.size(); i++) {
						arrayCityName[i] = CityNameList.get(i);
					}

					builder1 = new AlertDialog.Builder(GrouponActivity.this)
							.setTitle("请选择团购城市:").setItems(
									arrayCityName,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											CityName = arrayCityName[which];
											CityId = arrayCityID[which];
											PC_SYS_CONFIG.setConfValue(GrouponActivity.this,
													"GROUPON_CITYID", CityId);
											PC_SYS_CONFIG.setConfValue(GrouponActivity.this,
													"GROUPON_CITYNAME",
													CityName);
											title.setText(CityName);
											// A new city restarts paging from the first page.
											pageIndex = 1;
											getList();
										}
									});
					ifGetCity = true;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Runs whether or not the fetch failed, and -2 is sent either way.
				progress.dismiss();
				SrvProxy.sendMsg(mHandler, -2);
			}
		}.start();
	}

	private void getList() {
		if (wwpublic.ss(CityId).equalsIgnoreCase(" ")) {
			Toast.makeText(GrouponActivity.this, "团购城市为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			progress = Android.runningDlg(GrouponActivity.this, "正在查询...");
			new Thread() {
				public void run() {
					try {
						// The request lives on the adapter, so page and city are set before
						// getDataList reads them.
						listadapter.req.setPageIndex(pageIndex);
						listadapter.req.setCityId(CityId);
						listadapter.getDataList();
					} catch (Exception e) {
						e.printStackTrace();
						// a failed next page is asked for again by the next tap on the footer
						if (pageIndex > 1) pageIndex--;
					}
					SrvProxy.sendMsg(mHandler, -1);
				}
			}.start();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// -1 and -2 are reserved codes, and any other value is a row index posted by
			// downHotelpic.
			if (msg.what == -1) {
				progress.dismiss();
				if (listadapter.getCount() <= 0) {
					// A null response means the call gave nothing back, while a response with no
					// rows means the query matched nothing.
					if (listadapter.resp == null) {
						Android.WMsgDlg(
								GrouponActivity.this,
								"您好，艺龙旅行网系统升级中，请稍候再试，给您带来的不便深感抱歉！");
					} else {
						Android.WMsgDlg(GrouponActivity.this, "查询无数据！");
					}
				} else {
					// ifAll decides whether the "more" footer is attached.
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
					// Scrolls to the first row of the current page, for example page 3 with page
					// size 10 gives position 20.
					gridview.setSelection((listadapter.req.getPageIndex() - 1)
							* listadapter.req.getPageSize());

					// Photos are fetched only after rows are on screen, since each finished file
					// triggers a redraw.
					downHotelpic();
				}
			} else if (msg.what == -2) {
				try {
					// The empty catch covers the case where no city list was ever built and
					// builder1 is still unset.
					builder1.show();
				} catch (Exception e) {
				}
			} else {
				// Only a row that is on screen needs a redraw; rows off screen pick up their photo
				// when they next scroll into view.
				if (msg.what >= gridview.getFirstVisiblePosition()
						&& msg.what <= gridview.getLastVisiblePosition()) {
					listadapter.notifyDataSetChanged();
				}
			}
		}
	};

	private void downHotelpic() {
		new Thread() {
			public void run() {
				try {
					// The flag is checked and set inside the new thread, so two threads started
					// close together can both pass the check.
					if (downpicrunning) {
						return;
					}
					downpicrunning = true;
					for (int i = 0; i < listadapter.resp.getGrouponList()
							.size(); i++) {
						GrouponItem tmpitem = listadapter.resp.getGrouponList()
								.get(i);
						String filename = "/sdcard/fenlevel/highrail/elong/"
								+ tmpitem.getProdId() + "_prodpic.jia";
						File downFile = new File(filename);
						// A file that is missing or empty counts as not yet downloaded, so a
						// failed earlier download is tried again.
						if (!downFile.exists() || downFile.length() <= 0) {
							downFile.deleteOnExit();
							SrvProxy.getURLSrc(tmpitem.getPhotoUrl(), filename);
							downFile = new File(filename);
							if (downFile.exists() && downFile.length() > 0) {
								// The index i is the offer's position in the response list, and
								// mHandler compares it with the visible list positions.
								SrvProxy.sendMsg(mHandler, i);
							}
						}
					}
					downpicrunning = false;
				} catch (Exception e) {
					e.printStackTrace();
					// The flag is cleared on failure too, or no later photo thread could ever run.
					downpicrunning = false;
				}
			}
		}.start();
	}

	/**
	 * Built once by getCityList and shown again on every later tap of the city selector.
	 */
	AlertDialog.Builder builder1;
	String[] arrayCityID;
	String[] arrayCityName;
	/**
	 * Temporary lists refilled on each city fetch before being copied into the arrays used by the
	 * dialog.
	 */
	List<String> CityIDList = new ArrayList<String>();
	List<String> CityNameList = new ArrayList<String>();

}

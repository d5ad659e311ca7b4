/*
 * Shows a paged, sortable list of hotel search results. onCreate reads the search parameters from
 * the intent extras, copies them into the adapter's request, wires three sort buttons and a "more"
 * footer, and then calls getList. getList runs the request on a background thread and always posts
 * message -1 to mHandler. On the UI thread, the handler then updates the count hint, shows or
 * hides the footer, rebinds the list and starts downHotelpic. downHotelpic fetches missing hotel
 * pictures and posts each finished row index, so that visible rows are redrawn.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.HotelItem;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class HotelActivity extends ParentActivity {// 酒店查询列表

	ListView gridview;
	Button query1, query2, query3;
	ProgressDialog progress;
	TextView hotelhint;
	TextView hint_hotel_count;
	HotelListAdapter listadapter;
	int querytype=1;//1-城市;2-附近
	//城市
	String checkin_city="";
	String hotel_name="";
	//附近
	int radius=0;
	double latitude,longitude;
	//公共
	String checkin_date="";
	String checkout_date="";
	String price_range="";
	String hotel_star="";
	String hotel_district="";
	String hotel_commercial="";
	/**
	 * Sort order sent as req.setOrderBy: the buttons set 0, 1 and 3, and 0 is the initial
	 * highlighted choice.
	 */
	int orderBy=0;

	TextView footview;
	/**
	 * Tracks whether footview is attached, so the footer is never added twice or removed when
	 * absent.
	 */
	boolean ifFoot = false;
	/**
	 * Zero-based page to request; the footer increments it and a new sort resets it.
	 */
	int pageIndex = 0;
	/**
	 * Set while a picture download pass runs, so a pass started in the meantime does nothing.
	 */
	boolean downpicrunning = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list);
		setTitle(R.string.title_hotel_list);
		// The analytics session is opened here and closed in onDestroy, so it spans the activity's
		// whole life.
		MobclickAgent.onResume(this);

		// 初始化参数
		try {
			// If there are no extras, the resulting exception is caught and the fields keep their
			// initial values.
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			querytype =  myBundle.getInt("querytype");
			checkin_city = myBundle.getString("checkin_city");
			hotel_name = myBundle.getString("hotel_name");
			radius = myBundle.getInt("radius");			
			checkin_date = myBundle.getString("checkin_date");
			checkout_date = myBundle.getString("checkout_date");
			price_range = myBundle.getString("price_range");
			hotel_star = myBundle.getString("hotel_star");
			hotel_district = myBundle.getString("hotel_district");
			hotel_commercial = myBundle.getString("hotel_commercial");					
			latitude = myBundle.getDouble("latitude");
			longitude = myBundle.getDouble("longitude");
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		query1 = (Button) findViewById(R.id.query1);
		query2 = (Button) findViewById(R.id.query2);
		query3 = (Button) findViewById(R.id.query3);
		hotelhint = (TextView) findViewById(R.id.hotelhint);
		hint_hotel_count = (TextView) findViewById(R.id.hint_hotel_count);

		// 绑定事件
		query1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A button only acts when it picks a different order; it restarts from page 0 and
				// highlights itself while plain-styling the other two.
				if (orderBy!=0){
					orderBy = 0;
					pageIndex=0;
					query1.setBackgroundResource(R.drawable.button_press);
					query2.setBackgroundResource(R.drawable.main_button);
					query3.setBackgroundResource(R.drawable.main_button);
					getList();
				}
			}
		});
		query2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (orderBy!=1){
					orderBy = 1;
					pageIndex=0;
					query1.setBackgroundResource(R.drawable.main_button);
					query2.setBackgroundResource(R.drawable.button_press);
					query3.setBackgroundResource(R.drawable.main_button);
					getList();
				}
			}
		});

		query3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (orderBy!=3){
					orderBy = 3;
					pageIndex=0;
					query1.setBackgroundResource(R.drawable.main_button);
					query2.setBackgroundResource(R.drawable.main_button);
					query3.setBackgroundResource(R.drawable.button_press);
					getList();
				}
			}
		});

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new HotelListAdapter(this);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 查看详细
				try {
					// arg2 indexes the current response's hotel list; any failure, such as no
					// response yet, is swallowed and the tap does nothing.
					HotelItem hotel = listadapter.resp.getHotelList().get(arg2);
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					myBundelForName.putString("hotel_id", hotel.getHotelId());
					myBundelForName.putString("checkin_date", checkin_date);
					myBundelForName.putString("checkout_date", checkout_date);
					myBundelForName.putString("hotel_name", hotel.getHotelName());
					myBundelForName.putInt("star_code", hotel.getStarCode());
					myBundelForName.putString("rating", hotel.getRating()+"");
					myBundelForName.putString("address", hotel.getAddress());
					myBundelForName.putString("checkin_city", checkin_city);
					// The full item is also handed over through the application object, next to
					// the bundle values.
					myApp.curr_hotel=hotel;
					intent.putExtras(myBundelForName);
					intent.setClass(HotelActivity.this, HotelDetailActivity.class);
					startActivity(intent);
				} catch (Exception ex) {
				}
			}
		});

		// 设置加载更多
		footview = (TextView) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		footview.setText(R.string.btn_more);

		footview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 获取更多

				pageIndex++;// 加载下一页
				// The incremented pageIndex is copied into the request inside getList, so the next
				// page is fetched.
				getList();

			}
		});

		// substring(5) drops "yyyy-" from a "yyyy-MM-dd" date, leaving "MM-dd"; both dates must be
		// at least five characters long here.
		String ss=" "+checkin_date.substring(5)+" 至 "+checkout_date.substring(5)+"  "+checkin_city;
		hotelhint.setText(ss);
		
		// A nearby search sends the position and radius; a locate type of 1 means base-station
		// positioning, which triggers a warning about distance accuracy.
		if (querytype==2){
			listadapter.req.setPositioning(true);
			listadapter.req.setLatitude(latitude);
			listadapter.req.setLongitude(longitude);
			listadapter.req.setRadius(radius);
			try {
				if (myApp.mylocate.getLocateType()==1){
					Toast.makeText(this, "基于基站定位，可能会影响距离测量的准确性", Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {}
			
		}
		listadapter.req.setCityName(checkin_city);
		listadapter.req.setHotelName(hotel_name);
		listadapter.req.setCheckInDate(date.getDate(checkin_date, "yyyy-MM-dd"));
		listadapter.req.setCheckOutDate(date.getDate(checkout_date, "yyyy-MM-dd"));	
		// The district takes precedence; the commercial area is sent only when the district is
		// empty.
		if ("".equalsIgnoreCase(hotel_district)){
			listadapter.req.setAreaName(hotel_commercial);
		}else{
			listadapter.req.setAreaName(hotel_district);
		}
		int lowestPrice = 0;
		int highestPrice = 5000;
		try {
			// The separator is the first of '-', space, ',' or '=' that is found. For "200-500",
			// iPos is 3, giving 200 and 500. For "300-", the second parse fails after low is set,
			// leaving 300 and 5000.
			int iPos=price_range.indexOf("-");
			if (iPos<0){
				iPos=price_range.indexOf(" ");
			}
			if (iPos<0){
				iPos=price_range.indexOf(",");
			}
			if (iPos<0){
				iPos=price_range.indexOf("=");
			}
			// iPos must be above 0, so a leading separator or no separator keeps the defaults 0
			// and 5000.
			if (iPos>0){
				String s1=price_range.substring(0, iPos).trim();
				String s2=price_range.substring(iPos+1).trim();
				lowestPrice = Integer.parseInt(s1);
				highestPrice = Integer.parseInt(s2);
			}
		} catch (Exception e) {}
		listadapter.req.setLowestPrice(lowestPrice);
		listadapter.req.setHighestPrice(highestPrice);
		int starCode=0;
		try {
			// A non-numeric or missing star value leaves starCode at 0.
			starCode = Integer.parseInt(hotel_star);
		} catch (Exception e) {}
		listadapter.req.setStarCode(starCode);

		pageIndex=0;
		getList();

	}


	private void getList() {

		// The dialog is created on the UI thread before the worker starts; mHandler dismisses it.
		progress = Android.runningDlg(HotelActivity.this, "正在查询...");
		new Thread() {
			public void run() {
				try {
					// The page and order are read when the thread runs, so the latest button or
					// footer state is used.
					listadapter.req.setPageIndex(pageIndex);
					listadapter.req.setOrderBy(orderBy);
					listadapter.getDataList();
				} catch (Exception ex) {
					ex.printStackTrace();
					// a failed next page is asked for again by the next tap on the footer
					if (pageIndex > 0) pageIndex--;
				}
				// Sent even after a failure, so the dialog is always dismissed.
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();

	}

	/**
	 * Message -1 means a query finished; any other value is a row index whose picture has just
	 * been saved.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				progress.dismiss();	
				
				if (listadapter.getCount()<=0){
					// With no rows, a null response shows a service-unavailable message, while an
					// empty response shows a no-data message.
					if (listadapter.resp==null){
						Android.WMsgDlg(HotelActivity.this, "您好，艺龙旅行网系统升级中，请稍候再试，给您带来的不便深感抱歉！");
					}else{
					   Android.WMsgDlg(HotelActivity.this, "酒店查询无数据！");
					}
				}else{
					// Shows rows loaded so far against the total count reported by the service.
					hint_hotel_count.setText(listadapter.getCount()+"家/共"+listadapter.resp.getHotelCount()+"家");
					// 显示更多按钮				
					if (listadapter.ifAll) {
						// 隐藏该按钮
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
					// Jumps to the first row of the page just loaded; for example, page 2 with a
					// page size of 20 selects row 40.
					gridview.setSelection(listadapter.req.getPageIndex()*listadapter.req.getPageSize());
					
					//下载图片
					downHotelpic();
				}
			} else {
				// A row is redrawn only when it is on screen; rows scrolled in later pick up the
				// file when they are next drawn.
				if (msg.what >= gridview.getFirstVisiblePosition() && msg.what <= gridview.getLastVisiblePosition()) {
					listadapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Walks every hotel in the current response and downloads pictures that are missing or empty.
	 * A row index is posted only when the file now has content. Any exception ends the pass and
	 * clears the running flag.
	 */
	private void downHotelpic() {
		new Thread() {
			public void run() {
				try {
					// 检查pic是否已经下载
					if (!downpicrunning) {
						downpicrunning = true;
						for (int i = 0; i < listadapter.resp.getHotelList().size(); i++) {
							HotelItem hotel = listadapter.resp.getHotelList().get(i);
								// 图像路径
								String filename ="/sdcard/fenlevel/highrail/elong/"+hotel.getHotelId()+"_hotelpic.jia";
								File file=new File(filename);
								if (!file.exists() || file.length()<=0) {
									file.deleteOnExit();
									SrvProxy.getURLSrc(hotel.getPicUrl(), filename);
									File fileNew=new File(filename);
									if (fileNew.exists() && fileNew.length()>0) {
										SrvProxy.sendMsg(mHandler, i);
									}
								}
						}
						downpicrunning = false;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					downpicrunning = false;
				}

			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		// Closes the analytics session opened in onCreate.
		MobclickAgent.onPause(this);
		super.onDestroy();
	}

}

/*
 * Shows one group-buy product, fetched by product id, on four ViewFlipper pages chosen by the
 * query1 to query4 buttons, and hands its booking fields to GrouponOrderActivity. Each network
 * step runs on its own thread and reports back to mHandler with a negative message code, so view
 * updates run on the UI thread. The detail request starts from onCreate. When it succeeds it sets
 * ifSuc, which unlocks pages 1 to 3 and booking, and it also starts the photo download and a 200
 * ms timer thread for the countdown and gallery rotation. Comments and the map load on the first
 * visit to their page, and a flag keeps each from loading again. The timer runs until onDestroy
 * clears ifTime.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.CreateGrouponOrder;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetGrouponDetailReq;
import com.fenlevel.highrail.elong.pojo.GetGrouponDetailResp;
import com.fenlevel.highrail.elong.pojo.TuanHotelDetailInfo;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class GrouponDetailActivity extends ParentActivity{
	Gallery groupon_detail_image;
	TextView groupon_detail_pricetag;
	public TextView groupon_pic_order;
	GrouponPhotoListAdapter photlistadapter;
	Button query1,query2,query3,query4;
	TextView groupon_detail1,groupon_detail2,groupon_detail3;
	HotelCommentListAdapter commentlistadapter;
	TextView hotel_detail;
	WebView hotel_detail_map;
	ListView hotel_detail_comments;
	TextView left_time;
	TextView groupon_book; 
	
	ViewFlipper groupon_detail_modules; 
	/**
	 * Stays -1 when the starting intent has no extras, because the read in onCreate is caught and
	 * only logged. In that case -1 goes into the detail request and the picture file names.
	 */
	int prod_id = -1;
	/**
	 * Set by the detail thread, and left null if the call or the parsing threw. The -1 handler
	 * checks it before anything else reads it.
	 */
	GetGrouponDetailResp resp;
	ProgressDialog progress;
	/**
	 * Index of the ViewFlipper child that is shown or about to be shown. query1 to query4 set it
	 * to 0 to 3.
	 */
	int currflipper = 0;
	/**
	 * Set only by the -1 handler after a non-error response. It gates pages 1 to 3 and booking.
	 */
	boolean ifSuc = false;
	/**
	 * Makes downHotelpic start its download thread at most once.
	 */
	boolean ifdownpic = false;
	/**
	 * Set when the download loop ends, even if it ended early on an exception. It lets the timer
	 * rotate the gallery.
	 */
	boolean ifdownpicFinish = false;
	boolean ifdowncomment = false;
	boolean ifdownmap = false;
	/**
	 * Stays 0 when the detail carries no photo list.
	 */
	int picCount = 0;
	/**
	 * Time the detail arrived. The countdown subtracts the time elapsed since this point from the
	 * server's remaining time.
	 */
	Date startDate;
	boolean ifTime=true; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_details);	
		
		groupon_detail_image = (Gallery)findViewById(R.id.groupon_detail_image);
		groupon_detail_pricetag = (TextView)findViewById(R.id.groupon_detail_pricetag);
		groupon_pic_order = (TextView)findViewById(R.id.groupon_pic_order);
		query1 = (Button)findViewById(R.id.query1);
		query2 = (Button)findViewById(R.id.query2);
		query3 = (Button)findViewById(R.id.query3);
		query4 = (Button)findViewById(R.id.query4);
		groupon_detail1 = (TextView)findViewById(R.id.groupon_detail1);
		groupon_detail2 = (TextView)findViewById(R.id.groupon_detail2);
		groupon_detail3 = (TextView)findViewById(R.id.groupon_detail3);
		hotel_detail = (TextView)findViewById(R.id.hotel_detail);
		hotel_detail_comments = (ListView)findViewById(R.id.hotel_detail_comments);
		hotel_detail_map = (WebView)findViewById(R.id.hotel_detail_map);
		groupon_detail_modules = (ViewFlipper)findViewById(R.id.groupon_detail_modules);
		left_time = (TextView)findViewById(R.id.left_time);
		groupon_book = (TextView)findViewById(R.id.groupon_book);
		
		// The map page is the only thing loaded into this web view. At 100 percent progress it
		// closes the downMap dialog and shows the map page.
		hotel_detail_map.setWebChromeClient(new WebChromeClient()
        {
                public void onProgressChanged(WebView view, int prog) {
            		if (prog == 100){
            			if (progress != null){
            				progress.dismiss();
                        }
            			groupon_detail_modules.setDisplayedChild(currflipper);
            		}
                }
        });
		
	
		try {
        	Intent intent = getIntent();
        	prod_id = intent.getExtras().getInt("prod_id");
        } catch (Exception e) {
			e.printStackTrace();
		}
        
		String filename = "/sdcard/fenlevel/highrail/elong/" + prod_id + "_prodpic.jia";
		String filename2 = "/sdcard/fenlevel/highrail/elong/" + prod_id + "_prodpic_0.jia";
		
	    File file = new File(filename);
	    if (file.exists() && file.length()>0){
			file.renameTo(new File(filename2));
	    }else{
	    	file.deleteOnExit();
	    }
	    
	    // Page 0 is reachable without ifSuc, so it stays usable after a failed detail load.
	    query1.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View arg0) {
    			if (currflipper != 0){
    				currflipper = 0;
    				disableButton();
    				query1.setBackgroundResource(R.drawable.button_press);
    				groupon_detail_modules.setDisplayedChild(currflipper);
    			}
    		}
    	});
	    
        query2.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View arg0) {
    			if (currflipper != 1){
    				if (ifSuc){
    					currflipper = 1;
    					disableButton();
            			query2.setBackgroundResource(R.drawable.button_press);
            			groupon_detail_modules.setDisplayedChild(currflipper);
    				}
    			}
    		}
    	});
            
        // On the first visit getHotelComment loads the comments, and its -3 message flips the
        // page. Later visits flip straight to the page.
        query3.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View arg0) {
    			if (currflipper != 2){
    				if (ifSuc){
    					currflipper = 2;
            			disableButton();
    					query3.setBackgroundResource(R.drawable.button_press);
    					if (ifdowncomment){
    						groupon_detail_modules.setDisplayedChild(currflipper);
    					}else{
    						getHotelComment();
    					}
    				}
    			}
    		}
    	});
        
        // On the first visit downMap runs, and the page is shown once the web view reports full
        // progress. On failure -7 reports the problem and the page is not shown.
        query4.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View arg0) {
    			if (currflipper != 3){
    				if (ifSuc){
    					currflipper = 3;
            			disableButton();
    					query4.setBackgroundResource(R.drawable.button_press);
    					if (ifdownmap){
    						groupon_detail_modules.setDisplayedChild(currflipper);
    					}else{
    						downMap();
    					}
    				}
    			}
    		}
    	});
        
        groupon_book.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View arg0) {
    			// The booking fields are copied from the loaded detail into the shared application
    			// object, where GrouponOrderActivity reads them. Like tabs 1 to 3, booking waits
    			// for the detail to load successfully.
    			if (!ifSuc) return;
    			CreateGrouponOrder GrouponOrder = new CreateGrouponOrder();
    			GrouponOrder.setExpressFee(resp.getExpressFee());
    			GrouponOrder.setGrouponID(resp.getGrouponID());
    			GrouponOrder.setProdId(resp.getProdId());
    			GrouponOrder.setProdName(resp.getProdName());
    			GrouponOrder.setProdType(resp.getProdType());
    			GrouponOrder.setRealCost(resp.getRealCost());
    			GrouponOrder.setSalePrice(resp.getSalePrice());
    			myApp.GrouponOrder = GrouponOrder;
    			
    			Intent intent = new Intent();
                Bundle myBundelForName = new Bundle();
                // Only the title travels in the intent. The order fields go through myApp.
                myBundelForName.putString("grouponinfo", resp.getTitle());
                intent.putExtras(myBundelForName);
                intent.setClass(GrouponDetailActivity.this,GrouponOrderActivity.class);
                startActivity(intent);
    		}
    	});
              
		commentlistadapter = new HotelCommentListAdapter(this);

	    getHotelDetail();
	}
	/**
	 * Resets all four buttons so that only the one pressed next shows as pressed.
	 */
	private void disableButton(){
		query1.setBackgroundResource(R.drawable.main_button);
		query2.setBackgroundResource(R.drawable.main_button);
		query3.setBackgroundResource(R.drawable.main_button);
		query4.setBackgroundResource(R.drawable.main_button);
	}
	// -1: detail loaded, -2: pictures downloaded, -3: comments loaded, -4: map shown,
	// -5: refresh picture index and countdown, -6: rotate gallery, -7: no map
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is closed and the current page shown whether or not the request
			// succeeded.
			if (msg.what == -1) {
				progress.dismiss();
				groupon_detail_modules.setDisplayedChild(currflipper);
				if (resp != null && !resp.isError()){
					ifSuc = true;
					setTitle(resp.getProdName());
					groupon_detail_pricetag.setText(GrouponListAdapter.tranPrice("￥" + resp.getSalePrice()));
					groupon_detail1.setText(resp.getTitle());
					// Each optional part has its own try, so a missing or empty list leaves only
					// that field blank and the rest still fill.
					try{
						groupon_detail2.setText(resp.getDetailInfo().getContents().get(0));
					}catch(Exception e){}
					groupon_detail3.setText(resp.getDescription());
					try{
						TuanHotelDetailInfo hotel = resp.getDetailInfo().getHotelDetailInfos().get(0);		
						String ss = hotel.getHotelName()
								+ "\n酒店地址：" + hotel.getAddress()
								+ "\n预约电话：" + hotel.getTelephone()
								+ "\n周边景点：" + hotel.getSightNearBy();
						hotel_detail.setText(ss);
					}catch(Exception e){}
					
					try{
						picCount = resp.getDetailInfo().getPhotoUrls().size();
					}catch(Exception e){}
					
					// Built before the download starts so the later -2 message has an adapter to
					// refresh.
					photlistadapter = new GrouponPhotoListAdapter(GrouponDetailActivity.this,picCount, prod_id+"");
					groupon_detail_image.setAdapter(photlistadapter);
					groupon_detail_image.setSelection(0);
					
					//下载所有图片
					downHotelpic();
					
					//开始计时
					startDate = new Date();
					Thread th = new Thread(){
			 			public void run(){
			 				// The counter starts at 1 and rises after each 200 ms sleep. It first
			 				// hits a multiple of 20 after 19 sleeps, about 3.8 s, and then every 4
			 				// s.
			 				int i = 1;
			 				
		                   	try {
		                   		while(ifTime){
		                    	Thread.sleep(200);
		                    	i++;
		                    	if (i%20 == 0){
		                    		// Rotation waits until the picture download loop has ended.
		                    		if (ifdownpicFinish){
		                    			SrvProxy.sendMsg(mHandler, -6);
		                    		}
		                    	}
		                    	
		                    	// Sent on every tick, so the picture index and countdown refresh
		                    	// five times a second.
		                    	SrvProxy.sendMsg(mHandler, -5);
		                    	}
					        } catch (Exception e) {
							e.printStackTrace();
					        }
			 			}
					};
					th.start();
					
				}else{
					Android.WMsgDlg(GrouponDetailActivity.this, "酒店查询错误");
				}
			}else if (msg.what == -2) {
				// The download thread has finished writing files, so the gallery redraws its
				// items.
				photlistadapter.notifyDataSetChanged();
			}else if (msg.what == -3) {
				// The adapter was filled by getDataList on the worker thread and is attached to
				// the list only now, on the UI thread.
				progress.dismiss();
				groupon_detail_modules.setDisplayedChild(currflipper);
				hotel_detail_comments.setAdapter(commentlistadapter);
				if (commentlistadapter.getCount() <= 0){
					Toast.makeText(GrouponDetailActivity.this, "无评论信息", Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what == -4) {
				progress.dismiss();
				groupon_detail_modules.setDisplayedChild(currflipper);
				hotel_detail_map.invalidate();
				Toast.makeText(GrouponDetailActivity.this, "正在载入地图，请稍候...", Toast.LENGTH_SHORT).show();
			}else if (msg.what == -7) {
				// The map attempt failed, so the page stays where it was.
				progress.dismiss();
				Android.WMsgDlg(GrouponDetailActivity.this, "该团购无酒店位置信息，不能显示地图");
			}else if (msg.what == -6) {
               // Moves to the next picture and wraps to the first. With 3 pictures and position 2
               // selected, 2+1 equals 3, so position 0 is selected.
               if (groupon_detail_image.getSelectedItemPosition()+1 == photlistadapter.getCount()){
                   groupon_detail_image.setSelection(0);
           	   }else{
           		   groupon_detail_image.setSelection(groupon_detail_image.getSelectedItemPosition()+1);
           	   }
           	}else if (msg.what == -5) {
           		groupon_pic_order.setText((groupon_detail_image.getSelectedItemPosition()+1)+"/"+picCount);
           		long elapsed = new Date().getTime() - startDate.getTime();
           		// leftTime is treated as milliseconds remaining when startDate was taken. Integer
           		// division truncates to whole seconds.
           		long left = (resp.getLeftTime().longValue() - elapsed)/1000;
           		long day = left/(60*60*24);
           		String ss = "";
           		if (day < 10){
           			ss = "0"+day+"天";
           		}else{
           			ss = day+"天";
           		}
           		// Example: 90061000 ms left and no time elapsed gives 90061 s. That is day 1, then
           		// (90061-86400)/3600 = 1 hour, 61 s left gives 1 minute, and 1 second, so the text
           		// is 01天01:01:01.
           		long hour = (left - 24*day*60*60)/3600; 
           		if (hour < 10){
           			ss += "0"+hour+":";
           		}else{
           			ss += hour+":";
           		}
           		long minute = (left - 24*day*60*60 - hour*60*60)/60; 
           		if (minute < 10){
           			ss += "0"+minute+":";
           		}else{
           			ss += minute+":";
           		}
           		long second = (left - 24*day*60*60 - hour*60*60 - minute*60); 
           		if (second < 10){
           			ss += "0"+second;
           		}else{
           			ss += second;
           		}
           		left_time.setText(ss);
           	}
		}
	};
	private void getHotelDetail(){
		progress = Android.runningDlg(this, "正在查询...");
		// The request and its parsing run off the UI thread. The result reaches the UI only
		// through resp and the -1 message.
		Thread th = new Thread(){
 			public void run(){
 				try {
 					GetGrouponDetailReq req = new GetGrouponDetailReq();
 					req.setProdId(prod_id);
 					
 					GsonBuilder gsonBuilder = new GsonBuilder();
 					// The request is serialized with a Date serializer and a long date format. The
 					// response is parsed by the same builder after a Date deserializer is
 					// registered on it.
 					Gson gson = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).
 						setDateFormat(DateFormat.LONG).create();
 					String ss = gson.toJson(req);
 					String sss = CallELong.eLongApi("Groupon.aspx", "SearchGrouponDetail", ss);
 					gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).
 						setDateFormat(DateFormat.LONG).create();
 					resp = gson.fromJson(sss, GetGrouponDetailResp.class);
 				} catch (Exception e) {
					e.printStackTrace();
 				}
 				// Sent even after an exception, so the dialog always closes. The handler then sees
 				// resp as null or in error.
 				SrvProxy.sendMsg(mHandler, -1);
 			}
		};
		th.start();
	}
	private void downHotelpic(){
		// The flag is set inside the thread. The only caller is the -1 handler, which runs once
		// per detail response.
		if (!ifdownpic){
			Thread th = new Thread(){
	 			public void run(){
	 				try {
	 					ifdownpic = true;
	 					for (int i=0;i<resp.getDetailInfo().getPhotoUrls().size();i++){
	 						// The names follow the same pattern as the index-0 file prepared in
	 						// onCreate, and the adapter gets the same prod_id string and picture
	 						// count.
	 						String filename = "/sdcard/fenlevel/highrail/elong/" + prod_id + "_prodpic_" + i + ".jia";
	 					    File file = new File(filename);
	 					    // Each file is only marked for deletion when the VM exits, so the
	 					    // images stay available while it runs.
	 					    file.deleteOnExit();
	 					    
	 						SrvProxy.getURLSrc(resp.getDetailInfo().getPhotoUrls().get(i),filename);
	 					}
	 				} catch (Exception e) {
						e.printStackTrace();
	 				}
	 				// Set after any failure too, so the gallery still rotates through the pictures
	 				// that did load.
	 				ifdownpicFinish = true;
	 				SrvProxy.sendMsg(mHandler, -2);
	 			}
			};
			th.start();
		}
	}
	private void downMap(){
		if (!ifdownmap){
			// This dialog is closed by the web view's progress callback on success, or by the -7
			// message on failure.
			progress = Android.runningDlg(this, "正在打开地图...");
			Thread th = new Thread(){
	 			public void run(){
	 				try {
	 					ifdownmap = true;
	 					// The map is centred on the first hotel's coordinates with a marker at the
	 					// same point. With no hotel entry, get(0) throws and the catch below runs.
	 					String sUrl = "http://www.google.com.hk/maps/api/staticmap?"+
	 						"center=" + resp.getDetailInfo().getHotelDetailInfos().get(0).getLatitude() +
	 							"," + resp.getDetailInfo().getHotelDetailInfos().get(0).getLongitude()	+
	 							"&zoom=15"+
	 							"&size=400x500"+
	 							"&mobile=true"+
	 							"&sensor=false"+
	 							"&markers=color:green|label:A|" + resp.getDetailInfo().getHotelDetailInfos().get(0).getLatitude() +
	 							"," + resp.getDetailInfo().getHotelDetailInfos().get(0).getLongitude()	+"|";
	 					// The web view is driven from the UI thread only.
	 					runOnUiThread(new Runnable(){
	 						public void run(){
	 							hotel_detail_map.loadUrl(sUrl);
	 						}
	 					});
	 				} catch (Exception e) {
						e.printStackTrace();
						// No hotel to centre on: -7 closes the dialog and says so; a later visit tries again.
						ifdownmap = false;
						SrvProxy.sendMsg(mHandler, -7);
	 				}
	 			}
			};
			th.start();
		}
	}
	private void getHotelComment(){
		if (!ifdowncomment){
			progress = Android.runningDlg(this, "正在查询评论...");
			Thread th = new Thread(){
	 			public void run(){
	 				// Set before the try, so a failed comment load is not retried. The -3 message
	 				// still attaches the adapter, which is empty in that case.
	 				ifdowncomment = true;
	 				try {
	 					// The comment request is keyed by the first hotel's id. If there is no
	 					// hotel entry, getDataList is skipped.
	 					commentlistadapter.req.setHotelId(resp.getDetailInfo().getHotelDetailInfos().get(0).getHotelID());
	 					commentlistadapter.getDataList();
	 				} catch (Exception e) {
						e.printStackTrace();
	 				}
	 				SrvProxy.sendMsg(mHandler, -3);
	 			}
			};
			th.start();
		}
	}
	
	@Override 
	protected void onDestroy()
	{ 
		// The timer thread checks ifTime after each 200 ms sleep and so stops within one tick.
		ifTime=false; 
		super.onDestroy(); 
	}
	
}

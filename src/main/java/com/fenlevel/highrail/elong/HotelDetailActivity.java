/*
 * Shows one hotel's details across five tabs held in a ViewFlipper: overview with room list,
 * introduction, comments, photos and map. onCreate reads the hotel and stay dates from the
 * launching intent, builds the room and comment adapters, and starts a background room-list query.
 * Worker threads report back through mHandler with negative message codes, and the handler fills
 * the views on the UI thread. Tabs 1 to 4 open only once the room query succeeds; comments, photos
 * and map are then fetched lazily on their first visit, each guarded by a flag so it runs once.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;

import java.io.File;

public class HotelDetailActivity extends ParentActivity { 
	ImageView hotel_detail_image;
	TextView hotel_detail_name;
	RatingBar hotel_detail_star;
	TextView hotel_detail_rating;
	TextView hotel_detail_address;
	TextView hotel_detail_save;
	TextView hotel_vouchset; 
	Button query1,query2,query3,query4,query5;
	ViewFlipper hotel_detail_modules;
	ViewSwitcher hotel_detail_introswitcher,hotel_detail_commentswitcher,hotel_photo_switcher,hotel_detail_mapswitcher;
	TextView hotel_detail_introduction,hotel_detail_services,hotel_detail_traffic;
	ListView hotel_detail_rooms,hotel_detail_comments; 
	GridView hotel_photo_thumbnails;
	WebView hotel_detail_map;
	
	String hotel_id="";
	String hotel_name="";
	  
	/**
	 * Index of the selected tab, used both as the ViewFlipper child index and to pick which query
	 * button looks pressed (0 is query1, 4 is query5).
	 */
	int currflipper=0;
	
	HotelRoomListAdapter roomlistadapter ;
	HotelPhotoListAdapter photlistadapter;
	HotelCommentListAdapter commentlistadapter;
	
	
	/**
	 * Shared by every loader: each starts a new dialog here, and mHandler or the map's progress
	 * callback dismisses whichever dialog was stored last.
	 */
	ProgressDialog progress;
	/**
	 * Set only when the room query returns a non-error response; until then the query2 to query5
	 * handlers return early.
	 */
	boolean ifSuc=false;
	/**
	 * The three download flags are set at the start of each worker thread, so a failed download is
	 * not retried on a later tab visit.
	 */
	boolean ifdownpic=false;
	boolean ifdowncomment=false;
	boolean ifdownmap=false;
	
	/**
	 * Filled from the response's picture URL list; it is both the photo adapter's size and the
	 * download loop's bound.
	 */
	int picCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_details); 
        setTitle(R.string.title_hotel_detail);
        hotel_detail_image=(ImageView)findViewById(R.id.hotel_detail_image);
        hotel_detail_name=(TextView)findViewById(R.id.hotel_detail_name);
        hotel_detail_star =(RatingBar)findViewById(R.id.hotel_detail_star);
        hotel_detail_rating =(TextView)findViewById(R.id.hotel_detail_rating);
        hotel_detail_address =(TextView)findViewById(R.id.hotel_detail_address);
        hotel_detail_save =(TextView)findViewById(R.id.hotel_detail_save); 
        hotel_vouchset =(TextView)findViewById(R.id.hotel_vouchset);
        query1 =(Button)findViewById(R.id.query1);
        query2 =(Button)findViewById(R.id.query2);
        query3 =(Button)findViewById(R.id.query3);
        query4 =(Button)findViewById(R.id.query4);
        query5 =(Button)findViewById(R.id.query5);
        hotel_detail_rooms=(ListView)findViewById(R.id.hotel_detail_rooms);
        
        hotel_detail_modules=(ViewFlipper)findViewById(R.id.hotel_detail_modules);
        hotel_detail_introswitcher =(ViewSwitcher)findViewById(R.id.hotel_detail_introswitcher);
        hotel_detail_commentswitcher  =(ViewSwitcher)findViewById(R.id.hotel_detail_commentswitcher);
        hotel_photo_switcher=(ViewSwitcher)findViewById(R.id.hotel_photo_switcher);
        hotel_detail_mapswitcher=(ViewSwitcher)findViewById(R.id.hotel_detail_mapswitcher);
        
        hotel_detail_introduction=(TextView)findViewById(R.id.hotel_detail_introduction);
        hotel_detail_services =(TextView)findViewById(R.id.hotel_detail_services);
        hotel_detail_traffic =(TextView)findViewById(R.id.hotel_detail_traffic);
        hotel_detail_comments =(ListView)findViewById(R.id.hotel_detail_comments);
        hotel_photo_thumbnails =(GridView)findViewById(R.id.hotel_photo_thumbnails);
        hotel_detail_map =(WebView)findViewById(R.id.hotel_detail_map);
        hotel_detail_map.getSettings().setBuiltInZoomControls(true);
        hotel_detail_map.getSettings().setSupportZoom(true);
        hotel_detail_map.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        hotel_detail_map.setWebChromeClient(new WebChromeClient(){
        	public void onProgressChanged(WebView view,int prog){
        		// The map tab is displayed only when the page reaches 100%, which also closes the
        		// "opening map" dialog started by downMap.
        		if(prog==100){ 
        			if(progress!=null)progress.dismiss();
        			hotel_detail_modules.setDisplayedChild(currflipper); 
        		}
        	}
        }); 
        // If the extras are missing, the exception stops the assignments partway and hotel_id
        // keeps its empty default, so the later file path and requests use an empty id.
        try {
        Intent intent=getIntent();
        Bundle myBundle=intent.getExtras();
        hotel_id=myBundle.getString("hotel_id");
        myApp.checkin_date=myBundle.getString("checkin_date");
        myApp.checkout_date=myBundle.getString("checkout_date");
        hotel_name=myBundle.getString("hotel_name");
        myApp.checkin_city=myBundle.getString("checkin_city");
        hotel_detail_name.setText(hotel_name);
        hotel_detail_rating.setText("点评："+myBundle.getString("rating")+"分");
        hotel_detail_address.setText("地址："+myBundle.getString("address"));
        hotel_detail_star.setNumStars(5);
        hotel_detail_star.setRating(myBundle.getInt("star_code"));
        }catch(Exception e) {
        	e.printStackTrace();
        }
        // Cached header picture for this hotel id; a missing or zero-length file leaves the
        // ImageView unchanged.
        String filename="/sdcard/fenlevel/highrail/elong/"+hotel_id+"_hotelpic.jia";
        File file=new File(filename);
		if(file.exists() && file.length()>0){
			try{
				Bitmap bit=BitmapFactory.decodeFile(filename);
				hotel_detail_image.setImageBitmap(bit); 
			}catch(Exception e){}
		} else {
			// Schedules the path for deletion when the VM exits, so an empty cached file is not
			// kept.
			file.deleteOnExit();
		}
	    hotel_detail_save.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
				try{
					MY_HOT.saveToHot(HotelDetailActivity.this, "21", hotel_name,myApp.checkin_city);
					Toast.makeText(HotelDetailActivity.this, hotel_name+",已添加到收藏", Toast.LENGTH_SHORT).show();
				}catch(Exception e){}
			}
	    });
	    hotel_vouchset.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
				try{
					// vouchsetDesc is filled by the room query; a tap that throws is swallowed, so
					// it shows nothing.
					Android.IMsgDlg(HotelDetailActivity.this, "担保条件", roomlistadapter.vouchsetDesc);
				}catch(Exception e){}
			}
	    });
	    query1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
				
		    	// Tab 0 has no ifSuc check, so the overview stays reachable even after a failed
		    	// query.
		    	if (currflipper==0) return;
		    	currflipper=0;
		    	disableButton();
		    	query1.setBackgroundResource(R.drawable.button_press); 
		    	hotel_detail_modules.setDisplayedChild(currflipper);
			}
	    });               
	    query2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
				
		    	if (currflipper==1 || !ifSuc) return;
		    	currflipper=1;
		    	disableButton();
		    	query2.setBackgroundResource(R.drawable.button_press); 
		    	hotel_detail_modules.setDisplayedChild(currflipper);
			}
	    });
	    query3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
				
		    	if (currflipper==2 || !ifSuc) return;
		    	currflipper=2;
		    	disableButton();
		    	query3.setBackgroundResource(R.drawable.button_press); 
		    	// On the first visit the flipper is not switched here; getHotelComment's -3
		    	// message makes mHandler display currflipper once the comments arrive.
		    	if (ifdowncomment){
		    		hotel_detail_modules.setDisplayedChild(currflipper);
		    	}else{
		    		getHotelComment();
		    	}   	
			}
	    });
	    query4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
				
		    	if (currflipper==3 || !ifSuc) return;
		    	currflipper=3;
		    	disableButton();
		    	query4.setBackgroundResource(R.drawable.button_press); 
		    	hotel_detail_modules.setDisplayedChild(currflipper);
		    	// Unlike comments and map, the photo tab is shown at once and thumbnails fill in
		    	// as the -2 messages arrive.
		    	if (!ifdownpic) downHotelpic();
			}
	    });
	    query5.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) { 
		    	if (currflipper==4 || !ifSuc) return;
		    	currflipper=4;
		    	disableButton();
		    	query5.setBackgroundResource(R.drawable.button_press);       	
		    	if (ifdownmap ){
		    		hotel_detail_modules.setDisplayedChild(currflipper);
		    	}else{
		    		downMap();
		    	}  
			}
	    });
	    
	    // The adapters must exist with their requests set before getHotelDetail, because its
	    // thread calls roomlistadapter.getDataList directly.
	    roomlistadapter=new HotelRoomListAdapter(this) ;
	    commentlistadapter=new HotelCommentListAdapter(this) ;
	    commentlistadapter.req.setHotelId(hotel_id);
	    roomlistadapter.req.setHotelId(hotel_id);
	    // Both dates are parsed with the yyyy-MM-dd pattern from the strings stored on myApp
	    // above.
	    roomlistadapter.req.setCheckInDate(date.getDate(myApp.checkin_date, "yyyy-MM-dd"));
	    roomlistadapter.req.setCheckOutDate(date.getDate(myApp.checkout_date, "yyyy-MM-dd")); 
	    getHotelDetail();	    
    }
    /**
     * Resets all five buttons to the normal background; each tab handler then marks its own button
     * pressed.
     */
    private void disableButton(){
    	query1.setBackgroundResource(R.drawable.main_button); 
    	query2.setBackgroundResource(R.drawable.main_button); 
    	query3.setBackgroundResource(R.drawable.main_button); 
    	query4.setBackgroundResource(R.drawable.main_button); 
    	query5.setBackgroundResource(R.drawable.main_button); 
    }
    private void getHotelDetail(){
    	progress=Android.runningDlg(this, "正在查询...");
    	new Thread(){
    		public void run(){
    			try{
    				roomlistadapter.getDataList();
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			// Sent even when the query throws, so the dialog is always dismissed and mHandler
    			// decides success from resp.
    			SrvProxy.sendMsg(mHandler, -1);
    		}
    	}.start();
    }
    private void downHotelpic(){
    	if (ifdownpic) return;
    	progress=Android.runningDlg(this, "正在下载图片...");
    	new Thread(){
    		public void run(){
    			try{
    				ifdownpic=true;
    				// Files already on disk are not fetched again; the i-th URL is saved as
    				// hotel_id_hotelpic_i.jia, matching the index the photo adapter is built with.
    				for (int i=0;i<picCount;i++){
                		String filename="/sdcard/fenlevel/highrail/elong/"+hotel_id+"_hotelpic_"+i+".jia";
                		File file=new File(filename);
                		if(!file.exists()) {
                			SrvProxy.getURLSrc(roomlistadapter.resp.getPicUrls().get(i), filename);
                		}
                		// refresh the thumbnails after every fourth picture
                		if(i%4==3 ) 
                			SrvProxy.sendMsg(mHandler, -2);
                	}
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			// A final refresh covers the remaining pictures; with picCount 6, refreshes come
    			// after i=3 and here, after all six. Each -2 also dismisses the dialog, so it
    			// closes after the first batch of four.
    			SrvProxy.sendMsg(mHandler, -2);
    		}
    	}.start();
    }
    private void downMap(){
    	if (ifdownmap) return;
    	progress=Android.runningDlg(this, "正在打开地图...");
    	new Thread(){
    		public void run(){
    			try{
    				ifdownmap=true;
    				// Builds a static map image request centred on the response's latitude and
    				// longitude, zoom 15, 400x500, with a green marker labelled A at the same
    				// point.
    				String sUrl="http://www.google.com.hk/maps/api/staticmap?center=" +    	
    	    			roomlistadapter.resp.getLatitude()+","+roomlistadapter.resp.getLongitude()+
    	    			"&zoom=15&size=400x500&mobile=true&sensor=false" +
    	    			"&markers=color:green|label:A|"+roomlistadapter.resp.getLatitude()+"," +
    	    			roomlistadapter.resp.getLongitude()+"|";
    				// The web view is driven from the UI thread only.
    				runOnUiThread(new Runnable(){
    					public void run(){
    						hotel_detail_map.loadUrl(sUrl);
    					}
    				});
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    	}.start();
    }
    private void getHotelComment(){
    	// The caller already checks ifdowncomment; this check repeats it for any other caller.
    	if (ifdowncomment) return;
    	progress=Android.runningDlg(this, "正在查询评论...");
    	new Thread(){
    		public void run(){
    			ifdowncomment=true;
    			try{ 
    				commentlistadapter.getDataList();
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			// Sent after the query whether or not it threw; mHandler then attaches the adapter
    			// and shows the comment tab.
    			SrvProxy.sendMsg(mHandler, -3);
    		}
    	}.start();
    }
    @Override
    protected void onDestroy() { 
		super.onDestroy();
    }
 
    
    // -1: hotel details loaded, -2: photos downloaded, -3: comments loaded, -4: map loading
    private Handler mHandler = new Handler(){ 
		public void handleMessage(Message msg) { 
			// Every message first closes the latest dialog and re-shows the selected tab, so a
			// late reply never leaves the flipper on another child.
			progress.dismiss();
			hotel_detail_modules.setDisplayedChild(currflipper);
			if (msg.what==-1){
				// On a null or error response ifSuc stays false, which keeps tabs 1 to 4 locked.
				if (roomlistadapter.resp==null || roomlistadapter.resp.isError()) {
					Android.WMsgDlg(HotelDetailActivity.this, "酒店查询错误");
				} else {
					ifSuc=true;
					// Replaces the header values taken from the intent with those from the server
					// response.
					hotel_detail_name.setText(roomlistadapter.resp.getHotelName());
			        hotel_detail_rating.setText("点评："+roomlistadapter.resp.getRating()+"分");
			        hotel_detail_address.setText("地址："+roomlistadapter.resp.getAddress());
			        hotel_detail_star.setNumStars(5);
			        hotel_detail_star.setRating(roomlistadapter.resp.getStar());
			        hotel_detail_introduction.setText(roomlistadapter.resp.getFeatureInfo());
			        hotel_detail_services.setText(roomlistadapter.resp.getGeneralAmenities());
			        hotel_detail_traffic.setText(roomlistadapter.resp.getTrafficAndAroundInformations());
			        
			        // The guarantee label is tappable only when the room data carries guarantee
			        // conditions; otherwise it is disabled.
			        if (roomlistadapter.ifVouchset) {
			        	hotel_vouchset.setText("担保条件") ;
			        	hotel_vouchset.setEnabled(true);
			        }else{
			        	hotel_vouchset.setText("无需担保") ;
			        	hotel_vouchset.setEnabled(false);
			        }
					hotel_detail_rooms.setAdapter(roomlistadapter);
					
					try{
						// If the picture list is missing, the exception is swallowed and picCount
						// keeps its previous value, 0 on the first load.
						picCount=roomlistadapter.resp.getPicUrls().size();
					}catch(Exception e){
					}
					// With no pictures the photo switcher moves to its next view instead of the
					// empty grid.
					if(picCount<=0) hotel_photo_switcher.showNext();
					photlistadapter=new HotelPhotoListAdapter(HotelDetailActivity.this,picCount,roomlistadapter.resp.getHotelId());
					hotel_photo_thumbnails.setAdapter(photlistadapter);	
				}			
			}else if (msg.what==-2){ 
				// Redraws the thumbnail grid so newly saved picture files are picked up.
				photlistadapter.notifyDataSetChanged();	 
			}else if (msg.what==-3){ 
				hotel_detail_comments.setAdapter(commentlistadapter);	
				// An empty comment list flips the comment switcher to its next view instead of the
				// empty list.
				if (commentlistadapter.getCount()<=0) hotel_detail_commentswitcher.showNext();
			}else if (msg.what==-4){ 
				hotel_detail_map.invalidate();
				Toast.makeText(HotelDetailActivity.this, "正在载入地图，请稍候...", Toast.LENGTH_SHORT).show() ;
			}
			
		}
    };
    
}

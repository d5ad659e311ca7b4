/*
 * Shows the details of the scenery item held in myApp.scenery, with tab buttons that switch a
 * ViewFlipper between pages, plus one button that opens a separate map activity. onCreate fills
 * the header from that object and calls getSceneryDetail, which loads rooms, traffic info and
 * images on a background thread. Each background loader posts a negative code to mHandler, which
 * dismisses the progress dialog, re-shows the current page and binds the loaded data on the UI
 * thread. currflipper is the selected page index, shared by the listeners, the handler and the web
 * view callback; ifSuc and the ifdown* flags gate tabs and stop started loads from being repeated.
 */
package com.fenlevel.highrail.tongcheng;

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
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.tongcheng.pojo.ImageList;
import com.fenlevel.highrail.tongcheng.pojo.SceneryTrafficInfo;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.BaiduMapView;
import com.fenlevel.pub.SrvProxy;

import java.io.File;

public class SceneryDetailActivity extends ParentActivity {
	ImageView hotel_detail_image;
	TextView hotel_detail_name;
	RatingBar hotel_detail_star;
	TextView hotel_detail_rating;
	TextView hotel_detail_address;
	Button query1,query2,query3,query4,query5;
	ListView hotel_detail_rooms;
	ViewFlipper hotel_detail_modules;
	ViewSwitcher hotel_detail_introswitcher,hotel_detail_commentswitcher,hotel_photo_switcher,hotel_detail_mapswitcher;
	TextView hotel_detail_introduction;
	TextView hotel_detail_traffic;
	ListView hotel_detail_comments;
	GridView hotel_photo_thumbnails;
	WebView hotel_detail_map;
	public SceneryTrafficInfo sceneryTraffic;
	ImageList imageList;
	/**
	 * Copied from myApp.scenery in onCreate; used in the cached picture file names and in every
	 * server query.
	 */
	int scenery_id=0;
	/**
	 * Index of the ViewFlipper child to show; query1 to query4 set it to 0 through 3.
	 */
	int currflipper=0;
	/**
	 * Set true only when message -1 arrives with both sceneryTraffic and imageList non-null; until
	 * then query1 to query4 ignore clicks.
	 */
	boolean ifSuc=false;
	boolean ifdownpic= false;
	boolean ifdowncomment= false;
	boolean ifdownmap= false;
	/**
	 * Stays 0 until the detail load succeeds, so downSceneryPic fetches nothing before then.
	 */
	int picCount=0;

	/**
	 * Holds the most recently opened dialog; each loader replaces it, and whoever finishes
	 * dismisses the current one.
	 */
	ProgressDialog progress;
	SceneryCommentListAdapter commentlistadapter;
	SceneryPhotoListAdapter photlistadapter;
	SceneryRoomListAdapter roomlistadapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_details);
		setTitle(R.string.title_scenery_detail);
		
		hotel_detail_image=(ImageView)this.findViewById(R.id.hotel_detail_image);
		hotel_detail_name=(TextView)this.findViewById(R.id.hotel_detail_name);
		hotel_detail_star=(RatingBar)this.findViewById(R.id.hotel_detail_star);
		hotel_detail_rating =(TextView)this.findViewById(R.id.hotel_detail_rating);	
        hotel_detail_address=(TextView)this.findViewById(R.id.hotel_detail_address);
        query1=(Button)this.findViewById(R.id.query1);
        query2=(Button)this.findViewById(R.id.query2);
        query3=(Button)this.findViewById(R.id.query3);
        query4=(Button)this.findViewById(R.id.query4);
        query5=(Button)this.findViewById(R.id.query5);
        hotel_detail_rooms=(ListView)this.findViewById(R.id.hotel_detail_rooms);
        hotel_detail_modules=(ViewFlipper)this.findViewById(R.id.hotel_detail_modules);
        hotel_detail_introswitcher=(ViewSwitcher)this.findViewById(R.id.hotel_detail_introswitcher);
        hotel_detail_commentswitcher=(ViewSwitcher)this.findViewById(R.id.hotel_detail_commentswitcher);
        hotel_photo_switcher=(ViewSwitcher)this.findViewById(R.id.hotel_photo_switcher);
        hotel_detail_mapswitcher=(ViewSwitcher)this.findViewById(R.id.hotel_detail_mapswitcher);
        hotel_detail_introduction=(TextView)this.findViewById(R.id.hotel_detail_introduction);
        hotel_detail_traffic=(TextView)this.findViewById(R.id.hotel_detail_traffic);
        hotel_detail_comments=(ListView)this.findViewById(R.id.hotel_detail_comments);
        hotel_photo_thumbnails=(GridView)this.findViewById(R.id.hotel_photo_thumbnails);
        hotel_detail_map=(WebView)this.findViewById(R.id.hotel_detail_map);
        hotel_detail_map.getSettings().setBuiltInZoomControls(true);
        hotel_detail_map.getSettings().setSupportZoom(true);
        hotel_detail_map.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // Map loads report completion here rather than through mHandler, so at 100 percent this
        // closes the dialog and re-shows the current page.
        hotel_detail_map.setWebChromeClient(new WebChromeClient(){
    		public void onProgressChanged(WebView view,int prog){
    			if(prog==100){
    				if(progress!=null){
    					progress.dismiss();
    				}
    				hotel_detail_modules.setDisplayedChild(currflipper);
    			}
    		}
    	});
		// Reads myApp.scenery directly, so it must be set before this activity is started.
		scenery_id = myApp.scenery.getSceneryId();
		hotel_detail_name.setText(myApp.scenery.getSceneryName());
		hotel_detail_address.setText("地址："+myApp.scenery.getSceneryAddress());
		hotel_detail_star.setNumStars(5);
		hotel_detail_star.setRating(myApp.scenery.getGradeId());	
		hotel_detail_introduction.setText(myApp.scenery.getScenerySummary());

		//加载列表图片
		String filename = "/sdcard/fenlevel/highrail/tongcheng/"+scenery_id+"_scenerypic.jia";
		File file=new File(filename);
		// A missing or empty cached file leaves the layout's own image; deleteOnExit only
		// schedules removal when the VM exits.
		if(!file.exists() ||file.length()<=0){
			file.deleteOnExit();
		}else{
			// A decoding failure is ignored and the header image stays unchanged.
			try{
				Bitmap bit=BitmapFactory.decodeFile(filename);
				hotel_detail_image.setImageBitmap(bit);
			}catch(Exception e){
				
			}
			
		}
		
		query1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each tab listener does nothing if its page is already shown or the detail load
				// has not succeeded; otherwise it resets all button backgrounds before
				// highlighting the pressed one.
				if(currflipper!=0 && ifSuc){
					currflipper=0;
					disableButton();
					query1.setBackgroundResource(R.drawable.button_press);
					hotel_detail_modules.setDisplayedChild(currflipper);
				}
			}
			
		});
		query2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(currflipper!=1 && ifSuc){
					currflipper=1;
					disableButton();
					query2.setBackgroundResource(R.drawable.button_press);
					hotel_detail_modules.setDisplayedChild(currflipper);
				}
			}
			
		});
		query3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(currflipper!=2 && ifSuc){
					currflipper=2;
					disableButton();
					query3.setBackgroundResource(R.drawable.button_press);
					// Already loaded comments are shown at once; otherwise the page flips to index
					// 2 only when mHandler receives -3.
					if(ifdowncomment){
						hotel_detail_modules.setDisplayedChild(currflipper);
					}else{
						getSceneryComment();
					}
					
				}
			}
			
		});
		query4.setOnClickListener(new View.OnClickListener(){

			@Override 
			public void onClick(View v) {
				if(currflipper!=3 && ifSuc){
					currflipper=3;
					disableButton();
					query4.setBackgroundResource(R.drawable.button_press);
					// The photo page is shown first, and the grid then refreshes as pictures
					// arrive in the background.
					hotel_detail_modules.setDisplayedChild(currflipper);
					if(!ifdownpic){
						downSceneryPic();
					}
					
				}
			}
			
		});
		
		query5.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Does not change currflipper or the shown page; it passes maptype 1, the parsed
				// coordinates and the scenery name to the map activity. If sceneryTraffic is still
				// null or a coordinate is not numeric, the exception is swallowed and nothing
				// opens.
				if(currflipper!=4){
					try{
						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putInt("maptype", 1);
						myBundelForName.putDouble("latitude", Double.parseDouble(sceneryTraffic.getLatitude()));
						myBundelForName.putDouble("longitude", Double.parseDouble(sceneryTraffic.getLongitude()));
						myBundelForName.putString("remark", myApp.scenery.getSceneryName());
						intent.putExtras(myBundelForName);
						intent.setClass(SceneryDetailActivity.this, BaiduMapView.class);			
						startActivity(intent);	
					}catch(Exception e){
						
					}
				}
			}
			
		});
		
		// Adapters are built before getSceneryDetail because its thread fills roomlistadapter; the
		// comment request is keyed by the scenery id as a string.
		roomlistadapter = new SceneryRoomListAdapter(this);
		commentlistadapter = new SceneryCommentListAdapter(this);
		commentlistadapter.req.setHotelId(""+scenery_id);
		getSceneryDetail();
	}
	
	private void disableButton(){
		query1.setBackgroundResource(R.drawable.main_button);
		query2.setBackgroundResource(R.drawable.main_button);
		query3.setBackgroundResource(R.drawable.main_button);
		query4.setBackgroundResource(R.drawable.main_button);
		query5.setBackgroundResource(R.drawable.main_button);
	}
	
	/**
	 * The three loads run in order, so an exception in one leaves the later fields null. Message
	 * -1 is sent regardless, and mHandler decides success from those nulls.
	 */
	private void getSceneryDetail(){
		progress = Android.runningDlg(this,"正在查询...");
		new Thread(){
			public void run(){
				try{
					roomlistadapter.getDataList(scenery_id);
					sceneryTraffic=SceneryTrafficInfo.getSceneryTrafficInfo(scenery_id); //项目信息:地图，交通指南
					imageList=ImageList.getSceneryImage(scenery_id); //图片信息
				}catch(Exception e){
					e.printStackTrace();
				}
				SrvProxy.sendMsg(mHandler,-1);
			}
		}.start();
	}
	/**
	 * Skips pictures already cached on disk and builds each URL by prefixing myApp.checkout_city
	 * to the image path. It sends -2 after every fourth picture (i = 3, 7, ...) and once more at
	 * the end; with 6 pictures the grid refreshes after the fourth and after the last. An
	 * exception ends the loop, but the final -2 is still sent.
	 */
	private void downSceneryPic(){
		if(!ifdownpic){
			progress = Android.runningDlg(this,"正在下载图片...");
			new Thread(){
				public void run(){
					try{
						ifdownpic=true;
						//下载列表图片
						for(int i=0;i<picCount;i++){
							String filename = "/sdcard/fenlevel/highrail/tongcheng/"+scenery_id+"_scenerypic_"+i+".jia";
							File file=new File(filename);
							if(!file.exists()){
								SrvProxy.getURLSrc(myApp.checkout_city+imageList.getImageList().get(i).getImagePath(),filename);	
							}
							
							if(i%4 == 3){
								SrvProxy.sendMsg(mHandler, -2);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					SrvProxy.sendMsg(mHandler,-2);
				}
			}.start();
		}
	}
	/**
	 * Builds a static map URL centred on the traffic coordinates, with one marker there, and loads
	 * it into the web view; completion comes through the WebChromeClient above.
	 */
	private void downMap(){
		if(!ifdownmap){
			progress = Android.runningDlg(this,"正在打开地图...");
			new Thread(){
				public void run(){
					try{
						//载入地图
						ifdownmap=true;
						String sUrl="http://www.google.com.hk/maps/api/staticmap?center="
							+sceneryTraffic.getLatitude()+","+sceneryTraffic.getLongitude()
							+"&zoom=15&size=400x500&mobile=true&sensor=false&markers=color:green|label:A|"
							+sceneryTraffic.getLatitude()+","+sceneryTraffic.getLongitude()+"|";

						hotel_detail_map.loadUrl(sUrl);
					}catch(Exception e){
						e.printStackTrace();
					}

				}
			}.start();
		}
	}
	/**
	 * The flag is set inside the thread, and -3 is sent even if the fetch throws, so the handler
	 * still binds whatever the adapter holds.
	 */
	private void getSceneryComment(){
		if(!ifdowncomment){
			progress = Android.runningDlg(this,"正在查询评论...");
			new Thread(){
				public void run(){
					ifdowncomment = true;
					try{
						commentlistadapter.getDataList();	
					}catch(Exception e){
						e.printStackTrace();
					}
					SrvProxy.sendMsg(mHandler,-3);
				}
			}.start();		
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Every message first dismisses progress and re-shows the current page; this relies on each
	 * loader having opened a dialog before posting.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			progress.dismiss();
			hotel_detail_modules.setDisplayedChild(currflipper);
            if(msg.what ==-1){ //景点详情
                if(sceneryTraffic == null || imageList == null){  //查询景点失败
                    Android.WMsgDlg(SceneryDetailActivity.this,"景点查询错误");
                }else{
                    ifSuc=true;
                    hotel_detail_traffic.setText(sceneryTraffic.getTraffic());

                    //景点图片列表
                    hotel_detail_rooms.setAdapter(roomlistadapter);
                    // picCount controls how many pictures downSceneryPic fetches.
                    picCount =imageList.getImageList().size();
                    // With no pictures, the photo switcher advances to its next child instead of
                    // showing an empty grid.
                    if(picCount<=0){
                        hotel_photo_switcher.showNext();
                    }
                    // The photo adapter receives the picture count and the scenery id as a string.
                    photlistadapter = new SceneryPhotoListAdapter(SceneryDetailActivity.this,picCount,""+scenery_id);
                    hotel_photo_thumbnails.setAdapter(photlistadapter);
                }
            }else if(msg.what ==-2){ //清单图片
				// Refreshes the grid so newly cached picture files appear.
				photlistadapter.notifyDataSetChanged();
			}else if(msg.what ==-3){ //评论
				hotel_detail_comments.setAdapter(commentlistadapter);
				// With zero comments, the comment switcher advances to its next child.
				if(commentlistadapter.getCount()<=0){
					hotel_detail_commentswitcher.showNext();
				}
			}else if(msg.what ==-4){ //地图
				hotel_detail_map.invalidate();
				Toast.makeText(SceneryDetailActivity.this, "正在载入地图，请稍候...", Toast.LENGTH_SHORT).show();
			} 

		};
	};
}

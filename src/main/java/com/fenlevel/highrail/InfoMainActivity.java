/*
 * Builds a travel-tools screen whose buttons open a destination search in the browser, a map at
 * the current position, nearby searches, launchers or download prompts for companion apps, fixed
 * promotional pages, a metro-map viewer with on-demand download, a torch and a compass. Most
 * handlers just start an intent, but some share state through fields. Metro maps flow from the
 * confirm callback onSureClick, through a worker thread that fetches and unzips an archive, then
 * back to mHandler on the main thread, which dismisses the progress dialog and calls showMap. The
 * torch keeps an open Camera in fields that onPause must release, and the battery receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.AndPub;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.BaiduMapView;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.Zip;
import com.fenlevel.pub.wwpublic;
import com.tencent.appwallsdk.QQAppWallSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;

public class InfoMainActivity extends ParentActivity implements IQMsgDlgCallback {
	
	/**
	 * Target app for procApp, set by a tile's click handler just before each call; appName also
	 * keys the online config value holding the download URL and names the saved package file.
	 */
	String appName;
	String packageName;
	String callName;
	/**
	 * True while a companion-app download thread runs; the app tiles ignore clicks until it is
	 * cleared.
	 */
	boolean ifProcess=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_main);
        setTitle(R.string.btn_info);
        setAdShow();
        
        // Paired with the MobclickAgent.onPause call in onDestroy, so the analytics session spans
        // the activity's whole life.
        MobclickAgent.onResume(this);
        
        EditText lvyou_desc = (EditText)findViewById(R.id.lvyou_desc);
        // The first character of the default_desc setting picks the prefill. '2' uses the located
        // city name when a location exists, '3' restores the last destination saved by the query
        // button, and anything else, such as the default "1", leaves the field empty.
        String ss = wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "default_desc", "1"));
        if (myApp.mylocate!=null && ss.charAt(0)=='2') {
        	lvyou_desc.setText(myApp.mylocate.getCityName());
        } else if (ss.charAt(0)=='3') {
        	String sd = wwpublic.ss(PC_SYS_CONFIG.getConfValue(this,"default_desc_city"));
        	lvyou_desc.setText(sd);
        }
        
        TextView btn_query = (TextView)findViewById(R.id.btn_query);
        btn_query.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					EditText lvyou_desc = (EditText)findViewById(R.id.lvyou_desc);
					// Only a non-empty trimmed destination is remembered and searched; encoding it
					// as UTF-8 keeps Chinese place names intact in the query string.
					String sd = lvyou_desc.getText().toString().trim();
					if ("".equalsIgnoreCase(sd)) {
						Android.WMsgDlg(InfoMainActivity.this, "请输入目的地地名或景点");
					} else {
						PC_SYS_CONFIG.setConfValue(InfoMainActivity.this, "default_desc_city", sd);
						String ss = URLEncoder.encode(sd,"utf-8");
						String sUrl = "http://lvyou.baidu.com/search?word="+ss;
						Intent intent = new Intent();
				        intent.setAction(android.content.Intent.ACTION_VIEW);
				        Uri content_url = Uri.parse(sUrl);
				        intent.setData(content_url);
				        startActivity(intent);
					}
				} catch (Exception e) {
				}
			}			
		});
        
        TextView btn_mylocate = (TextView)findViewById(R.id.btn_mylocate);
        btn_mylocate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A locate type of 0 is treated as having no fix yet, so the map opens only with
				// real coordinates; maptype 1 and the remark travel to the map view as extras.
				if (myApp.mylocate!=null && myApp.mylocate.getLocateType()!=0) {
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					myBundelForName.putInt("maptype", 1);
					myBundelForName.putDouble("latitude", myApp.mylocate.getLatitude());
					myBundelForName.putDouble("longitude", myApp.mylocate.getLongitude());
					myBundelForName.putString("remark", "我的位置");
					intent.putExtras(myBundelForName);
					intent.setClass(InfoMainActivity.this, BaiduMapView.class);
					startActivity(intent);
				} else {
					Android.EMsgDlg(InfoMainActivity.this, "未能定位您的位置，请稍候再试");
				}
			}			
		});
        
        TextView btn_querynearby = (TextView)findViewById(R.id.btn_querynearby);
        btn_querynearby.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText nearby = (EditText)findViewById(R.id.nearby);
				callNearbyBaiduMapView(nearby.getText().toString().trim());
			}			
		});
        
        // One shared listener serves the twelve preset labels and uses the tapped view's own text
        // as the search term, so editing a label in the layout changes its search.
        OnClickListener nearbyClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView nearby = (TextView)v;
				callNearbyBaiduMapView(nearby.getText().toString());
			}
		};
        
        TextView nearbyview = (TextView)findViewById(R.id.nearby1);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby2);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby3);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby4);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby5);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby6);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby7);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby8);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby9);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby10);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby11);
        nearbyview.setOnClickListener(nearbyClick);
        nearbyview = (TextView)findViewById(R.id.nearby12);
        nearbyview.setOnClickListener(nearbyClick);
        
		LinearLayout layout = (LinearLayout)findViewById(R.id.andreader);
        layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipped while a download runs, because the download thread reads appName and
				// would see it overwritten.
				if (!ifProcess) {
					appName = "andreader";
					packageName = "com.fenlevel.swreader";
					callName = packageName + ".MainActivity";
					procApp();
				}
			}
		});
        
        LinearLayout layout1 = (LinearLayout)findViewById(R.id.qq);
        // The app-wall tile is hidden unless the channel is qq, compared case-insensitively;
        // tapping it initialises the SDK each time, with the tapped view as the trigger.
        String channel = getChannel();
        if  (!channel.equalsIgnoreCase("qq")) {
        	layout1.setVisibility(View.GONE);
        }
        layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QQAppWallSDK.init(10014L, 
						InfoMainActivity.this);
				QQAppWallSDK.setTriggerView(v);
				QQAppWallSDK.setAutoInstall(true);
			}
		});
        
        // The hi91 tile is always hidden, and the hiapk tile is shown only when if91Channel holds.
        LinearLayout layout2 = (LinearLayout)findViewById(R.id.hi91);
        layout2.setVisibility(View.GONE);
        layout2 = (LinearLayout)findViewById(R.id.hiapk);
        if  (!if91Channel()) {
        	layout2.setVisibility(View.GONE);
        }
        layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ifProcess) {
					appName = "hiapk";
					packageName = "com.hiapk.marketpho";
					callName = "com.hiapk.marketpho.MarketMainFrame";
					procApp();
				}
			}
		});
        
        layout2 = (LinearLayout)findViewById(R.id.more);
        layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EaSou.callWeb(InfoMainActivity.this,0,
						"http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11&wver=t&cid=bip1065_10363_001&key=", 
						"", "宜搜搜索", "");
			}
		});
        
        // Each of these tiles opens a fixed web page through AndPub.callUrl; only the target
        // differs.
        layout2 = (LinearLayout)findViewById(R.id.ad_elong);
        layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				AndPub.callUrl(InfoMainActivity.this,"http://union.elong.com/r/hotel/2000000000950821682");
			}
		});
        
        layout2 = (LinearLayout)findViewById(R.id.ad_vancl);
        layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				AndPub.callUrl(InfoMainActivity.this,"http://m.vancl.com/?source=vanclvip888");
			}
		});
        
        layout2 = (LinearLayout)findViewById(R.id.ad_tuniu);
        layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				AndPub.callUrl(InfoMainActivity.this,
						"http://market.tuniu.com/Partner_redirect.php?url=http://www.tuniu.com/&p=9916&cmpid=union_9916");
			}
		});
        
        layout2 = (LinearLayout)findViewById(R.id.ad_zhuna);
        layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				AndPub.callUrl(InfoMainActivity.this,"http://www.zhuna.cn/rdirect.asp?uid=1299713");
			}
		});
        
        // Preselects the last city whose map was shown, defaulting to beijing; showMap updates
        // this setting.
        ss = PC_SYS_CONFIG.getConfValue(this, "METRO_CITY","beijing");
        metrocity = (CodeSpinner)findViewById(R.id.metrocity);
        metrocity.setCode(ss);
        Button button = (Button)findViewById(R.id.query);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String city = metrocity.getCode();        
				// A city code maps to a file named <code>.jia in the metromap folder, so beijing
				// gives beijing.jia. A missing or zero-length file counts as absent, and
				// confirming the dialog reaches this activity's onSureClick, which starts the
				// download.
				String cityMap = "/sdcard/fenlevel/highrail/metromap/"+city+".jia";
				File file = new File(cityMap);
				if (file.exists() && file.length()>0) {
					showMap();
				} else {
						Android.QMsgDlg(InfoMainActivity.this, 
								metrocity.getName()+"的地铁运行图文件不存在，是否下载？",
								InfoMainActivity.this);
				}
			}
		});
        
        button = (Button)findViewById(R.id.download);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String city = metrocity.getCode();        
				String cityMap = "/sdcard/fenlevel/highrail/metromap/"+city+".jia";
				File file = new File(cityMap);
				// Asks first only when the map already exists, so confirming re-downloads it;
				// otherwise the download starts at once.
				if (file.exists() && file.length()>0) {
					Android.QMsgDlg(InfoMainActivity.this, 
							metrocity.getName()+"的地铁运行图文件已经存在，是否重新下载？",
							InfoMainActivity.this);
				} else {
					onSureClick();
				}
			}
		});
        
        batteryChangedReceiver = new BroadcastReceiver() {  
	        public void onReceive(Context context, Intent intent) {  
	            String action = intent.getAction();  
	            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {  
	                // 获得当前电量  
	                int level = intent.getIntExtra("level", 0); 
	                int scale = intent.getIntExtra("scale", 100);
	                // The broadcast carries a raw level and a scale. For example, level 45 with
	                // scale 50 gives 45*100/50 = 90, shown on the torch checkbox. The battery
	                // broadcast is sticky, so registering delivers the current value at once.
	                level = level*100/scale;
	                CheckBox is_used = (CheckBox)findViewById(R.id.is_used);
	                is_used.setText("使用闪光灯("+level+"%电量)");
	            }  
	        }  
        };
        registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
        
        TextView btn_flashlight = (TextView)findViewById(R.id.btn_flashlight);
		btn_flashlight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				try {
					CheckBox is_used = (CheckBox)findViewById(R.id.is_used);
		        	// With the checkbox ticked, the camera flash is toggled in place; otherwise
		        	// InfoFlashLightActivity is opened.
		        	if (is_used.isChecked()) {
						// kaiguan is true exactly while the torch is lit and camera holds an open
						// Camera; switching off resets the flash mode before releasing.
						if (kaiguan) {
							((TextView)v).setText("打开");
							parameters.setFlashMode(Parameters.FLASH_MODE_OFF);  
				            camera.setParameters(parameters);
				            kaiguan = false;
				            camera.release();
						} else {
							((TextView)v).setText("关闭");
							// Camera.open holds the device camera until release, which is why
							// onPause switches the torch off.
							camera = Camera.open();  
							parameters = camera.getParameters();  
							parameters.setFlashMode(Parameters.FLASH_MODE_TORCH); //开启  
							camera.setParameters(parameters);
							kaiguan = true;
						}
		        	} else {
		        		Intent intent = new Intent();
						intent.setClass(InfoMainActivity.this, InfoFlashLightActivity.class);  
						startActivity(intent);
		        	}
				} catch (Exception e) {
					// If switching on fails, the label is reset and any camera opened before the
					// error is released; if the torch was already on, its state is left alone.
					if (!kaiguan) {
						((TextView)v).setText("打开");
						if (camera != null) camera.release();
					}
				}
			}
		});
        
        TextView btn_compass = (TextView)findViewById(R.id.btn_compass);
        btn_compass.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(InfoMainActivity.this, Compass.class);  
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Shown by onSureClick and dismissed by mHandler when the download thread reports back.
	 */
	ProgressDialog progress;
	CodeSpinner metrocity;
	final String DOWNLOAD_URL =
		"http://dl.dbank.com/c0h30b3ph3";

	@Override
	protected void onPause() {
		// Leaving the screen switches the torch off and releases the camera, so it is not held
		// while the activity is in the background.
		if (kaiguan) {
			try {
				parameters.setFlashMode(Parameters.FLASH_MODE_OFF);  
	            camera.setParameters(parameters);
	            kaiguan = false;
	            camera.release();
	            TextView btn_flashlight = (TextView)findViewById(R.id.btn_flashlight);
	            btn_flashlight.setText("打开");
			} catch (Exception e) {
			}
		}
		super.onPause();
	}

	private void procApp() {
    	boolean ifExists = false;
		try {
	    	// getPackageInfo throws when the package is not installed; the empty catch leaves
	    	// ifExists false in that case.
	    	PackageInfo curpkg = getPackageManager().getPackageInfo(packageName, 0);
	    	if (curpkg != null) {
	    		ifExists = true;
	    	}
		} catch (Exception e) {
		}
		if (!ifExists) {
			IQMsgDlgCallback downdlg = new IQMsgDlgCallback() {
				
				@Override
				public void onSureClick() {
					Toast.makeText(InfoMainActivity.this,"正在下载应用，请稍候...", Toast.LENGTH_LONG).show();
					// The download URL is an online config parameter named after appName, read on
					// the main thread before the worker starts.
					String appUpdateUrl = MobclickAgent.getConfigParams(InfoMainActivity.this, appName);
					new Thread() {
						public void run() {
							// ifProcess brackets both the download and the install launch; the
							// catch does not rethrow, so the flag is cleared even when the fetch
							// fails.
							ifProcess = true;
							try {
								String sAppFile="/sdcard/fenlevel/"+appName+".apk";
								SrvProxy.getURLSrc(appUpdateUrl, sAppFile);
								File file = new File(sAppFile);
								if (file.exists() && file.length()>0) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									// Installation goes to the system package installer by viewing
									// the saved file with the package-archive MIME type.
									intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
									startActivity(intent);            	 
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							ifProcess = false;
						}
					}.start();
				}
			};
			Android.QMsgDlg(InfoMainActivity.this, "应用下载确认", "应用不存在，是否下载？", downdlg, null);
		} else {
			// An installed app is started directly through its explicit component, packageName
			// plus callName.
			Intent intent=new Intent();
			ComponentName comp = new ComponentName(packageName, callName);
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
			startActivity(intent);   
		}
	}
	
	@Override
	protected void onDestroy() {
		// Matches the registerReceiver in onCreate, so the receiver is not leaked when the
		// activity goes away.
		unregisterReceiver(batteryChangedReceiver);
		MobclickAgent.onPause(this);
		super.onDestroy();
	}

	private void showMap() {
		// The file is checked again because this is also reached after a download. Only a map that
		// is shown is stored as METRO_CITY, so the spinner reopens on that city.
		String cityMap = "/sdcard/fenlevel/highrail/metromap/"+metrocity.getCode()+".jia";
		File file = new File(cityMap);
		if (file.exists() && file.length()>0) {
			PC_SYS_CONFIG.setConfValue(this, "METRO_CITY", metrocity.getCode());
			Intent intent = new Intent();
			Bundle myBundelForName = new Bundle();
			myBundelForName.putString("citycode", metrocity.getCode());
			myBundelForName.putString("cityname", metrocity.getName());
			intent.putExtras(myBundelForName);
			intent.setClass(InfoMainActivity.this, MetroShowActivity.class);  
			startActivity(intent);
		}
		else Toast.makeText(InfoMainActivity.this, "线路图不存在", Toast.LENGTH_SHORT).show();
	}
	
	private BroadcastReceiver batteryChangedReceiver;
	private Camera camera = null;  
    private Parameters parameters = null;
    
    boolean kaiguan = false;

	/**
	 * Handles the confirm of both metro dialogs. The work runs on a background thread, and the
	 * result returns through mHandler because the UI may only be touched on the main thread.
	 */
	@Override
	public void onSureClick() {
		progress = Android.runningDlg(this, "正在下载地铁运行图...");
		new Thread() {
			public void run() {
				String addr1 = "http://www.umeng.com/uploads/apps/505bbba45270153d04000010/metromap1.22469830.apk";
				String addr2 = "http://www.umeng.com/uploads/apps/505bbbb552701565ed000030/metromap2.22469832.apk";
				String urlStr;
				File file = new File("/sdcard/fenlevel/highrail/metromap/");
				if (!file.exists()) file.mkdir();
				
				String city = metrocity.getCode();
				// Cities are split across two archives: beijing, shanghai and guangzhou use the
				// first, and every other code uses the second.
				if ("beijing".equalsIgnoreCase(city) || 
						"shanghai".equalsIgnoreCase(city) || 
						"guangzhou".equalsIgnoreCase(city)) {
					urlStr = addr1;
				} else {
					urlStr = addr2;
				}
				
				// A failed fetch is only logged; success is judged afterwards only by whether the
				// selected city's .jia file exists after unzipping.
				try {
					SrvProxy.getURLSrc(urlStr, "/sdcard/fenlevel/highrail/tmp.zip", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				file = new File("/sdcard/fenlevel/highrail/tmp.zip");
				if (file.exists() && file.length()>0) {
					Zip zip = new Zip();
			    	zip.unZip("/sdcard/fenlevel/highrail/tmp.zip", "/sdcard/fenlevel/highrail/metromap/");
				}
				
				String cityMap = "/sdcard/fenlevel/highrail/metromap/"+city+".jia";
				file = new File(cityMap);
				if (file.exists() && file.length()>0) {
					// -1 reports success and -2 reports failure to mHandler.
					SrvProxy.sendMsg(mHandler, -1);
				} else {
					SrvProxy.sendMsg(mHandler, -2);
				}
			}
		}.start();
	}
	
	/**
	 * Receives the download thread's codes on the main thread. Both codes dismiss the progress
	 * dialog, and success also opens the map right away.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.dismiss();
			if (msg.what == -1) {
				Toast.makeText(InfoMainActivity.this,"下载地铁运行图文件完成", Toast.LENGTH_SHORT).show();
				showMap();
			} else if (msg.what == -2) {
				Toast.makeText(InfoMainActivity.this,"下载地铁运行图文件出错", Toast.LENGTH_SHORT).show();
			}
		}
		
	};
}

/*
 * Shows the list of promoted apps. onCreate opens a progress dialog and starts a background thread
 * that makes sure myApp's ad list is initialised and downloads missing pictures for ads whose
 * pos_type contains "50". The thread then posts message -1 to mHandler, which on the UI thread
 * fills MyAppListAdapter from the ad list, attaches it and closes the dialog. Message -2 refreshes
 * the list and, once myPoint reaches 100, stores IF_REMOVEAD as "1".
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.AdInfo;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

import java.io.File;

public class MyAppActivity extends ParentActivity{
	MyAppListAdapter appList;
	ListView gridview;
	ProgressDialog progress;
	public int myPoint=0;
	public boolean ifAd=true;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmyapp);
        setTitle("佳软频道");
	        
        gridview = (ListView) findViewById(R.id.gridview);
        //初始化列表
		appList=new MyAppListAdapter(this);
		progress = Android.runningDlg(this,"正在查询...");
        //下载广告图片
        new Thread() {
        	public void run() {
        		try {
        			if (!myApp.ifInitAd) {
        				myApp.initAd();
        			}
        			for (AdInfo info:myApp.adList) {
        				if (info.getPos_type().indexOf("50")>=0 && 
        						!wwpublic.ss(info.getShow_picurl()).equalsIgnoreCase(" ")) {
        					// A picture is fetched only if its cache file is missing or empty, so
        					// a zero-length file left by a failed download is fetched again on the
        					// next visit.
        					String spic="/sdcard/fenlevel/ad/"+"show_pic_"+info.getAdid()+".jia";
        					File mfile=new File(spic);
        					if (!mfile.exists() || mfile.length()<=0)
        						SrvProxy.getURLSrc(info.getShow_picurl(), spic);
        				}
        			}
        		} catch(Exception ex) {
        		}
        		// Sent outside the try, so the list is built and the dialog closed even when ad
        		// init or a download throws.
        		SrvProxy.sendMsg(mHandler, -1);
        	}
        }.start();
	}
	
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        		case -1:   //广告图片加载完成
        			try {
        				appList.getDataList();
	        			gridview.setAdapter(appList);
	        			progress.dismiss();
        			} catch (Exception ex) {}
        			break;
        			
        		case -2:      //积分达到100分则取消广告
        			try {
        				appList.notifyDataSetChanged();
        				// With myPoint at 99 the list is only refreshed; at 100 or more the config
        				// flag is also written and the toast shown.
        				if (myPoint>=100) {
        					PC_SYS_CONFIG.setConfValue(myApp, "IF_REMOVEAD", "1");
        					Toast.makeText(MyAppActivity.this, "系统已为您自动去除广告", 0).show();
        				}
        			} catch(Exception ex) {}
        			break;
        			
                default:
                    super.handleMessage(msg);
            }
        }
    };
}

/*
 * Picks a city and opens its metro map, stored as /sdcard/fenlevel/highrail/metromap/<code>.jia,
 * downloading the file first when needed. The activity is its own IQMsgDlgCallback, so confirming
 * either download question calls onSureClick, which downloads on a background thread and reports
 * through mHandler. On success the handler calls showMap, which saves the city and opens
 * MetroShowActivity.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;

import java.io.File;

public class MetroQueryActivity extends ParentActivity implements IQMsgDlgCallback{
	final String DOWNLOAD_URL="http://dl.dbank.com/c0h30b3ph3";
	CodeSpinner metrocity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmetroquery);
		
		// The last city shown is restored, defaulting to beijing; it is saved only when showMap
		// actually opens a map.
		String ss = PC_SYS_CONFIG.getConfValue(MetroQueryActivity.this,"METRO_CITY","beijing");		
		
		metrocity = (CodeSpinner)findViewById(R.id.metrocity);
		metrocity.setCode(ss);
		
		Button buttonquery=(Button)findViewById(R.id.query);
		buttonquery.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				String city = metrocity.getCode();
				String cityMap="/sdcard/fenlevel/highrail/metromap/"+city+".jia";
				File myFile =new File(cityMap);
				// A zero-length file counts as missing, so the map opens only when a non-empty
				// file exists for the selected code.
				if (myFile.exists() && myFile.length()>0){
					showMap();
				}else{
					String s = metrocity.getName();
					Android.QMsgDlg(MetroQueryActivity.this,s+"的地铁运行图文件不存在，是否下载？",MetroQueryActivity.this);
				}
			}
		});
		
		Button downloadmetro=(Button)findViewById(R.id.download);
		downloadmetro.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				String city = metrocity.getCode();
				String cityMap="/sdcard/fenlevel/highrail/metromap/"+city+".jia";
				File myFile =new File(cityMap);
				if (myFile.exists() && myFile.length()>0){					
					String s = metrocity.getName();
					Android.QMsgDlg(MetroQueryActivity.this,s+"的地铁运行图文件已经存在，是否重新下载？",MetroQueryActivity.this);
				}else{
					// With no file yet, the download starts without asking.
					onSureClick();
				}
			}
		});
	}
	
	/**显示地铁图**/
	private void showMap(){
		String cityMap="/sdcard/fenlevel/highrail/metromap/"+metrocity.getCode()+".jia";
		File myFile =new File(cityMap);
		// Checked again because this also runs after a download, when the file may still be
		// missing.
		if (myFile.exists() && myFile.length()>0){
			//保存城市
			PC_SYS_CONFIG.setConfValue(MetroQueryActivity.this,"METRO_CITY",metrocity.getCode());
	  		//查询
			Intent intent=new Intent();
			Bundle mybundel=new Bundle();
			mybundel.putString("citycode",metrocity.getCode());
			mybundel.putString("cityname",metrocity.getName());
			intent.putExtras(mybundel);
			intent.setClass(MetroQueryActivity.this, MetroShowActivity.class);
			startActivity(intent);	
			finish();			
		}else{
			Toast.makeText(this, "线路图不存在", Toast.LENGTH_SHORT).show();
		}
	}

	ProgressDialog progress;
	Handler mHandler = new Handler(){
 		public void handleMessage(Message msg) {
 			super.handleMessage(msg);
 			// The dialog is dismissed for both results; onSureClick creates it before starting the
 			// thread, so it is set by the time a message arrives.
 			progress.dismiss();
 			if (msg.what==-1){
 				Toast.makeText(MetroQueryActivity.this, "下载地铁运行图文件完成", Toast.LENGTH_SHORT).show();
 				showMap();					
 			}else if (msg.what==-2){
 				Toast.makeText(MetroQueryActivity.this, "下载地铁运行图文件出错", Toast.LENGTH_SHORT).show();
 			}
 		}
 	};	 
	public void onSureClick() {
		progress = Android.runningDlg(this,"正在下载地铁运行图...");
		Thread t1=new Thread(){  
			public void run(){			 		
				 // The city is read on the worker thread, so the file is named for the city
				 // selected when it runs.
				 String city = metrocity.getCode();
				 String cityMap="/sdcard/fenlevel/highrail/metromap/"+city+".jia";
				 
				 // The download goes to tmp.jia and exceptions are only printed; success is judged
				 // solely by a non-empty temporary file, which is renamed to the city's map name
				 // before -1 is posted, otherwise -2.
				 try{
					// 下载地铁图
					SrvProxy.download(DOWNLOAD_URL, city+".jpg", 
							"/sdcard/fenlevel/highrail/metromap/tmp.jia", null);
				 }catch(Exception e){
					 e.printStackTrace();
				 }
				 
				 //重命名
				 File myFile =new File("/sdcard/fenlevel/highrail/metromap/tmp.jia");
				 if (myFile.exists() && myFile.length()>0){	
					 File myFile1 =new File(cityMap);
					 myFile.renameTo(myFile1); 
					 SrvProxy.sendMsg(mHandler,-1);
				 }else{
					 SrvProxy.sendMsg(mHandler,-2);
				 }
            } //end run();
  		};//end Thread;
  		t1.start();
	}
}

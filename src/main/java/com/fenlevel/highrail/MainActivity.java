/*
 * Main menu screen. On creation it sends any crash log left by the last run, counts launches to
 * offer a shortcut on the first one, starts location lookup, posts a pushed notice, wires each
 * menu button to its screen and checks for a newer version. The version check goes through
 * mHandler: a -2 message makes it compare versions and ask, and updateCallback starts the update.
 * Back asks for confirmation and sets ifExit, which onDestroy uses to end the process.
 */
package com.fenlevel.highrail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenlevel.highrail.elong.HotelQueryActivity;
import com.fenlevel.highrail.pub.MyApplication;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.tongcheng.SceneryQueryActivity;
import com.fenlevel.pub.AndPub;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.AppUpdate;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.UpdateService;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

public class MainActivity extends ParentActivity {
	/**
	 * Set only when the exit dialog is confirmed; onDestroy kills the process only then, so
	 * destruction for any other reason leaves the process running.
	 */
	boolean ifExit=false;
	AppUpdate appupdate;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // 检测程序是否正常退出
        MobclickAgent.onError(this); 
        // This onResume is paired with the onPause in onDestroy, not with the activity's own pause
        // and resume.
        MobclickAgent.onResume(this);      
        
        //启用新消息提醒
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);
        
      //正常退出则上次异常退出标志为0
        String ifLastException = PC_SYS_CONFIG.getConfValue(MyApplication.myApp,"IF_LAST_EXCEPTION","0");        
        // A value of "1" means the last run left a crash log; the flag is reset to "0" before the
        // log is read and reported, so it goes out at most once even if reading fails.
        if (wwpublic.ss(ifLastException).equalsIgnoreCase("1")){
        	//上次为异常退出，设置标志0仅发送一次
        	PC_SYS_CONFIG.setConfValue(MyApplication.myApp,"IF_LAST_EXCEPTION","0");
        	//发送到友盟
        	String errmsg = AndPub.readSdcardTextFile("/sdcard/fenlevel/highrail/ex.cr").toString();
        	MobclickAgent.reportError(this, errmsg);        	
        }        
        
        //统计程序启动次数
        int iCount=0;
        try{
        	// A missing value defaults to "0", so the first launch stores 1 and the second 2; if
        	// parsing fails iCount stays 0 and nothing is stored.
        	String stt = PC_SYS_CONFIG.getConfValue(myApp,"APP_START_TIME",Integer.toString(iCount));
        	iCount = Integer.parseInt(stt)+1;
        	PC_SYS_CONFIG.setConfValue(myApp,"APP_START_TIME", Integer.toString(iCount));
        }catch(Exception e){
		}
        // The shortcut question appears only for a count of 1 (first launch) or 0 (unreadable
        // value), and only its confirm button adds the shortcut.
        if (iCount<=1){
        	Android.QMsgDlg(this,"是否添加快捷方式?",new IQMsgDlgCallback(){
				@Override
				public void onSureClick() {
					SetupActivity.addShortcut(MainActivity.this);					
				}});
        }
        
        myApp.mylocate = new MyLocate(this);
        myApp.mylocate.getLocate(false);
         
        //推送通知
        try{
        	// Any notice_info value other than a single space after wwpublic.ss is posted as a
        	// notification pointing at MainActivity; exceptions are ignored so startup goes on.
        	String showNotice= MobclickAgent.getConfigParams(this, "notice_info");
        	if (!wwpublic.ss(showNotice).equalsIgnoreCase(" ")) {        		
        		AndPub.sendNotify(this, this, MainActivity.class,showNotice);        		
        	}
        }catch(Exception e){
        }
        
        Button butttrainquery =(Button)findViewById(R.id.btn_train_query);
        butttrainquery.setOnClickListener(new Button.OnClickListener(){
       	 @Override
       	 public void onClick(View v) {
       		 Intent intent=new Intent();
       		 // 设置意图要开启的Activity的类路径
       		 Bundle mybundel=new Bundle();
    	     // Both train buttons open TrainTimeQueryActivity; timeorticket selects the mode, 1
    	     // here and 2 for the ticket button.
    	     mybundel.putInt("timeorticket", 1);
    	     intent.putExtras(mybundel);
       		 intent.setClass(MainActivity.this, TrainTimeQueryActivity.class);
       		 startActivity(intent); 
       	 }//end onclick();
        });
        
        Button buttticketquery =(Button)findViewById(R.id.btn_ticket_query);
        buttticketquery.setOnClickListener(new Button.OnClickListener(){
       	 @Override
       	 public void onClick(View v) {
       		 Intent intent=new Intent();
       		 // 设置意图要开启的Activity的类路径
       		Bundle mybundel=new Bundle();
       		mybundel.putInt("timeorticket", 2);
       		intent.putExtras(mybundel);
       		intent.setClass(MainActivity.this, TrainTimeQueryActivity.class);
       		startActivity(intent); 
       	 }//end onclick();
       });        
        
       // The remaining buttons each open one screen with no extras.
       Button buttonsale =(Button)findViewById(R.id.btn_train_sale);
       buttonsale.setOnClickListener(new Button.OnClickListener(){
      	 @Override
      	 public void onClick(View v) {
      		 Intent intent=new Intent();
      		 // 设置意图要开启的Activity的类路径
      		 intent.setClass(MainActivity.this, SaleQueryActivity.class);
      		 startActivity(intent); 
      	 }//end onclick();
       }); 
       
       Button flightquery =(Button)findViewById(R.id.btn_flight_query);
       flightquery.setOnClickListener(new Button.OnClickListener(){
      	 @Override
      	 public void onClick(View v) {
      		 Intent intent=new Intent();
      		 // 设置意图要开启的Activity的类路径
      		 intent.setClass(MainActivity.this, com.fenlevel.highrail.elong.FlightQueryActivity.class);
      		 startActivity(intent); 
      	 }//end onclick();
       }); 
       
   	   Button buttonquery =(Button)findViewById(R.id.btn_hotel_query);
   	   buttonquery.setOnClickListener(new Button.OnClickListener(){
   		 @Override
   		 public void onClick(View v) {
   			 Intent intent=new Intent();
   			 intent.setClass(MainActivity.this, HotelQueryActivity.class);
   			 startActivity(intent); 
   		 }//end onclick();
   	   });        
   	   
	   Button buttonuser =(Button)findViewById(R.id.btn_user);
	   buttonuser.setOnClickListener(new Button.OnClickListener(){
		 @Override
		 public void onClick(View v) {
			 Intent intent=new Intent();
			 intent.setClass(MainActivity.this, UserActivity.class);
			 startActivity(intent); 
		 }//end onclick();
	  });

	   Button buttonscenery =(Button)findViewById(R.id.btn_scenery);
	   buttonscenery.setOnClickListener(new Button.OnClickListener(){
		 @Override
		 public void onClick(View v) {
			 Intent intent=new Intent();
			 intent.setClass(MainActivity.this, SceneryQueryActivity.class);
			 startActivity(intent); 
		 }//end onclick();
	   });        		 
        
	   Button buttoninfo =(Button)findViewById(R.id.btn_info);
	   buttoninfo.setOnClickListener(new Button.OnClickListener(){
		 @Override
		 public void onClick(View v) {
			 Intent intent=new Intent();
			 intent.setClass(MainActivity.this, InfoMainActivity.class);
			 startActivity(intent); 
		 }//end onclick();
	   });  
	   
	   Button buttonmain_more =(Button)findViewById(R.id.btn_more);
	   buttonmain_more.setOnClickListener(new Button.OnClickListener(){
		 @Override
		 public void onClick(View v) {
			 Intent intent=new Intent();
			 intent.setClass(MainActivity.this, MoreActivity.class);
			 startActivity(intent); 
		 }//end onclick();
	   });        		 
	   Button buttongroupon =(Button)findViewById(R.id.btn_groupon);
	   buttongroupon.setOnClickListener(new Button.OnClickListener(){
		 @Override
		 public void onClick(View v) {
			 Intent intent=new Intent();
			 intent.setClass(MainActivity.this, com.fenlevel.highrail.elong.GrouponActivity.class);
			 startActivity(intent); 
		 }//end onclick();
	   });
	   
	   //检测版本更新	   
	   appupdate =new AppUpdate(this,mHandler);	   
	   // Only a result of 1 sends -2 to mHandler, which does the version comparison and shows the
	   // prompt.
	   int iCheck = appupdate.checkAppUpdate();
	   if (iCheck==1){
		   SrvProxy.sendMsg(mHandler,-2);
	   }
	   
	   // Files under /sdcard need external storage, so a missing card only brings a warning and
	   // startup still completes.
	   if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Android.WMsgDlg(this,"检测到SDCARD不可用，可能会影响某些功能的正常使用！");
	   }
    }
    
    /**
     * Runs from the update prompt; appupdate is always assigned in onCreate before that prompt can
     * appear.
     */
    IQMsgDlgCallback updateCallback = new IQMsgDlgCallback(){
    	public void onSureClick(){
    		UpdateService.callUpdate(MainActivity.this, appupdate.appUpdateUrl, getString(R.string.app_name)); 
    	}
    };
    
    /**
     * Created with the activity on the main thread, so it exists when onCreate hands it to
     * AppUpdate and its dialogs and toasts run on the UI thread.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == -1)
            {
            }
            else if (msg.what == -2)
            {
            	// Any failure here, such as a non-numeric saved code, silently drops the prompt.
            	try{
            		   
                    //检查本地版本
                 	int curvercode=0;
                 	PackageInfo pinfo =null;
                 	// The installed versionCode is only the default for CURR_APP_VERCODE:
                 	// installed 5 with nothing saved gives 5, so newvercode 6 prompts; with 6
                 	// saved, newvercode 6 does not.
                 	pinfo = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(),0);
                 	curvercode = pinfo.versionCode;        				
                 	
                    String stt = PC_SYS_CONFIG.getConfValue(MainActivity.this,"CURR_APP_VERCODE",Integer.toString(curvercode));
                    curvercode = Integer.parseInt(stt);
                    if (appupdate.newvercode>curvercode){
                    	//发现新版本，询问是否更新
                    	Android.QMsgDlg(MainActivity.this, 
                    			getString(R.string.hint_soft_update),
                    			"发现新版本:\n"+appupdate.updateinfo+"\n按[确认]执行更新\n按[取消]取消更新(本版本不再提示更新)",
                    			updateCallback,appupdate.appUpdateCancel); 
                    }
            	}catch(Exception ex){
            		
            	}
            }
            else if (msg.what == -3){
            	// -3 reports a failed update with a short toast.
            	Toast.makeText(MainActivity.this, "应用更新失败", Toast.LENGTH_SHORT).show();   
            }
        }
    };
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result=true;
		// super.onKeyDown is skipped for Back, so the screen closes only through the dialog's
		// confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this); 
			builder.setTitle(R.string.hint_title_exit_confirm); 
			builder.setIcon(R.drawable.dlgquest);
			builder.setMessage(R.string.hint_exit_soft); 

			builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 
					dialog.dismiss(); 
					// onDestroy runs later than this click handler, so it still sees ifExit set to
					// true.
					MainActivity.this.finish();
					ifExit=true;
				} //end onClick();              
			}); 

			builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 
					dialog.dismiss(); 
				} 
			}); 

			builder.create().show(); 			 
			return false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}   /***************end onkeydown()****************/
	
	
	@Override
	protected void onDestroy(){   //退出应用,清理暂用的BMapManager
		// A failure in either call is only printed, so super.onDestroy always runs.
		try{
			MobclickAgent.onPause(this); 
			MyApplication.myApp.mBMapMan.stop();
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
		try{
			// Killing the process after super.onDestroy ends every activity and thread of the app,
			// and happens only after a confirmed exit.
			if (ifExit) android.os.Process.killProcess(android.os.Process.myPid());   // 退出正常
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Each return to this screen clears the flight, hotel and room selections held on myApp, so
	 * earlier choices do not carry over.
	 */
	@Override
	protected void onResume(){
		//清空以往数据
		myApp.arrive_flight=null;
		myApp.leave_flight=null;
		myApp.curr_hotel=null;
		myApp.curr_room=null;
		super.onResume();
	}
}

/*
 * Builds the "more" menu screen: after loading the layout and ad area it starts analytics
 * tracking, hides the app-list row unless the channel is "other", and gives each row of the layout
 * its own click handler. Most rows either open another activity or show a dialog, toast or system
 * chooser. The rows share no state beyond the activity itself. The update row runs an AppUpdate
 * check whose return code picks one of three outcomes. The analytics call made in onCreate is
 * paired with the one in onDestroy.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.AppUpdate;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.UpdateService;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

//更多应用

public class MoreActivity extends ParentActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmore);
        setTitle(R.string.btn_more);
        setAdShow();
        
        //友盟统计
        MobclickAgent.onResume(this);

        //广告显示判断
        LinearLayout myapp_layout=(LinearLayout)findViewById(R.id.myapp);
    	// Only a case-insensitive match of "other" keeps the myapp row visible, so "OTHER" keeps
    	// it and "market" hides it; a null channel also hides it, because equalsIgnoreCase(null)
    	// is false.
    	String schannel= this.getChannel();
    	if(!"other".equalsIgnoreCase(schannel)){
    		myapp_layout.setVisibility(View.GONE);
    	}
    	
        //自动帮你装机必备
    	LinearLayout zjbb_layout=(LinearLayout)findViewById(R.id.zjbb);
        zjbb_layout.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
        		boolean ifExists=false;
        		// getPackageInfo throws when the package is not installed, and the empty catch
        		// leaves ifExists false in that case, so the download prompt is shown instead of
        		// launching.
        		try {
	        		if (getPackageManager().getPackageInfo("com.bodong.dianjinbibei",
	        				0)!=null) {
	        			ifExists=true;
	        		}
        		} catch (Exception ex) {
        		}
        		
        		if (ifExists) {
        			Intent intent=getPackageManager().getLaunchIntentForPackage("com.bodong.dianjinbibei");
        			startActivity(intent);
        		} else {
    				Android.QMsgDlg(MoreActivity.this, "是否由91推出的装机必备？",
    							new IQMsgDlgCallback() {
        							public void onSureClick() {
        								// The download URL comes from the online config parameter
        								// "dianjinbibei"; when wwpublic.ss of it equals a single
        								// space, the built-in fallback URL is used instead.
        								String surl=MobclickAgent.getConfigParams(MoreActivity.this, "dianjinbibei");
        								if (wwpublic.ss(surl).equalsIgnoreCase(" ")) surl="http://203.0.113.10/webtax/ldcx/ldcx3.war";
        								UpdateService.callUpdate(MoreActivity.this,
        										surl,"装机必备");
        							}
    				});
        	   }
        	}
        });
        
        //更多佳软应用
        LinearLayout fenlevel_layout=(LinearLayout)findViewById(R.id.fenlevel);
        fenlevel_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(MoreActivity.this, MyAppActivity.class);
                startActivity(intent);
                // Finishing right after starting removes this menu from the back stack, so leaving
                // MyAppActivity does not return here; the favourites and settings rows do the
                // same.
                finish();
            }
        });
        
        //我的收藏
        LinearLayout myhot_layout=(LinearLayout)findViewById(R.id.myhot);
        myhot_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(MoreActivity.this, MyhotActivity.class);
                startActivity(intent);
                finish();
            }
        });
        
        //设置列表
        LinearLayout setup_layout=(LinearLayout)findViewById(R.id.setup);
        setup_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(MoreActivity.this, SetupActivity.class);
                startActivity(intent);
                finish();
            }
        });
        
        LinearLayout share_layout=(LinearLayout)findViewById(R.id.share);
        share_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is shared through ACTION_SEND with the app name as subject, and
				// createChooser makes the system show the picker on every tap instead of reusing a
				// default app.
				Intent intent=new Intent(Intent.ACTION_SEND); 
		        intent.setType("text/plain"); 
		        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); 
		        intent.putExtra(Intent.EXTRA_TEXT, "我正在使用“高铁时代 火车查询”手机软件，无广告功能全，非常好用，推荐给大家。\n http://static.sc.hiapk.com/html/2011/08/209517.html");
		        startActivity(Intent.createChooser(intent, "高铁时代"));
	       }
        });
        
        //帮助
        LinearLayout help_layout=(LinearLayout)findViewById(R.id.help);
        help_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	// Help and about both go through UserAboutActivity.callUserAbout, differing only
            	// in the text file name and the title string passed.
            	UserAboutActivity.callUserAbout(MoreActivity.this, 
					"help.txt", getString(R.string.tv_help));
            }
        });
        
        //评分
        LinearLayout star_layout=(LinearLayout)findViewById(R.id.tostar);
        star_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	try{
	                // Opens this package's store details page through a market: URI; if no app
	                // handles it, the exception is swallowed and the tap does nothing.
	                Uri uri = Uri.parse("market://details?id="+getPackageName());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
            	} catch (Exception ex){
				}
            }
        });
        
        //关于列表
        LinearLayout about_layout=(LinearLayout)findViewById(R.id.about);
        about_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	UserAboutActivity.callUserAbout(MoreActivity.this, 
					"about.txt", getString(R.string.tv_about));
            }
        });
        
        //意见反馈
        LinearLayout suggest_layout=(LinearLayout)findViewById(R.id.suggest);
        suggest_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	// Feedback is opened only when SrvProxy reports a network connection; otherwise
            	// the user just sees a short toast.
            	if (SrvProxy.isNetworkConnected(MoreActivity.this)) {
            		//友盟意见反馈
	                UMFeedbackService.openUmengFeedbackSDK(MoreActivity.this);
            	} else {
            		Toast.makeText(MoreActivity.this, "未联网，无法执行意见反馈", Toast.LENGTH_SHORT).show();
            	}
            }
        });
        
        //应用更新
        LinearLayout update_layout=(LinearLayout)findViewById(R.id.download);
        update_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	// checkAppUpdate is called directly in the click handler, and its return code
            	// chooses the branch: 0 for already up to date, 1 for a newer version found, 2 for
            	// a failed check; any other value does nothing.
            	AppUpdate appupdate=new AppUpdate(MoreActivity.this,null);
            	int iRet=appupdate.checkAppUpdate();
            	if (iRet==0) {
            		// Even when up to date, if myApp.isIfAdVerse() is true the user is offered the
            		// ad-free build, with appupdate.appUpdateSure as the confirm callback.
            		if (myApp.isIfAdVerse()) {
	            		Android.QMsgDlg(MoreActivity.this, "应用更新确认", 
	            				"当前应用已是最新版本，是否更新成无广告版？", appupdate.appUpdateSure,null);
            		} else {
            			Toast.makeText(MoreActivity.this, "当前应用已是最新版本,谢谢您的使用!", Toast.LENGTH_SHORT).show();
            		}
            	} else if (iRet==1) {
            		// The confirm callback downloads appupdate.appUpdateUrl through UpdateService,
            		// and the dialog text uses appupdate.updateinfo; both are read from the same
            		// AppUpdate object that ran the check.
            		IQMsgDlgCallback updateCallback=new IQMsgDlgCallback(){
            			public void onSureClick() {
   		        			UpdateService.callUpdate(MoreActivity.this,
   		        					appupdate.appUpdateUrl,getString(R.string.app_name));
   		        		}
   		        	};
   		        	Android.QMsgDlg(MoreActivity.this, "应用更新确认", 
   		        			"发现新版本:\n"+appupdate.updateinfo+"\n\n是否确认更新？", updateCallback,null);
            	} else if (iRet==2) {
            		Toast.makeText(MoreActivity.this, "检查更新失败,请检查您的网络情况!", Toast.LENGTH_SHORT).show();
            	}
            }
        });
    }
    
    @Override
    protected void onDestroy()
    {
    	// Pairs with the onResume call in onCreate, so the tracked session spans the whole
    	// activity lifetime.
    	MobclickAgent.onPause(this);
    	super.onDestroy();
    }
}

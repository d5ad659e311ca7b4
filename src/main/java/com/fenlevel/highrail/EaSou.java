/*
 * Hosts a WebView that loads the URL passed to callWeb, or a fixed page for types 1 and 2, with an
 * optional hint line above it. callWeb packs type, url, keyword, title and hint text into the
 * launch intent, and onCreate reads them back, shows a progress dialog and starts the load. When
 * loading reaches 100 the dialog closes; if the hint is showing, a background thread waits 20
 * seconds and then signals mHandler to hide it. Links open inside the same WebView, and Back walks
 * its history before leaving the screen.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

public class EaSou extends ParentActivity {
	WebView webview;
	TextView hint;
	ProgressDialog progress;

	String sUrl = "", keyWord = "", title = "", hintinfo = "";
	int type, iKeyCount = 0;

	/**
	 * Static, so any ParentActivity can open this screen; each argument travels as an intent extra
	 * and is read back under the same key in onCreate.
	 */
	public static void callWeb(ParentActivity c, int type, String url, String keyword, String title, String hintinfo) {
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putInt("type", type);
		myBundelForName.putString("url", url);
		myBundelForName.putString("keyword", keyword);
		myBundelForName.putString("title", title);
		myBundelForName.putString("hintinfo", hintinfo);
		intent.putExtras(myBundelForName);
		intent.setClass(c, EaSou.class);
		c.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maineasou);

		try {
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			type = myBundle.getInt("type");

			sUrl = myBundle.getString("url");
			keyWord = myBundle.getString("keyword");
			title = myBundle.getString("title");
			hintinfo = myBundle.getString("hintinfo");
		} catch (Exception e1) {
			keyWord = "";
		}

		if (type == 1 || type == 2) {
			sUrl = "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=0&cid=YOUR_EASOU_CID";
			title = "宜搜在线";
		}
		setTitle(title);
		webview = (WebView) this.findViewById(R.id.webview);
		hint = (TextView) this.findViewById(R.id.hint);
		// The hint row is hidden when wwpublic.ss turns hintinfo into a single space; otherwise
		// the text shows until the timer below hides it.
		if (wwpublic.ss(hintinfo).equalsIgnoreCase(" ")) {
			hint.setVisibility(View.GONE);
		} else {
			hint.setText(hintinfo);
		}
		WebSettings websettings = webview.getSettings();
		websettings.setBuiltInZoomControls(true);
		websettings.setSupportZoom(true);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int prog) {
				if (prog == 100) {
					if (progress != null)
						progress.dismiss();
					// 提示信息显示20秒后隐藏
					if (hint.getVisibility() == View.VISIBLE) {
						// Each page load that reaches 100 while the hint is visible starts its own
						// 20 second timer.
						new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(20000);
								} catch (Exception e) {
									e.printStackTrace();
								}
								SrvProxy.sendMsg(mHandler, -1);
							}
						}.start();
					}
				}

			}
		});

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of passing it to another app.
				view.loadUrl(url); // 直接使用loadUrl装载
				return true;
			}
		});
		// The dialog is created before loadUrl, so the chrome client has one to dismiss once
		// progress hits 100.
		progress = Android.runningDlg(this, "正在载入...");
		webview.loadUrl(sUrl);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				hint.setVisibility(View.GONE);
				break;
			}
		}
	};

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bBack = false;
		// Back with history steps the WebView back; any other key, or Back with no history, gets
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) // 表示按返回键
		{
			webview.goBack(); // 后退
			bBack = false;
		} else {
			bBack = super.onKeyDown(keyCode, event);
		}
		return bBack;
	}

}

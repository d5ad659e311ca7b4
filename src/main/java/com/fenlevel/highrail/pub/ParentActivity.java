/*
 * Base activity that the screens extend. onCreate fetches the shared MyApplication, through which
 * the database adapter, ad state and position are reached. The ad banner works in two steps:
 * setAdShow loads the list and picture on a worker thread, stores the chosen ad in showAd and
 * posts to adHandler. adHandler then builds the view on the UI thread and wires its click to
 * adClick. The other helpers open the nearby map, or the railway booking page in the app or the
 * browser.
 */
package com.fenlevel.highrail.pub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.AdShowPicActivity;
import com.fenlevel.highrail.EaSou;
import com.fenlevel.highrail.R;
import com.fenlevel.pub.AdInfo;
import com.fenlevel.pub.AndPub;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.DbAdapter;
import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.ImageProc;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

import java.io.File;
import java.net.URLEncoder;

/**
 * The base of every screen: the app (myApp) and its database, the channel, the ad banner, the nearby map
 * and the railway booking page.
 */
public class ParentActivity extends Activity implements DbInterface {
	/**
	 * Set only in onCreate, so subclasses must call super.onCreate before using it.
	 */
	public MyApplication myApp;
	/** The railway's booking page, with the route and date to fill in. */
	static final String TRAIN_BOOKING_URL = "https://kyfw.12306.cn/otn/leftTicket/init?linktypeid=dc&fs=%s&ts=%s&date=%s";
	/**
	 * Written by setAdShow's worker thread before it sends the message, and read by adHandler.
	 */
	private AdInfo showAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
	}

	public DbAdapter getDbAdapter() {
		return myApp.dbAdapter;
	}

	/**
	 * The distribution channel (meta-data UMENG_CHANNEL of the manifest), "" when there is none.
	 */
	public String getChannel() {
		try {
			// A manifest without meta-data leaves metaData null. That null, like an unknown
			// package, ends in the empty catch and gives "".
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String s = ai.metaData.getString("UMENG_CHANNEL");
			if (s != null)
				return s;
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * True on the 91 and hiapk channels.
	 */
	public boolean if91Channel() {
		String s = getChannel();
		return "91".equalsIgnoreCase(s) || "hiapk".equalsIgnoreCase(s);
	}

	/**
	 * Shows the next ad of myApp.adList in the layout's adLayout, unless ads were removed. The ad list and
	 * the ad's picture are fetched on a worker thread when missing.
	 */
	public void setAdShow() {
		// Screens whose layout has no adLayout get no banner.
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		if (adLayout == null)
			return;
		// Hidden first, so the banner appears only once adHandler has a view to put in it.
		adLayout.setVisibility(View.GONE);
		if (!myApp.isIfAdVerse())
			return;
		new Thread() {
			public void run() {
				try {
					// After one success the ad server is read only once per process. A failed read
					// throws into the catch and leaves the banner hidden.
					if (!myApp.ifInitAd)
						myApp.initAd();
					if (myApp.adList.size() > 0) {
						// The counter is shared by all screens, so each call shows the next ad in
						// turn.
						myApp.myAdOrder++;
						AdInfo ad = myApp.adList.get(myApp.myAdOrder % myApp.adList.size());
						String spic = "/sdcard/fenlevel/ad/show_pic_" + ad.getAdid() + ".jia";
						File file = new File(spic);
						// Downloads only when the ad has a picture address and no cached file with
						// content exists. An existing cached file is reused as it is.
						if (!wwpublic.ss(ad.getShow_picurl()).equalsIgnoreCase(" ") && (!file.exists() || file.length() <= 0))
							SrvProxy.getURLSrc(ad.getShow_picurl(), spic);
						showAd = ad;
						// Hands off to adHandler, because views may only be changed on the UI
						// thread.
						SrvProxy.sendMsg(adHandler, -1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the UI thread, so it uses that thread's looper
	 * and handleMessage runs there.
	 */
	private Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			final AdInfo ad = showAd;
			if (adLayout == null || ad == null)
				return;
			// show_type 1 means text only. Any other type tries the cached picture through
			// ImageProc with the sizes 320 and 48, and falls back to text when no bitmap comes
			// back.
			View view;
			// 图片广告，无图片时显示文字
			Bitmap bit = ad.getShow_type() == 1 ? null
					: ImageProc.getBitmap("/sdcard/fenlevel/ad/show_pic_" + ad.getAdid() + ".jia", 320, 48);
			if (bit != null) {
				ImageView image = new ImageView(ParentActivity.this);
				image.setImageBitmap(bit);
				image.setAdjustViewBounds(true);
				view = image;
			} else {
				TextView text = new TextView(ParentActivity.this);
				// Uses the ad name when the show text is blank.
				text.setText(wwpublic.ss(ad.getShow_text()).equalsIgnoreCase(" ") ? ad.getAd_name() : ad.getShow_text());
				view = text;
			}
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					adClick(ad);
				}
			});
			// Clears the previous ad first, so repeated calls never stack banners.
			adLayout.removeAllViews();
			adLayout.addView(view);
			adLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * The ad's click action by after_click: 1/2 download, 3 in-app page, 4 browser, 5 picture page, 6 dial.
	 */
	private void adClick(final AdInfo ad) {
		// Any exception is swallowed, for example when no app handles the browser or dial intent.
		try {
			if (ad.getAfter_click() == 1 || ad.getAfter_click() == 2) {
				Android.QMsgDlg(this, "是否下载" + ad.getAd_name() + "？", new IQMsgDlgCallback() {
					public void onSureClick() {
						// Starts only from sts 1 or 3. While a download is marked or running (sts
						// 2), confirming again does nothing.
						if (ad.getSts() == 1 || ad.getSts() == 3) {
							ad.setSts(2);
							myApp.startAdDownload(ParentActivity.this);
							Toast.makeText(ParentActivity.this, "正在下载...", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else if (ad.getAfter_click() == 3) {
				EaSou.callWeb(this, 4, ad.getAfter_url(), "", ad.getAd_name(), "");
			} else if (ad.getAfter_click() == 4) {
				AndPub.callUrl(this, ad.getAfter_url());
			} else if (ad.getAfter_click() == 5) {
				Intent intent = new Intent();
				intent.setClass(this, AdShowPicActivity.class);
				startActivity(intent);
			} else if (ad.getAfter_click() == 6) {
				// For this action, after_url holds the phone number.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ad.getAfter_url())));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The map around the own position with the places found for keyword.
	 */
	public void callNearbyBaiduMapView(String keyword) {
		// Locate type 0 counts as no position fix.
		if (myApp.mylocate == null || myApp.mylocate.getLocateType() == 0) {
			Android.EMsgDlg(this, "未能定位您的位置，请稍候再试");
			return;
		}
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putInt("maptype", 2);
		myBundelForName.putDouble("latitude", myApp.mylocate.getLatitude());
		myBundelForName.putDouble("longitude", myApp.mylocate.getLongitude());
		myBundelForName.putString("remark", keyword);
		intent.putExtras(myBundelForName);
		// The map screen is opened by class name and reads the extras above.
		intent.setClassName(this, "com.fenlevel.pub.BaiduMapView");
		startActivity(intent);
	}

	/**
	 * The railway's booking page for the route and date ("yyyy-MM-dd"; any may be ""), in the app.
	 */
	public void ticketReservation(String from, String to, String date) {
		EaSou.callWeb(this, 4, trainBookingUrl(from, to, date), "", getString(R.string.btn_train_reservation), "");
	}

	/**
	 * The railway's booking page for the route and date, in the browser.
	 */
	public void ticketReservation2(String from, String to, String date) {
		AndPub.callUrl(this, trainBookingUrl(from, to, date));
	}

	/**
	 * Each part is URL-encoded before it goes into the query string. If encoding throws, for
	 * example on a null argument, all three values are left empty, so a partly filled address is
	 * never returned.
	 */
	private String trainBookingUrl(String from, String to, String date) {
		try {
			return String.format(TRAIN_BOOKING_URL, URLEncoder.encode(from, "UTF-8"), URLEncoder.encode(to, "UTF-8"),
					URLEncoder.encode(date, "UTF-8"));
		} catch (Exception e) {
			return String.format(TRAIN_BOOKING_URL, "", "", "");
		}
	}
}

/*
 * Shows a picture for the ad taken from the app's shared ad list, and responds to a tap according
 * to that ad's click mode. The picture is cached in a file whose path is built from the ad id. If
 * that file is missing or empty, a background thread fetches it and then signals mHandler, which
 * calls setInfo on the UI thread to decode and show it. The click listener is registered before ad
 * is assigned, but it reads ad only when tapped, and by then onCreate has set it.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.AdInfo;
import com.fenlevel.pub.SrvProxy;

import java.io.File;

public class AdShowPicActivity extends ParentActivity {
	ImageView imageview;
	AdInfo ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adshowpic);
		setTitle("图片浏览");

		imageview = (ImageView) findViewById(R.id.image1);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Modes 1 and 2 queue a download only while sts is 1 or 3. Setting sts to 2
					// first means a second tap during the download does nothing.
					if (ad.getTwo_after_click() == 1 || ad.getTwo_after_click() == 2) {
						if (ad.getSts() == 1 || ad.getSts() == 3) {
							ad.setSts(2);
							ad.setDownfrom(2);
							myApp.startAdDownload(AdShowPicActivity.this);
							Toast.makeText(AdShowPicActivity.this, "正在下载...", Toast.LENGTH_SHORT).show();
						}
					} else if (ad.getTwo_after_click() == 3) {
						EaSou.callWeb(AdShowPicActivity.this, 4, ad.getTwo_after_url(), "", ad.getAd_name(), "");
					} else if (ad.getTwo_after_click() == 4) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW"); // 这个属性是附加action
						Uri content_url = Uri.parse(ad.getTwo_after_url());
						intent.setData(content_url); // 设置内容地址
						startActivity(intent);
					} else if (ad.getTwo_after_click() == 5) {
						Intent intent = new Intent();
						// Mode 5 opens a fresh instance of this screen, which picks its ad again
						// by the same myAdOrder rule.
						intent.setClass(AdShowPicActivity.this, AdShowPicActivity.class);
						startActivity(intent);
					} else if (ad.getTwo_after_click() == 6) {
						Uri telUri = Uri.parse("tel:" + ad.getTwo_after_url());
						Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
						startActivity(intent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// adList must be non-empty, because the modulo by its size throws ArithmeticException on
		// zero. For example, myAdOrder 7 with 3 ads selects index 1.
		ad = myApp.adList.get(myApp.myAdOrder % myApp.adList.size());
		String fileName = "/sdcard/fenlevel/highrail/ad/after_pic_" + ad.getAdid() + ".jia";

		File file = new File(fileName);
		if (file.exists() && file.length() > 0) {
			setInfo();
		} else {
			new Thread() {
				@Override
				public void run() {
					try {
						String fileName = "/sdcard/fenlevel/highrail/ad/after_pic_" + ad.getAdid() + ".jia";
						SrvProxy.getURLSrc(ad.getAfter_url(), fileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This runs after the fetch succeeds or throws, so the handler is signalled
					// either way; setInfo then rechecks the file and leaves the image empty if
					// nothing usable was written.
					SrvProxy.sendMsg(mHandler, -1);
				}
			}.start();
		}

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 图片下载结束，显示图片
				setInfo();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	private void setInfo() {
		try {
			String fileName = "/sdcard/fenlevel/highrail/ad/after_pic_" + ad.getAdid() + ".jia";
			File file = new File(fileName);
			if (!file.exists())
				return;
			if (file.length() <= 0)
				return;
			// decodeFile returns null for data it cannot decode, and setImageBitmap then shows no
			// image.
			Bitmap bit = BitmapFactory.decodeFile(fileName);
			imageview.setImageBitmap(bit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

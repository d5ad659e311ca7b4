/*
 * callUpdate packs the download address and title into a start intent. onStartCommand then builds
 * an ongoing notice with a custom progress view, plus a Handler that redraws that view from
 * percentages sent as msg.what. A background thread fetches the file through SrvProxy.getURLSrc,
 * which feeds that Handler. When the fetch ends, the thread replaces the progress notice with a
 * finished or failed one under the same id, startId, and then stops the service for that start.
 */
package com.fenlevel.pub;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.fenlevel.highrail.R;

import java.io.File;

/**
 * Downloads an APK to /sdcard/fenlevel/<title>.apk with a progress notice, then hands it to the installer.
 */
public class UpdateService extends Service {

	/**
	 * The extra keys "url" and "title" must match the ones onStartCommand reads.
	 */
	public static void callUpdate(Context ctx, String apkUrl, String title) {
		Intent intent = new Intent(ctx, UpdateService.class);
		intent.putExtra("url", apkUrl);
		intent.putExtra("title", title);
		ctx.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra("url");
		final String title = intent.getStringExtra("title");
		final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_view);
		views.setImageViewResource(R.id.ivLogo, R.drawable.icon);
		final Notification.Builder builder = new Notification.Builder(this, AndPub.notifyChannel(this))
				.setSmallIcon(R.drawable.icon).setContentTitle(title).setCustomContentView(views).setOngoing(true);
		// The Handler is created on the thread running onStartCommand, so updates from the
		// download thread are posted back there. msg.what is the percent: 42 shows "42%" and fills
		// 42 of the 0–100 bar.
		final Handler progress = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				views.setTextViewText(R.id.tvProcess, "正在下载" + title + " " + msg.what + "%");
				views.setProgressBar(R.id.pbDownload, 100, msg.what, false);
				nm.notify(startId, builder.build());
			}
		};
		SrvProxy.sendMsg(progress, 0);
		new Thread() {
			public void run() {
				File file = new File("/sdcard/fenlevel/" + title + ".apk");
				Notification.Builder done = new Notification.Builder(UpdateService.this, AndPub.notifyChannel(UpdateService.this))
						.setSmallIcon(R.drawable.icon).setContentTitle(title).setAutoCancel(true);
				try {
					SrvProxy.getURLSrc(url, file.getPath(), progress);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					done.setContentText("下载完成，点击安装").setContentIntent(
							PendingIntent.getActivity(UpdateService.this, 0, install, PendingIntent.FLAG_IMMUTABLE));
					startActivity(install);
				} catch (Exception e) {
					e.printStackTrace();
					done.setContentText("应用更新失败");
				}
				// Drops progress messages that are still queued, so none can redraw the ongoing
				// notice after the final one is posted under the same id.
				progress.removeCallbacksAndMessages(null);
				nm.notify(startId, done.build());
				// Stops the service only for this start; a later start keeps it running.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}

package com.fenlevel.pub;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenlevel.highrail.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class AndPub {
	static final String NOTIFY_CHANNEL = "highrail";

	/**
	 * Opens url in the browser.
	 */
	public static void callUrl(Context ctx, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ctx.startActivity(intent);
	}

	/**
	 * Posts a status-bar notice with text; a tap on it opens the screen target.
	 */
	public static void sendNotify(Context ctx, Context owner, Class<?> target, String text) {
		Intent intent = new Intent(owner, target);
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification notice = new Notification.Builder(ctx, notifyChannel(ctx)).setSmallIcon(R.drawable.icon)
				.setContentTitle(ctx.getString(R.string.app_name)).setContentText(text).setTicker(text)
				.setContentIntent(pi).setAutoCancel(true).build();
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.app_name, notice);
	}

	/**
	 * The app's notification channel, created when missing.
	 */
	static String notifyChannel(Context ctx) {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, ctx.getString(R.string.app_name),
				NotificationManager.IMPORTANCE_DEFAULT));
		return NOTIFY_CHANNEL;
	}

	/**
	 * The text of the file (UTF-8); empty when it cannot be read.
	 */
	public static StringBuffer readSdcardTextFile(String path) {
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
				sb.append(line).append("\n");
			in.close();
		} catch (Exception e) {
		}
		return sb;
	}
}

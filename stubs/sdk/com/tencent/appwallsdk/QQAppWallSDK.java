package com.tencent.appwallsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for Tencent's app wall SDK (com.tencent.appwallsdk.QQAppWallSDK), which no registry serves. The
 * wall itself (a list of apps served by Tencent) cannot be had; the stand-in keeps what the app sets up:
 * the app id, the view that opens the wall and the auto-install switch.
 */
public class QQAppWallSDK {
	public static long appId;
	public static Activity activity;
	public static View triggerView;
	public static boolean autoInstall;

	public static void init(long id, Activity act) {
		appId = id;
		activity = act;
	}

	public static void setTriggerView(View view) {
		triggerView = view;
	}

	public static void setAutoInstall(boolean auto) {
		autoInstall = auto;
	}
}

package com.tencent.appwallsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for Tencent's app wall SDK (com.tencent.appwallsdk.QQAppWallSDK), which no registry serves. The
 * wall itself (a list of apps served by Tencent) cannot be had; the stand-in keeps the view that opens the
 * wall, where a run or test can read it.
 */
public class QQAppWallSDK {
	public static View triggerView;

	public static void init(long id, Activity act) {
		// no wall server to sign in to
	}

	public static void setTriggerView(View view) {
		triggerView = view;
	}

	public static void setAutoInstall(boolean auto) {
		// no wall, so nothing to install
	}
}

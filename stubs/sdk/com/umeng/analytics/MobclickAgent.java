package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves.
 * Nothing is sent anywhere: sessions and events go nowhere, error reports are kept in reportedErrors, where a
 * run or test can read them. Online parameters (getConfigParams) come from the system properties
 * "umeng.&lt;key&gt;", so a run sets what the Umeng console would have set.
 */
public class MobclickAgent {
	/** Texts handed to reportError, oldest first. */
	public static final List<String> reportedErrors = new ArrayList<String>();

	public static void onError(Context context) {
		// the app's own crash handler (MyApplication) keeps the crash text; nothing to send
	}

	public static void onResume(Context context) {
		// no analytics server: sessions are not counted
	}

	public static void onPause(Context context) {
		// no analytics server: sessions are not counted
	}

	public static synchronized void reportError(Context context, String error) {
		reportedErrors.add(error);
	}

	public static void onEvent(Context context, String eventId) {
		// no analytics server: events are not counted
	}

	public static void onEvent(Context context, String eventId, String label) {
		// no analytics server: events are not counted
	}

	/** The online parameter key: the system property "umeng."+key, "" when not set (as the SDK answers before any online config arrives). */
	public static String getConfigParams(Context context, String key) {
		return System.getProperty("umeng." + key, "");
	}
}

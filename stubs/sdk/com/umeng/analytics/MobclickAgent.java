package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves.
 * Nothing is sent anywhere: sessions, events and error reports are kept in the static lists below, where a
 * run or test can read them. Online parameters (getConfigParams) come from the system properties
 * "umeng.&lt;key&gt;", so a run sets what the Umeng console would have set.
 */
public class MobclickAgent {
	/** Texts handed to reportError, oldest first. */
	public static final List<String> reportedErrors = new ArrayList<String>();
	/** Events as "id" or "id:label", oldest first. */
	public static final List<String> events = new ArrayList<String>();
	/** Class names of the contexts whose session is open (onResume without onPause yet). */
	public static final List<String> sessions = new ArrayList<String>();
	/** Whether onError armed the crash catcher. */
	public static boolean errorCatching;

	public static void onError(Context context) {
		errorCatching = true;
	}

	public static synchronized void onResume(Context context) {
		sessions.add(context.getClass().getName());
	}

	public static synchronized void onPause(Context context) {
		sessions.remove(context.getClass().getName());
	}

	public static synchronized void reportError(Context context, String error) {
		reportedErrors.add(error);
	}

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		events.add(eventId + ":" + label);
	}

	/** The online parameter key: the system property "umeng."+key, "" when not set (as the SDK answers before any online config arrives). */
	public static String getConfigParams(Context context, String key) {
		return System.getProperty("umeng." + key, "");
	}
}

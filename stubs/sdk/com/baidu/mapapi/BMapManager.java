package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK 1.x engine manager (com.baidu.mapapi.BMapManager), which no registry
 * serves. The real one loads a native engine and checks the app key; here it only keeps whether it runs,
 * which MKSearch asks before it searches.
 */
public class BMapManager {
	private final Context context;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean start() {
		started = context != null;
		return started;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	boolean isStarted() {
		return started;
	}
}

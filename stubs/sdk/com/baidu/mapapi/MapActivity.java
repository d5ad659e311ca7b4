package com.baidu.mapapi;

import android.app.Activity;

/**
 * Stand-in for the Baidu map SDK 1.x MapActivity (com.baidu.mapapi.MapActivity): the Activity a MapView must
 * live in. initMapActivity succeeds once the manager has been started, as the SDK asks.
 */
public abstract class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return manager != null && manager.isStarted();
	}

	protected abstract boolean isRouteDisplayed();
}

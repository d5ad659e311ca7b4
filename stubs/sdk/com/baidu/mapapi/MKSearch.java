package com.baidu.mapapi;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu map SDK 1.x MKSearch (com.baidu.mapapi.MKSearch). The nearby POI search is
 * computed from the places in PoiData: those whose name or kind contains the keyword and that lie within
 * the radius of the point, nearest first, at most one page. As with the SDK, the answer reaches the listener
 * later, on the main thread; no place found gives (null, type, ERROR_RESULT_NOT_FOUND).
 */
public class MKSearch {
	public static final int TYPE_POI_LIST = 11;
	public static final int ERROR_RESULT_NOT_FOUND = 100;
	private static int poiPageCapacity = 10;

	private BMapManager manager;
	private MKSearchListener listener;

	public static void setPoiPageCapacity(int capacity) {
		poiPageCapacity = capacity;
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return manager != null && listener != null;
	}

	/** Returns 0 when the search was sent, -1 when init was not done or the manager does not run. */
	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		if (listener == null || manager == null || !manager.isStarted()) {
			return -1;
		}
		final ArrayList<MKPoiInfo> found = PoiData.nearBy(key, center, radius, poiPageCapacity);
		final MKSearchListener to = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (found.isEmpty()) {
					to.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
				} else {
					to.onGetPoiResult(new MKPoiResult(found), TYPE_POI_LIST, 0);
				}
			}
		});
		return 0;
	}
}

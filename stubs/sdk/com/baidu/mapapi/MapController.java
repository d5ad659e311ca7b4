package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK 1.x MapController (com.baidu.mapapi.MapController): moves the stand-in MapView's centre and zoom. */
public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setCenter(GeoPoint point) {
		view.center = point;
		view.invalidate();
	}

	public int setZoom(int zoom) {
		view.zoom = Math.max(3, Math.min(18, zoom));
		view.invalidate();
		return view.zoom;
	}
}

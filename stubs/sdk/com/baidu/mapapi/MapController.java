package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK 1.x MapController (com.baidu.mapapi.MapController): the stand-in MapView draws no map, so there is no view to move. */
public class MapController {
	public void setCenter(GeoPoint point) {
		// no map drawn
	}

	public void setZoom(int zoom) {
		// no map drawn
	}
}

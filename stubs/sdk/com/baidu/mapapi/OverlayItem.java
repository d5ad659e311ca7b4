package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK 1.x OverlayItem (com.baidu.mapapi.OverlayItem): one marked point with a title and a snippet; the stand-in keeps the point and the title. */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}

package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK 1.x MKPoiInfo (com.baidu.mapapi.MKPoiInfo): one place found by a POI search. */
public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
}

package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK 1.x MKSearchListener (com.baidu.mapapi.MKSearchListener): the answers of MKSearch, called on the main thread. */
public interface MKSearchListener {
	void onGetPoiResult(MKPoiResult res, int type, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);

	void onGetTransitRouteResult(MKTransitRouteResult res, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult res, int error);

	void onGetAddrResult(MKAddrInfo res, int error);
}

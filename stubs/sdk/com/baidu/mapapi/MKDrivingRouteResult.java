package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK 1.x MKDrivingRouteResult (com.baidu.mapapi.MKDrivingRouteResult). The app only names it as a parameter
 * of MKSearchListener and runs no search that gives one, so it carries nothing.
 */
public class MKDrivingRouteResult {
}

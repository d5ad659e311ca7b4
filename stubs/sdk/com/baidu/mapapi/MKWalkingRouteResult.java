package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK 1.x MKWalkingRouteResult (com.baidu.mapapi.MKWalkingRouteResult). The app only names it as a parameter
 * of MKSearchListener and runs no search that gives one, so it carries nothing.
 */
public class MKWalkingRouteResult {
}

package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK 1.x MKAddrInfo (com.baidu.mapapi.MKAddrInfo). The app only names it as a parameter
 * of MKSearchListener and runs no search that gives one, so it carries nothing.
 */
public class MKAddrInfo {
}

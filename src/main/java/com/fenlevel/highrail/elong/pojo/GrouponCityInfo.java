/*
 * City offering group buys: its text id, its display name, and GrouponCnt, the number of group
 * buys there. All are plain fields with getters and setters.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 有团购的城市
 *
 */
public class GrouponCityInfo {
	String CityID;// 城市ID
	String CityName;// 城市名称
	int GrouponCnt;// 团购数量

	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public int getGrouponCnt() {
		return GrouponCnt;
	}
	public void setGrouponCnt(int grouponCnt) {
		GrouponCnt = grouponCnt;
	}
}

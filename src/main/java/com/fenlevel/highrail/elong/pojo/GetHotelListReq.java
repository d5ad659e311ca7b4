/*
 * Hotel list search. City, hotel and area names narrow the search; check-in and check-out dates, a
 * price range and a star code filter it; paging and ordering shape the result; and a position with
 * a radius allows searching around a point. The only defaults are a new MHeader and a page size of
 * 20, so unset numbers read 0 and unset names and dates read null.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

/**
 * 获取酒店列表的请求实体bean
 *
 */
public class GetHotelListReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 城市名称 */
	String CityName;
	/** 酒店名称 */
	String HotelName;
	/** 行政区或商圈名称 */
	String AreaName;
	/** 入住日期 */
	Date CheckInDate;
	/** 离店日期 */
	Date CheckOutDate;
	/** 最低价格 */
	int LowestPrice;
	/** 最高价格 */
	int HighestPrice;
	/** 星级，0为不限 */
	int StarCode;
	/** 页码，从0开始 */
	int PageIndex;
	/** 每页条数 */
	int PageSize = 20;
	/** 排序 */
	int OrderBy;
	/** 是否按位置查询 */
	boolean IsPositioning;
	/** 纬度 */
	double Latitude;
	/** 经度 */
	double Longitude;
	/** 查询半径（米） */
	int Radius;

	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getHotelName() {
		return HotelName;
	}
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	/**
	 * The Date objects are stored and returned as the same references, so changing one after
	 * setting it also changes the request.
	 */
	public Date getCheckInDate() {
		return CheckInDate;
	}
	public void setCheckInDate(Date checkInDate) {
		CheckInDate = checkInDate;
	}
	public Date getCheckOutDate() {
		return CheckOutDate;
	}
	public void setCheckOutDate(Date checkOutDate) {
		CheckOutDate = checkOutDate;
	}
	public int getLowestPrice() {
		return LowestPrice;
	}
	public void setLowestPrice(int lowestPrice) {
		LowestPrice = lowestPrice;
	}
	public int getHighestPrice() {
		return HighestPrice;
	}
	public void setHighestPrice(int highestPrice) {
		HighestPrice = highestPrice;
	}
	public int getStarCode() {
		return StarCode;
	}
	public void setStarCode(int starCode) {
		StarCode = starCode;
	}
	/**
	 * Pages count from 0 here, while GetCurrentGrouponListReq starts at 1. The second page of 20
	 * is index 1, covering results 21 to 40.
	 */
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getOrderBy() {
		return OrderBy;
	}
	public void setOrderBy(int orderBy) {
		OrderBy = orderBy;
	}
	public boolean isPositioning() {
		return IsPositioning;
	}
	public void setPositioning(boolean isPositioning) {
		IsPositioning = isPositioning;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public int getRadius() {
		return Radius;
	}
	public void setRadius(int radius) {
		Radius = radius;
	}
}

/*
 * Holds the hotel details that belong to a group-buy product, as plain fields with paired getters
 * and setters. The identifiers and contact data are strings, while the position is two primitive
 * doubles.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 团购产品所属酒店的信息
 *
 */
public class TuanHotelDetailInfo {
	String HotelID;// 酒店ID
	String HotelName;// 酒店名称
	String Address;// 地址
	String Telephone;// 预约电话
	String SightNearBy;// 周边景点
	/**
	 * A primitive double, so a value never set reads 0.0; it cannot be null.
	 */
	double Latitude;// 纬度
	/**
	 * Like Latitude, this defaults to 0.0 when the reply never set it.
	 */
	double Longitude;// 经度

	public String getHotelID() {
		return HotelID;
	}
	public void setHotelID(String hotelID) {
		HotelID = hotelID;
	}
	public String getHotelName() {
		return HotelName;
	}
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getSightNearBy() {
		return SightNearBy;
	}
	public void setSightNearBy(String sightNearBy) {
		SightNearBy = sightNearBy;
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
}

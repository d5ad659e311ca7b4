/*
 * Carries one hotel's detail result: an error flag and message, identity, location, descriptive
 * texts, room list, star, pictures, comment counts and extension fields. Every field is read and
 * written through a plain getter and setter with no validation or conversion, so the object holds
 * what was assigned. Lists are kept by reference, and unset numbers stay at zero.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * 酒店详细信息的响应
 *
 */
public class GetHotelDetailResp {
	/** 是否错误 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 酒店ID */
	String HotelId;
	/** 酒店名称 */
	String HotelName;
	/** 纬度 */
	double Latitude;
	/** 经度 */
	double Longitude;
	/** 电话 */
	String Phone;
	/** 地址 */
	String Address;
	/** 商圈信息 */
	String AreaName;
	/** 简介 */
	String FeatureInfo;
	/** 概况 */
	String GeneralAmenities;
	/** 预订规则描述 */
	String BookingRuleDesc;
	/** 交通指南／周边景点 */
	String TrafficAndAroundInformations;
	/** 酒店房型列表 */
	List<RoomType> Rooms;
	/** 酒店星级 */
	int Star;
	/** 酒店照片地址(小图) */
	String PicUrl;
	/** 大图地址列表 */
	List<String> PicUrls;
	/** 好评度 */
	double Rating;
	/** 好评数 */
	int GoodCommentCount;
	/** 差评数 */
	int BadCommentCount;
	/** 总评论数 */
	int TotalCommentCount;
	/** 温馨提示 */
	String HelpfulTips;
	/** 扩展字段的选择位 */
	int ExtendByteField;
	/** 扩展字段  json对象转换成的string */
	String ExtendDespField;
	/**
	 * Under JavaBeans naming this pair exposes the property "error" rather than "isError"; the
	 * field defaults to false.
	 */
	public boolean isError() {
		return IsError;
	}
	public void setError(boolean isError) {
		IsError = isError;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public String getHotelName() {
		return HotelName;
	}
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
	/**
	 * Defaults to 0 when no star value has been set, so 0 cannot be told apart from an unset
	 * value.
	 */
	public int getStar() {
		return Star;
	}
	public void setStar(int star) {
		Star = star;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	/**
	 * Returns the stored list itself, which is null until setPicUrls is called; adding to it
	 * changes this response.
	 */
	public List<String> getPicUrls() {
		return PicUrls;
	}
	public void setPicUrls(List<String> picUrls) {
		PicUrls = picUrls;
	}
	public int getGoodCommentCount() {
		return GoodCommentCount;
	}
	public void setGoodCommentCount(int goodCommentCount) {
		GoodCommentCount = goodCommentCount;
	}
	public int getBadCommentCount() {
		return BadCommentCount;
	}
	public void setBadCommentCount(int badCommentCount) {
		BadCommentCount = badCommentCount;
	}
	/**
	 * Kept separately from the good and bad counts, and nothing here checks that it equals their
	 * sum; for example, 30 good and 5 bad may sit beside a total of 50.
	 */
	public int getTotalCommentCount() {
		return TotalCommentCount;
	}
	public void setTotalCommentCount(int totalCommentCount) {
		TotalCommentCount = totalCommentCount;
	}
	public double getRating() {
		return Rating;
	}
	public void setRating(double rating) {
		Rating = rating;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	/**
	 * Longitude and latitude are separate doubles defaulting to 0.0, so an unset position reads as
	 * 0.0, 0.0.
	 */
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getFeatureInfo() {
		return FeatureInfo;
	}
	public void setFeatureInfo(String featureInfo) {
		FeatureInfo = featureInfo;
	}
	public String getGeneralAmenities() {
		return GeneralAmenities;
	}
	public void setGeneralAmenities(String generalAmenities) {
		GeneralAmenities = generalAmenities;
	}
	public String getBookingRuleDesc() {
		return BookingRuleDesc;
	}
	public void setBookingRuleDesc(String bookingRuleDesc) {
		BookingRuleDesc = bookingRuleDesc;
	}
	public String getTrafficAndAroundInformations() {
		return TrafficAndAroundInformations;
	}
	public void setTrafficAndAroundInformations(String trafficAndAroundInformations) {
		TrafficAndAroundInformations = trafficAndAroundInformations;
	}
	/**
	 * Returns the room list by reference; it is null, not empty, until set.
	 */
	public List<RoomType> getRooms() {
		return Rooms;
	}
	public void setRooms(List<RoomType> rooms) {
		Rooms = rooms;
	}
	public String getHelpfulTips() {
		return HelpfulTips;
	}
	public void setHelpfulTips(String helpfulTips) {
		HelpfulTips = helpfulTips;
	}
	/**
	 * Stored as a plain int with no bit handling in this class, and set independently of
	 * ExtendDespField.
	 */
	public int getExtendByteField() {
		return ExtendByteField;
	}
	public void setExtendByteField(int extendByteField) {
		ExtendByteField = extendByteField;
	}
	public String getExtendDespField() {
		return ExtendDespField;
	}
	public void setExtendDespField(String extendDespField) {
		ExtendDespField = extendDespField;
	}
	
	
}

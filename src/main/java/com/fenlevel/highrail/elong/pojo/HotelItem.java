/*
 * Holds one hotel's listing data (location, review counts, pricing and recommended room types) as
 * package-private fields with plain getters and setters. It stores what it is given and computes
 * nothing. Unset fields keep Java defaults: null for strings and the room list, zero for numbers.
 * So a zero price or distance cannot be told apart from one that was never set.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * 酒店信息
 *
 */
public class HotelItem {
	String HotelId;// 酒店id
	String HotelName;// 酒店名称
	int StarCode;// 酒店星级
	double Latitude;// 酒店所在地纬度
	double Longitude;// 酒店所在地经度
	String Address;// 酒店地址
	/**
	 * Kept as a double so fractional metres pass through unchanged, and nothing here checks it
	 * against the coordinates above.
	 */
	double Distance;// 酒店距离 (Mete）
	String DistrictName;// 酒店所在区县
	String PicUrl;// 图片地址
	/**
	 * The list reference is stored and returned as-is, not copied, so changes a caller makes to it
	 * show up in this hotel; it is null until set.
	 */
	List<RoomType> RecommendRooms;// 推荐的房型
	int GoodCommentCount;// 点评好评数
	int BadCommentCount;// 点评差评数
	/**
	 * The three counts are stored independently and nothing derives the total from good plus bad,
	 * so with 40 good and 2 bad the total stays whatever was last set.
	 */
	int TotalCommentCount;// 点评总数
	/**
	 * The amount only has meaning alongside Currency below, but the two are set separately and
	 * nothing here ties them together.
	 */
	double LowestPrice;// 最低价信息
	String Currency;// 最低价信息的币种
	double Rating;// 星级
	String HotelGiftDesp;// 赠送礼品描述(多个用“;”号分割)
	String LastMinutesDesp;// 酒店特惠描述（多个用“;”号分割）

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public int getStarCode() {
		return StarCode;
	}

	public void setStarCode(int starCode) {
		StarCode = starCode;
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

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public List<RoomType> getRecommendRooms() {
		return RecommendRooms;
	}

	public void setRecommendRooms(List<RoomType> recommendRooms) {
		RecommendRooms = recommendRooms;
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

	public int getTotalCommentCount() {
		return TotalCommentCount;
	}

	public void setTotalCommentCount(int totalCommentCount) {
		TotalCommentCount = totalCommentCount;
	}

	public double getLowestPrice() {
		return LowestPrice;
	}

	public void setLowestPrice(double lowestPrice) {
		LowestPrice = lowestPrice;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public double getRating() {
		return Rating;
	}

	public void setRating(double rating) {
		Rating = rating;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}

	public String getHotelGiftDesp() {
		return HotelGiftDesp;
	}

	public void setHotelGiftDesp(String hotelGiftDesp) {
		HotelGiftDesp = hotelGiftDesp;
	}

	public String getLastMinutesDesp() {
		return LastMinutesDesp;
	}

	public void setLastMinutesDesp(String lastMinutesDesp) {
		LastMinutesDesp = lastMinutesDesp;
	}

}

/*
 * Carries a hotel list result: an error flag and message, a hotel count and the list of items,
 * each behind a plain getter and setter.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * 获取酒店列表的响应
 *
 */
public class GetHotelListResp {
	/** 是否有错误 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 酒店数 */
	int HotelCount;
	/** 酒店列表 */
	List<HotelItem> HotelList;
	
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
	/**
	 * The count is set apart from the list, so it may differ from getHotelList().size(); it
	 * defaults to 0 and the list to null.
	 */
	public int getHotelCount() {
		return HotelCount;
	}
	public void setHotelCount(int hotelCount) {
		HotelCount = hotelCount;
	}
	public List<HotelItem> getHotelList() {
		return HotelList;
	}
	public void setHotelList(List<HotelItem> hotelList) {
		HotelList = hotelList;
	}
}

/*
 * Districts and business areas of a city: an error flag and message plus a list of Location items.
 * The list starts null, and the getter and setter hand over the same reference without copying.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * 获取城市行政区和商圈的响应
 *
 */
public class GetLocationListResp {
	/** 是否有错误 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 行政区和商圈列表 */
	List<Location> LocationList;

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
	public List<Location> getLocationList() {
		return LocationList;
	}
	public void setLocationList(List<Location> locationList) {
		LocationList = locationList;
	}
}

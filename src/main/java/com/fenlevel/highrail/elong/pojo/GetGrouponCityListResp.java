/*
 * Holds a city list result: an error flag and message, CityListCount and the GrouponCityInfo
 * entries. CityListCount is stored separately and is not derived from CityList, which starts as
 * null.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetGrouponCityListResp {
	boolean IsError;
	String ErrorMessage;
	int CityListCount;
	List<GrouponCityInfo> CityList;

	public boolean isError() {
		return IsError;
	}

	public void setError(boolean isError) {
		// The explicit this. here writes the same field that the other setters assign by its bare
		// name.
		this.IsError = isError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public int getCityListCount() {
		return CityListCount;
	}

	public void setCityListCount(int cityListCount) {
		CityListCount = cityListCount;
	}

	public List<GrouponCityInfo> getCityList() {
		return CityList;
	}

	public void setCityList(List<GrouponCityInfo> cityList) {
		CityList = cityList;
	}
}

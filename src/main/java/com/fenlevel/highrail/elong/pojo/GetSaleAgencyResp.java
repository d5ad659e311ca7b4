/*
 * Three lists arrive together: ProvinceList as plain names, CityList for the province that was
 * asked, and SaleAgencyList of SaleAgency entries for the asked city. Alongside the error flag and
 * message, all three start null. Each getter returns the stored list itself, so a caller that adds
 * to it changes the response.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * Provinces, the cities of the asked province and the agencies of the asked city.
 */
public class GetSaleAgencyResp {
	/** 是否出错 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 省份列表 */
	List<String> ProvinceList;
	/** 所选省份的城市列表 */
	List<String> CityList;
	/** 代售点列表 */
	List<SaleAgency> SaleAgencyList;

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
	public List<String> getProvinceList() {
		return ProvinceList;
	}
	public void setProvinceList(List<String> provinceList) {
		ProvinceList = provinceList;
	}
	public List<String> getCityList() {
		return CityList;
	}
	public void setCityList(List<String> cityList) {
		CityList = cityList;
	}
	public List<SaleAgency> getSaleAgencyList() {
		return SaleAgencyList;
	}
	public void setSaleAgencyList(List<SaleAgency> saleAgencyList) {
		SaleAgencyList = saleAgencyList;
	}
}

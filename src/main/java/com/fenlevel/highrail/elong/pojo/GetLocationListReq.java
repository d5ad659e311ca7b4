/*
 * Request for a city's districts and business areas by city name, with a new MHeader built for
 * each instance.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 获取城市行政区和商圈的请求实体bean
 *
 */
public class GetLocationListReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 城市名称 */
	String CityName;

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
}

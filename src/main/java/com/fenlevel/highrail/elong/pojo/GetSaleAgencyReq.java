/*
 * Holds the header, province and city for an agency query. Header gets a new MHeader per instance,
 * Province and City start null, and each accessor reads or replaces one field.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * Ticket sale agencies of a province and city (action GetSaleAgency); blank values ask for the first of the list.
 */
public class GetSaleAgencyReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 省份 */
	String Province;
	/** 城市 */
	String City;

	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
}

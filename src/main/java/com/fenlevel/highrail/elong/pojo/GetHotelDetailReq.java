/*
 * Holds the inputs of a hotel detail request: a header object, a hotel id, check-in and check-out
 * dates and a currency flag, each read and written through a plain getter and setter with no
 * checks. The header starts as a new MHeader and the hotel id as an empty string, while both dates
 * stay null until set.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

/**
 * 获取酒店详细信息的请求实体bean
 *
 */
public class GetHotelDetailReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 酒店ID */
	String HotelId = "";
	/** 入住日期 */
	Date CheckInDate;
	/** 离店日期 */
	Date CheckOutDate;
	/** 是否需要返回房价的人民币等值 */
	boolean CurrencySupport = false;
	
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
	/**
	 * Returns the stored Date itself, not a copy, so changing it changes this request.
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
	public boolean isCurrencySupport() {
		return CurrencySupport;
	}
	public void setCurrencySupport(boolean currencySupport) {
		CurrencySupport = currencySupport;
	}
}

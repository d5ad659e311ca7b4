/*
 * Request for one hotel's comments: a new MHeader built per instance and the hotel id as text.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 获取酒店评论的请求实体bean
 *
 */
public class GetHotelCommentsReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 酒店ID */
	String HotelId;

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
}

/*
 * Holds an order lookup request: a header, created as a new MHeader, and an int order number that
 * defaults to 0.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 获取酒店订单的请求实体bean
 *
 */
public class GetHotelOrderReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	int OrderNo;
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public int getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}
}

/*
 * Request body for cancelling an order: a header, a card number and an order number; Header starts
 * as a fresh MHeader so it is non-null until setHeader passes null.
 */
package com.fenlevel.highrail.elong.pojo;

public class CancelHotelOrderReq {
	MHeader Header = new MHeader();
	long CardNo;
	int OrderNo;
	
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public long getCardNo() {
		return CardNo;
	}
	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}
	public int getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}
	
}

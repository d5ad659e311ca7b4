/*
 * Wraps a header and a CreateGrouponOrder into one request; both are created up front, so callers
 * can fill them through the getters without setting them first.
 */
package com.fenlevel.highrail.elong.pojo;

public class CreateGrouponOrderReq {
	MHeader Header = new MHeader();
	CreateGrouponOrder OrderReq = new CreateGrouponOrder();
	
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public CreateGrouponOrder getOrderReq() {
		return OrderReq;
	}
	public void setOrderReq(CreateGrouponOrder orderReq) {
		OrderReq = orderReq;
	}
	
}

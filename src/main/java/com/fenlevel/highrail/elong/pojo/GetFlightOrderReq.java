/*
 * A request that names one flight order by an int OrderNo, together with an MHeader created at
 * construction. OrderNo reads 0 until it is set.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetFlightOrderReq {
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

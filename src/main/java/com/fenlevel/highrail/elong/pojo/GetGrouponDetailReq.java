/*
 * A request that asks for one item by its int ProdId, together with an MHeader created at
 * construction. ProdId reads 0 until it is set.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetGrouponDetailReq {
	MHeader Header = new MHeader();
	int ProdId;

	public MHeader getHeader() {
		return Header;
	}

	public void setHeader(MHeader header) {
		Header = header;
	}

	public int getProdId() {
		return ProdId;
	}

	public void setProdId(int prodId) {
		ProdId = prodId;
	}

}

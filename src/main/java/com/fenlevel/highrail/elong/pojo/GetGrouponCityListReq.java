/*
 * A request that carries only an MHeader, which is created at construction.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetGrouponCityListReq {
	MHeader Header = new MHeader();

	public MHeader getHeader() {
		return Header;
	}

	public void setHeader(MHeader header) {
		Header = header;
	}
}

/*
 * Holds a request with a header, created as a new MHeader, and a list of code strings; the list is
 * kept by reference and is null until set.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetSelfGetAddressReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	List<String> AirPortCodeList;
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public List<String> getAirPortCodeList() {
		return AirPortCodeList;
	}
	public void setAirPortCodeList(List<String> airPortCodeList) {
		AirPortCodeList = airPortCodeList;
	}
	
}

/*
 * Holds a request with a header, created as a new MHeader, and a TypeCode string that is null
 * until set.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetPlaneTypeInfoReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	String TypeCode;
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getTypeCode() {
		return TypeCode;
	}
	public void setTypeCode(String typeCode) {
		TypeCode = typeCode;
	}
	
}

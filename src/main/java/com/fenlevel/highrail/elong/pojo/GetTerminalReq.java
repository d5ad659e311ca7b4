/*
 * Holds a request with a header, created as a new MHeader, plus AirPortCode and FlightNumber
 * strings; both strings stay null until set and are not checked for format.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetTerminalReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	String AirPortCode;
	String FlightNumber;
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getAirPortCode() {
		return AirPortCode;
	}
	public void setAirPortCode(String airPortCode) {
		AirPortCode = airPortCode;
	}
	public String getFlightNumber() {
		return FlightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}
}

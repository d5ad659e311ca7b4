/*
 * Holds a request with a header, created as a new MHeader, and a TrainName string that is null
 * until set.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetStopTimesReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	String TrainName;
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getTrainName() {
		return TrainName;
	}
	public void setTrainName(String trainName) {
		TrainName = trainName;
	}
}

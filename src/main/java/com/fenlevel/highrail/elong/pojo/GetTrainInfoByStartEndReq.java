/*
 * Request for the trains running between two stations on a date: a new MHeader plus three text
 * fields, with the date in yyyy-MM-dd form. No field is checked or converted here.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * Trains between two stations on a date (action GetTrainInfoByStartEnd); a station may be a name or its telecode.
 */
public class GetTrainInfoByStartEndReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 出发站 */
	String StartStation;
	/** 到达站 */
	String EndStation;
	/** 乘车日期 yyyy-MM-dd */
	String TrainDate;

	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	/**
	 * Both stations are kept as the text given, whether a name or a telecode.
	 */
	public String getStartStation() {
		return StartStation;
	}
	public void setStartStation(String startStation) {
		StartStation = startStation;
	}
	public String getEndStation() {
		return EndStation;
	}
	public void setEndStation(String endStation) {
		EndStation = endStation;
	}
	public String getTrainDate() {
		return TrainDate;
	}
	public void setTrainDate(String trainDate) {
		TrainDate = trainDate;
	}
}

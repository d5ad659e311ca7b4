/*
 * Request for the trains at one station on a date: a new MHeader per instance, the station name,
 * and the travel date as yyyy-MM-dd text, each with a getter and setter.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * Trains calling at a station on a date (action GetTrainInfoByStation).
 */
public class GetTrainInfoByStationReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 车站 */
	String StationName;
	/** 乘车日期 yyyy-MM-dd */
	String TrainDate;

	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getTrainDate() {
		return TrainDate;
	}
	public void setTrainDate(String trainDate) {
		TrainDate = trainDate;
	}
}

/*
 * Request for one train's basic information: a new MHeader, the train number, the travel date, and
 * optional boarding and alighting stations. Each field is read or replaced by its own accessor.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * One train by its number (action GetTrainBasicInfo); with stations given, times and seats are for that part of the route.
 */
public class GetTrainBasicInfoReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 车次 */
	String TrainName;
	/** 乘车日期 yyyy-MM-dd */
	String TrainDate;
	/** 上车站，可为空 */
	String StartStation;
	/** 下车站，可为空 */
	String EndStation;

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
	/**
	 * TrainDate is text, not a Date, so it is kept exactly in the yyyy-MM-dd form the caller
	 * writes.
	 */
	public String getTrainDate() {
		return TrainDate;
	}
	public void setTrainDate(String trainDate) {
		TrainDate = trainDate;
	}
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
}

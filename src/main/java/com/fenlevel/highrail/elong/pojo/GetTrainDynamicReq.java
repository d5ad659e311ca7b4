/*
 * Request for a train's status at one station: a new MHeader, the train number, the station name,
 * and QueryType, which is 1 for arrival and 2 for departure.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * Running status of a train at a station at the time of the request (action GetTrainDynamic).
 */
public class GetTrainDynamicReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/** 车次 */
	String TrainName;
	/** 车站 */
	String StationName;
	/** 1 到站 2 出发 */
	int QueryType;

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
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public int getQueryType() {
		return QueryType;
	}
	/**
	 * QueryType reads 0 when never set, which matches neither value.
	 */
	public void setQueryType(int queryType) {
		QueryType = queryType;
	}
}

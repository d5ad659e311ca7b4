/*
 * Holds one stop of a train's timetable: the station, the arrival and departure times, the stay
 * and the distance. Every field is a string, so stay minutes and kilometres arrive as text, and a
 * caller doing arithmetic must parse them itself.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * One stop of a train (element of GetStopTimesResp.StopTimeList); times are "HH:mm", "----" where there is none (first and last stop).
 */
public class StopTime {
	/** 车站 */
	String StationName;
	/** 到达时间 */
	String ArriveTime;
	/** 开车时间 */
	String StartTime;
	/** 停留分钟 */
	String StayTime;
	/** 里程（公里） */
	String Distance;

	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getArriveTime() {
		return ArriveTime;
	}
	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	/**
	 * Returns the text exactly as set; nothing here parses it or checks that it is a number.
	 */
	public String getStayTime() {
		return StayTime;
	}
	public void setStayTime(String stayTime) {
		StayTime = stayTime;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
}

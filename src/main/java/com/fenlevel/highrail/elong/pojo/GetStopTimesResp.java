/*
 * Carries a stop list result: an error flag and message, a stop count and the list of StopTime
 * entries.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetStopTimesResp {

	/** 是否发生错误 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 列车经过的车站数量 */
	int StopTimeCnt;
	/** 列车经过的车站列表 */
	List<StopTime> StopTimeList;
	
	public boolean isError() {
		return IsError;
	}
	public void setError(boolean isError) {
		IsError = isError;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	/**
	 * The count is stored apart from the list and may differ from its size; it defaults to 0 while
	 * the list defaults to null.
	 */
	public int getStopTimeCnt() {
		return StopTimeCnt;
	}
	public void setStopTimeCnt(int stopTimeCnt) {
		StopTimeCnt = stopTimeCnt;
	}
	public List<StopTime> getStopTimeList() {
		return StopTimeList;
	}
	public void setStopTimeList(List<StopTime> stopTimeList) {
		StopTimeList = stopTimeList;
	}
	
}

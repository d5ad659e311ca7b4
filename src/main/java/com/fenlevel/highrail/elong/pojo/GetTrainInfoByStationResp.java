/*
 * Carries one page of a by-station train result: error flag and message, current page, total
 * pages, total count and a list of TrainInfoByStaion entries.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetTrainInfoByStationResp {
	/** 是否出错 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 当前请求页 */
	int CurPageIndex;
	/** 请求总页数 */
	int AllPageCount;
	/** 列车总数 */
	int TrainListCnt;
	/** 车次信息列表 */
	List<TrainInfoByStaion> TrainInfoStations;
	
	/**
	 * Unlike the two other train list responses, the error flag here is a primitive boolean, so it
	 * reads false when unset and the pair exposes the bean property "error".
	 */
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
	public int getCurPageIndex() {
		return CurPageIndex;
	}
	public void setCurPageIndex(int curPageIndex) {
		CurPageIndex = curPageIndex;
	}
	public int getAllPageCount() {
		return AllPageCount;
	}
	public void setAllPageCount(int allPageCount) {
		AllPageCount = allPageCount;
	}
	public int getTrainListCnt() {
		return TrainListCnt;
	}
	public void setTrainListCnt(int trainListCnt) {
		TrainListCnt = trainListCnt;
	}
	public List<TrainInfoByStaion> getTrainInfoStations() {
		return TrainInfoStations;
	}
	public void setTrainInfoStations(List<TrainInfoByStaion> trainInfoStations) {
		TrainInfoStations = trainInfoStations;
	}
	
	
	
}

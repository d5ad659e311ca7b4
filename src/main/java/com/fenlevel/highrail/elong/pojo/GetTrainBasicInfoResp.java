/*
 * Carries one page of a train list result: an error flag and message, current page, total pages,
 * total train count and the TrainBasicInfo list, each behind a plain accessor.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetTrainBasicInfoResp {
	/** 是否出错 */
	Boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 当前请求页 */
	int CurPageIndex;
	/** 请求总页数 */
	int AllPageCount;
	/** 列车总数 */
	int TrainListCnt;
	/** 列车信息列表 */
	List<TrainBasicInfo> TrainBacicInfoList;
	
	/**
	 * IsError is a Boolean wrapper, so it is null until set, and unboxing it into a boolean before
	 * then throws NullPointerException.
	 */
	public Boolean getIsError() {
		return IsError;
	}
	public void setIsError(Boolean isError) {
		IsError = isError;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	/**
	 * Page fields default to 0; nothing here checks that CurPageIndex lies within AllPageCount.
	 */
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
	public List<TrainBasicInfo> getTrainBacicInfoList() {
		return TrainBacicInfoList;
	}
	public void setTrainBacicInfoList(List<TrainBasicInfo> trainBacicInfoList) {
		TrainBacicInfoList = trainBacicInfoList;
	}
	
	
	
}

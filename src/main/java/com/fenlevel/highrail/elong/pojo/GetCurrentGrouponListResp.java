/*
 * Holds one page of a list response: an error flag and message, CurPageIndex, AllPageCount,
 * GrouponCnt and the GrouponItem entries in GrouponList. The counts are stored as received and are
 * not derived from the list. The boolean accessors are isError and setError, so the bean property
 * is error rather than IsError.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetCurrentGrouponListResp {
	boolean IsError;
	String ErrorMessage;
	/**
	 * CurPageIndex and AllPageCount are plain stored ints, and nothing checks that the current
	 * index lies within the page count.
	 */
	int CurPageIndex;
	int AllPageCount;
	int GrouponCnt;
	/**
	 * GrouponList starts as null, and getGrouponList returns the stored list itself, so check for
	 * null before iterating over it.
	 */
	List<GrouponItem> GrouponList;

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

	public int getGrouponCnt() {
		return GrouponCnt;
	}

	public void setGrouponCnt(int grouponCnt) {
		GrouponCnt = grouponCnt;
	}

	public List<GrouponItem> getGrouponList() {
		return GrouponList;
	}

	public void setGrouponList(List<GrouponItem> grouponList) {
		GrouponList = grouponList;
	}
}

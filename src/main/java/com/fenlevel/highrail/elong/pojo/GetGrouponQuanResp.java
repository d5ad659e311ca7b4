/*
 * Holds a QuanInfo query result: an error flag and message, QuanCnt and the Quans list. QuanCnt is
 * not derived from Quans, and Quans stays null until it is set. The boolean accessors are isError
 * and setError.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetGrouponQuanResp {

	boolean IsError;
	String ErrorMessage;
	int QuanCnt;
	List<QuanInfo> Quans;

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

	public int getQuanCnt() {
		return QuanCnt;
	}

	public void setQuanCnt(int quanCnt) {
		QuanCnt = quanCnt;
	}

	public List<QuanInfo> getQuans() {
		return Quans;
	}

	public void setQuans(List<QuanInfo> quans) {
		Quans = quans;
	}

}

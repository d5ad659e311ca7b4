/*
 * Carries a restriction result: an error flag and message plus two rule texts, ChangeRegulate and
 * ReturnRegulate, each stored as given.
 */
package com.fenlevel.highrail.elong.pojo;

public class GetRestrictionResp {
	/** 是否出错 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	String ChangeRegulate;
	String ReturnRegulate;

	
	/**
	 * Exposes the bean property "error"; defaults to false.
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
	/**
	 * Both rule strings are null until set.
	 */
	public String getChangeRegulate() {
		return ChangeRegulate;
	}
	public void setChangeRegulate(String changeRegulate) {
		ChangeRegulate = changeRegulate;
	}
	public String getReturnRegulate() {
		return ReturnRegulate;
	}
	public void setReturnRegulate(String returnRegulate) {
		ReturnRegulate = returnRegulate;
	}
	
}

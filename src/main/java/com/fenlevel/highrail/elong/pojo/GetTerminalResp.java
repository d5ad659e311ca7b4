/*
 * Terminal lookup result: an error flag with its message and the terminal as a single text value.
 * The accessors are plain, and the fields stay null or false until set.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 航站楼查询的响应
 *
 */
public class GetTerminalResp {
	/** 是否出错 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 航站楼 */
	String Terminal;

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
	public String getTerminal() {
		return Terminal;
	}
	public void setTerminal(String terminal) {
		Terminal = terminal;
	}
}

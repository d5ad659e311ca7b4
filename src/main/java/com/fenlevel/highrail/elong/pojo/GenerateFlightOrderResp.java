/*
 * Result of generating a flight order: an error flag with its message and, on success, the order
 * number. The number is kept as text rather than a numeric type, and the accessors check nothing.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 生成机票订单的响应
 *
 */
public class GenerateFlightOrderResp {
	/** 是否出错 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 订单号，数字文本 */
	String OrderNo;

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
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
}

/*
 * Result of creating a group-buy order. IsError with ErrorMessage reports a failure, while
 * IsSuccess and the numeric OrderID report the created order. The accessors set and return the
 * fields unchanged.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 创建团购订单的响应
 *
 */
public class CreateGrouponOrderResp {
	boolean IsError;
	String ErrorMessage;
	boolean IsSuccess;// 是否成功
	long OrderID;// 订单号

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
	public boolean isSuccess() {
		return IsSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public long getOrderID() {
		return OrderID;
	}
	public void setOrderID(long orderID) {
		OrderID = orderID;
	}
}

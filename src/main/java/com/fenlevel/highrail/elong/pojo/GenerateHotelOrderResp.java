/*
 * Carries the outcome of a hotel order call: two separate flags, IsError and IsSucceed, an error
 * message and the order number as a String. Nothing keeps the two flags consistent with each
 * other, and both are false until they are set.
 */
package com.fenlevel.highrail.elong.pojo;

public class GenerateHotelOrderResp {
	boolean IsError;
	String ErrorMessage;
	boolean IsSucceed;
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

	public boolean isSucceed() {
		return IsSucceed;
	}

	public void setSucceed(boolean isSucceed) {
		IsSucceed = isSucceed;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

}

/*
 * Response listing the card issuers available for payment, together with an error flag and
 * message. The list field starts null, and the getter returns whatever was set without copying it.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

/**
 * 获取信用卡类型列表的响应
 *
 */
public class GetCreditCardTypeResp {
	/** 是否有错误 */
	boolean IsError;
	/** 错误信息 */
	String ErrorMessage;
	/** 信用卡类型列表 */
	List<CreditCardType> CreditCardTypeList;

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
	public List<CreditCardType> getCreditCardTypeList() {
		return CreditCardTypeList;
	}
	public void setCreditCardTypeList(List<CreditCardType> creditCardTypeList) {
		CreditCardTypeList = creditCardTypeList;
	}
}

/*
 * Request body for a card check, matching the JSON sample below. Header starts as a new MHeader,
 * so its defaults go with each request unless setHeader replaces it.
 */
package com.fenlevel.highrail.elong.pojo;

public class VerifyCreditCardReq {
	// "Header":{},"CreditCardNo":"1234567890123456","VerifyCode":"123"
	MHeader Header =  new MHeader();

	String CreditCardNo;
	String VerifyCode;

	public MHeader getHeader() {
		return Header;
	}

	public void setHeader(MHeader header) {
		Header = header;
	}

	public String getCreditCardNo() {
		return CreditCardNo;
	}

	public void setCreditCardNo(String creditCardNo) {
		CreditCardNo = creditCardNo;
	}

	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}

}

/*
 * Card payment data: Elong card number, card type, card number, holder, verify code, certificate
 * type and number, and expiry year and month, each with a getter and setter. CreditCardType is
 * created up front, so getCreditCardType is non-null until set to null. CertificateType is
 * explicitly 0, the same as the int default. Expiry year and month stay 0 until set, and the
 * String fields stay null.
 */
package com.fenlevel.highrail.elong.pojo;

public class CreditCardInfo {
	/**
	 * int, so this card number is limited to 2147483647, unlike the long CardNo in
	 * CreateGrouponOrder.
	 */
	int ElongCardNo;
	CreditCardType CreditCardType=new CreditCardType();
	String CreditCardNumber;
	String HolderName;
	String VerifyCode;
	int CertificateType=0;
	String CertificateNumber;
	
	int ExpireYear;
	int ExpireMonth;
	
	public int getElongCardNo() {
		return ElongCardNo;
	}
	public void setElongCardNo(int elongCardNo) {
		ElongCardNo = elongCardNo;
	}
	public CreditCardType getCreditCardType() {
		return CreditCardType;
	}
	public void setCreditCardType(CreditCardType creditCardType) {
		CreditCardType = creditCardType;
	}
	public String getCreditCardNumber() {
		return CreditCardNumber;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		CreditCardNumber = creditCardNumber;
	}
	public String getHolderName() {
		return HolderName;
	}
	public void setHolderName(String holderName) {
		HolderName = holderName;
	}
	public String getVerifyCode() {
		return VerifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}
	public int getCertificateType() {
		return CertificateType;
	}
	public void setCertificateType(int certificateType) {
		CertificateType = certificateType;
	}
	public String getCertificateNumber() {
		return CertificateNumber;
	}
	public void setCertificateNumber(String certificateNumber) {
		CertificateNumber = certificateNumber;
	}
	public int getExpireYear() {
		return ExpireYear;
	}
	public void setExpireYear(int expireYear) {
		ExpireYear = expireYear;
	}
	public int getExpireMonth() {
		return ExpireMonth;
	}
	public void setExpireMonth(int expireMonth) {
		ExpireMonth = expireMonth;
	}
	
}

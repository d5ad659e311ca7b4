/*
 * Holds the result of a card check as plain fields with accessors and no logic: an error flag and
 * message, validity and list flags, the card kind and rating values.
 */
package com.fenlevel.highrail.elong.pojo;

public class VerifyCreditCardResp {
	/**
	 * IsError and IsValid are separate flags and nothing here makes one imply the other, so an
	 * unset response reports no error and not valid.
	 */
	boolean IsError;
	String ErrorMessage;
	boolean IsValid = false;
	boolean IsInBlackList;
	boolean HasVerifyCode;
	boolean InternationalCard;//是否为国际卡
	/**
	 * The field shares its name with its type: Java reads the name as the type in declarations and
	 * as this field in expressions.
	 */
	CreditCardType CreditCardType;
	int CreditLevel;
	float Rating;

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

	public boolean isValid() {
		return IsValid;
	}

	public void setValid(boolean isValid) {
		IsValid = isValid;
	}

	public boolean isInBlackList() {
		return IsInBlackList;
	}

	public void setInBlackList(boolean isInBlackList) {
		IsInBlackList = isInBlackList;
	}

	public boolean isHasVerifyCode() {
		return HasVerifyCode;
	}

	public void setHasVerifyCode(boolean hasVerifyCode) {
		HasVerifyCode = hasVerifyCode;
	}

	public boolean isInternationalCard() {
		return InternationalCard;
	}

	public void setInternationalCard(boolean internationalCard) {
		InternationalCard = internationalCard;
	}

	public CreditCardType getCreditCardType() {
		return CreditCardType;
	}

	public void setCreditCardType(CreditCardType creditCardType) {
		CreditCardType = creditCardType;
	}

	public int getCreditLevel() {
		return CreditLevel;
	}

	public void setCreditLevel(int creditLevel) {
		CreditLevel = creditLevel;
	}

	public float getRating() {
		return Rating;
	}

	public void setRating(float rating) {
		Rating = rating;
	}

}

/*
 * Plain holder for one coupon: identifiers, code, status, value, validity window and card number,
 * each with a getter and setter. Here CardNo is an int, so values above 2147483647 do not fit,
 * unlike the long CardNo in the request classes. Dates stay null and numbers stay 0 until set.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class CouponItem {
	int CouponId;
	int CouponTypeId;
	String CouponCode;
	int Status;
	Date EffectiveDateFrom;
	Date EffectiveDateTo;
	int CardNo;
	int CouponValue;
	
	public int getCouponId() {
		return CouponId;
	}
	public void setCouponId(int couponId) {
		CouponId = couponId;
	}
	public int getCouponTypeId() {
		return CouponTypeId;
	}
	public void setCouponTypeId(int couponTypeId) {
		CouponTypeId = couponTypeId;
	}
	public String getCouponCode() {
		return CouponCode;
	}
	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public Date getEffectiveDateFrom() {
		return EffectiveDateFrom;
	}
	public void setEffectiveDateFrom(Date effectiveDateFrom) {
		EffectiveDateFrom = effectiveDateFrom;
	}
	public Date getEffectiveDateTo() {
		return EffectiveDateTo;
	}
	public void setEffectiveDateTo(Date effectiveDateTo) {
		EffectiveDateTo = effectiveDateTo;
	}
	public int getCardNo() {
		return CardNo;
	}
	public void setCardNo(int cardNo) {
		CardNo = cardNo;
	}
	public int getCouponValue() {
		return CouponValue;
	}
	public void setCouponValue(int couponValue) {
		CouponValue = couponValue;
	}
	
	
}

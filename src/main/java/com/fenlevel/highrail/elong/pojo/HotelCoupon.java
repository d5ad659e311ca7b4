/*
 * Holds coupon data: two int fields and two float limits, read and written through plain accessors
 * with no checks.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 酒店优惠券实体类
 *
 */
public class HotelCoupon {
	int PromotionId;
	int PromotionType;
	/**
	 * float keeps about seven significant digits, so 123456.78f is stored as 123456.78125.
	 */
	float Upperlimit;
	float TrueUpperlimit;
	public int getPromotionId() {
		return PromotionId;
	}
	public void setPromotionId(int promotionId) {
		PromotionId = promotionId;
	}
	public int getPromotionType() {
		return PromotionType;
	}
	public void setPromotionType(int promotionType) {
		PromotionType = promotionType;
	}
	public float getUpperlimit() {
		return Upperlimit;
	}
	public void setUpperlimit(float upperlimit) {
		Upperlimit = upperlimit;
	}
	public float getTrueUpperlimit() {
		return TrueUpperlimit;
	}
	public void setTrueUpperlimit(float trueUpperlimit) {
		TrueUpperlimit = trueUpperlimit;
	}
	
}

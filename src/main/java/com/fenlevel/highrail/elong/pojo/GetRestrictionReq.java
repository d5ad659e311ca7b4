/*
 * Holds a restriction request: a header, carrier code, departure and issue dates, issue city,
 * promotion flag and id, and ClassTag, all behind plain getters and setters.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class GetRestrictionReq {
	/** 消息头 */
	MHeader Header = new MHeader();
	/**
	 * Field names are capitalised and package-private, so code in this package can reach them
	 * without the accessors.
	 */
	String AirCorpCode;
	Date DepartDate;
	boolean IsPromotion;
	String IssueCityName;
	Date IssueDate;
	int PromotionId;
	String ClassTag;
	public MHeader getHeader() {
		return Header;
	}
	public void setHeader(MHeader header) {
		Header = header;
	}
	public String getIssueCityName() {
		return IssueCityName;
	}
	public void setIssueCityName(String issueCityName) {
		IssueCityName = issueCityName;
	}
	public Date getIssueDate() {
		return IssueDate;
	}
	public void setIssueDate(Date issueDate) {
		IssueDate = issueDate;
	}
	public String getAirCorpCode() {
		return AirCorpCode;
	}
	public void setAirCorpCode(String airCorpCode) {
		AirCorpCode = airCorpCode;
	}
	public Date getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(Date departDate) {
		DepartDate = departDate;
	}
	/**
	 * The flag and PromotionId are independent; PromotionId keeps 0 unless set, whatever the flag
	 * says.
	 */
	public boolean isPromotion() {
		return IsPromotion;
	}
	public void setPromotion(boolean isPromotion) {
		IsPromotion = isPromotion;
	}
	public int getPromotionId() {
		return PromotionId;
	}
	public void setPromotionId(int promotionId) {
		PromotionId = promotionId;
	}
	public String getClassTag() {
		return ClassTag;
	}
	public void setClassTag(String classTag) {
		ClassTag = classTag;
	}

}

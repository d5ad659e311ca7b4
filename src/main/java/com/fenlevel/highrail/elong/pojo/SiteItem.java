package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class SiteItem {
	/**
	 * Set to 0 explicitly, the unknown code, which is also the int default.
	 */
	int ClassType = 0 ;// 舱座 0：未知 1：商务座 2：一等座 3：卧铺 4：二等座 5：硬座 6：软座7：高软 8：A座 9： B座 10：包间 11：硬卧 12：软卧 13：无座 14：A直座 15：B直座 16：票价 17：闲置 18：一等舱 19：二等舱 20：其他 21：包俩软卧 22：混编包间 23：软硬卧混编 24：软硬座混编 25：其他1 26：VIP软卧
	/**
	 * A fraction of full fare: 0.65 means paying 65 of every 100.
	 */
	double Discount;// 折扣 0.65 65折
	double Price;// 票价
	String TypeName;// 舱座名
	/**
	 * The getter returns the same Date object, so a caller changing it changes this item.
	 */
	Date TimeOfLastIssued;// 车票信息更新时间
	int IssueCityId;// 车票出票地
	boolean IsPromotion;// 是否内购票 true：是 false：否
	int PromotionId;// 内购票Id
	String ClassTag;// 舱座标签，暂未使用
	/**
	 * The codes are text, so compare with "0", not 0.
	 */
	String RemainTicketState;// 剩余车票状态，0：有票 1：有票（仅桥） 2：无票

	public double getDiscount() {
		return Discount;
	}

	public void setDiscount(double discount) {
		Discount = discount;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public int getClassType() {
		return ClassType;
	}

	public void setClassType(int classType) {
		ClassType = classType;
	}

	public Date getTimeOfLastIssued() {
		return TimeOfLastIssued;
	}

	public void setTimeOfLastIssued(Date timeOfLastIssued) {
		TimeOfLastIssued = timeOfLastIssued;
	}

	public int getIssueCityId() {
		return IssueCityId;
	}

	public void setIssueCityId(int issueCityId) {
		IssueCityId = issueCityId;
	}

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

	public String getRemainTicketState() {
		return RemainTicketState;
	}

	public void setRemainTicketState(String remainTicketState) {
		RemainTicketState = remainTicketState;
	}

}

/*
 * Detail of one group-buy product: an error flag and message, the groupon and product ids and
 * type, the name, title and description, prices, remaining time, and a DetailContent with the full
 * content. Every field is plain with one getter and one setter, and nothing is derived.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 团购产品详情的响应；LeftTime为距结束的毫秒数
 *
 */
public class GetGrouponDetailResp {
	boolean IsError;
	String ErrorMessage;
	/**
	 * GrouponID and ProdId are separate ids, and both read 0 when never set.
	 */
	int GrouponID;// 团购ID
	int ProdId;// 产品ID
	int ProdType;// 产品类型
	String ProdName;// 产品名称
	String Title;// 标题
	String Description;// 简介
	/**
	 * These are boxed Double values, so they stay null when never set, and unboxing them into a
	 * double throws. GrouponItem uses primitive doubles instead.
	 */
	Double SalePrice;// 团购价
	Double RealCost;// 结算价
	Double ExpressFee;// 发票快递费
	/**
	 * Milliseconds stored as a Double: 5400000 is 90 minutes, since 5400000 / 60000 = 90.
	 */
	Double LeftTime;// 剩余时间（毫秒）
	DetailContent DetailInfo;// 详细内容、图片、酒店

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
	public int getGrouponID() {
		return GrouponID;
	}
	public void setGrouponID(int grouponID) {
		GrouponID = grouponID;
	}
	public int getProdId() {
		return ProdId;
	}
	public void setProdId(int prodId) {
		ProdId = prodId;
	}
	public int getProdType() {
		return ProdType;
	}
	public void setProdType(int prodType) {
		ProdType = prodType;
	}
	public String getProdName() {
		return ProdName;
	}
	public void setProdName(String prodName) {
		ProdName = prodName;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public Double getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(Double salePrice) {
		SalePrice = salePrice;
	}
	public Double getRealCost() {
		return RealCost;
	}
	public void setRealCost(Double realCost) {
		RealCost = realCost;
	}
	public Double getExpressFee() {
		return ExpressFee;
	}
	public void setExpressFee(Double expressFee) {
		ExpressFee = expressFee;
	}
	public Double getLeftTime() {
		return LeftTime;
	}
	public void setLeftTime(Double leftTime) {
		LeftTime = leftTime;
	}
	public DetailContent getDetailInfo() {
		return DetailInfo;
	}
	public void setDetailInfo(DetailContent detailInfo) {
		DetailInfo = detailInfo;
	}
}

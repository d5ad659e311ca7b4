/*
 * One entry of a group-buy list: product id and name, photo address, description, group-buy and
 * original prices, discount and number of buyers. Prices are primitive doubles, so an unset price
 * reads 0.0 rather than null, unlike the Double fields of GetGrouponDetailResp.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 团购列表中的一项
 *
 */
public class GrouponItem {
	int ProdId;// 产品ID
	String ProdName;// 产品名称
	String PhotoUrl;// 图片地址
	String Description;// 简介
	double SalePrice;// 团购价
	double ShowPrice;// 原价
	double Discount;// 折扣
	int SaleNums;// 已购买人数

	public int getProdId() {
		return ProdId;
	}
	public void setProdId(int prodId) {
		ProdId = prodId;
	}
	public String getProdName() {
		return ProdName;
	}
	public void setProdName(String prodName) {
		ProdName = prodName;
	}
	public String getPhotoUrl() {
		return PhotoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public double getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(double salePrice) {
		SalePrice = salePrice;
	}
	public double getShowPrice() {
		return ShowPrice;
	}
	public void setShowPrice(double showPrice) {
		ShowPrice = showPrice;
	}
	/**
	 * Discount is stored as given; nothing here derives it from SalePrice and ShowPrice.
	 */
	public double getDiscount() {
		return Discount;
	}
	public void setDiscount(double discount) {
		Discount = discount;
	}
	public int getSaleNums() {
		return SaleNums;
	}
	public void setSaleNums(int saleNums) {
		SaleNums = saleNums;
	}
}

/*
 * Order details for a group-buy purchase: buyer, product, quantity, prices, contact, card payment
 * and invoice data, each with a getter and setter. Prices and the invoice flag use wrapper types,
 * so they stay null rather than 0 or false until set. CreditCard and Invoice are null until set.
 */
package com.fenlevel.highrail.elong.pojo;

public class CreateGrouponOrder {
	/**
	 * Starts with a fixed card number that stays in effect unless setCardNo is called.
	 */
	long CardNo=2000000000950821682l;
	String UserName;
	int GrouponID;
	int ProdId;
	String ProdName;
	int ProdType;	
	/**
	 * Double rather than double, so an unset fee is null and unboxing it as a primitive throws.
	 */
	Double ExpressFee;
	int BookingNums;
	Double SalePrice;
	Double RealCost;
	
	String Mobile;
	String Email;
	CreditCardInfo CreditCard;
	/**
	 * Boolean wrapper; null means unset and differs from false.
	 */
	Boolean IsInvoice;
	GrouponInvoice Invoice;
	
	public long getCardNo() {
		return CardNo;
	}
	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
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
	public String getProdName() {
		return ProdName;
	}
	public void setProdName(String prodName) {
		ProdName = prodName;
	}
	public int getProdType() {
		return ProdType;
	}
	public void setProdType(int prodType) {
		ProdType = prodType;
	}
	public Double getExpressFee() {
		return ExpressFee;
	}
	public void setExpressFee(Double expressFee) {
		ExpressFee = expressFee;
	}
	public int getBookingNums() {
		return BookingNums;
	}
	public void setBookingNums(int bookingNums) {
		BookingNums = bookingNums;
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
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public CreditCardInfo getCreditCard() {
		return CreditCard;
	}
	public void setCreditCard(CreditCardInfo creditCard) {
		CreditCard = creditCard;
	}
	public Boolean getIsInvoice() {
		return IsInvoice;
	}
	public void setIsInvoice(Boolean isInvoice) {
		IsInvoice = isInvoice;
	}
	public GrouponInvoice getInvoice() {
		return Invoice;
	}
	public void setInvoice(GrouponInvoice invoice) {
		Invoice = invoice;
	}
	
}

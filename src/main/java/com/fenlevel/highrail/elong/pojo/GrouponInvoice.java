/*
 * Invoice details for a group-buy order: the invoice title and type, plus the receiver, mailing
 * address, postcode and phone for posting it. All six fields are plain text with no format checks,
 * so a postcode or phone keeps any characters it is given.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 团购发票
 *
 */
public class GrouponInvoice {
	String InvoiceTitle;// 发票抬头
	String Type;// 发票类型
	String Receiver;// 收件人
	String Address;// 邮寄地址
	String PostCode;// 邮编
	String Phone;// 电话

	public String getInvoiceTitle() {
		return InvoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getReceiver() {
		return Receiver;
	}
	public void setReceiver(String receiver) {
		Receiver = receiver;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getPostCode() {
		return PostCode;
	}
	public void setPostCode(String postCode) {
		PostCode = postCode;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
}

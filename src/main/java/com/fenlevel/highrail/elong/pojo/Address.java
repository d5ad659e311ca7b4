/*
 * Mailing address for an itinerary receipt: an id plus the address text, recipient name, postcode
 * and phone number. Each is held as a plain field with its own getter and setter, and nothing
 * checks the values.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * 行程单邮寄地址
 *
 */
public class Address {
	int Id;
	String AddressContent;
	String Name;
	String Postcode;
	String PhoneNo;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getAddressContent() {
		return AddressContent;
	}
	public void setAddressContent(String addressContent) {
		AddressContent = addressContent;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPostcode() {
		return Postcode;
	}
	public void setPostcode(String postcode) {
		Postcode = postcode;
	}
	public String getPhoneNo() {
		return PhoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}
}

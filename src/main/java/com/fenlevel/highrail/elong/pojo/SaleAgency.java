/*
 * Plain holder for one ticket sale agency's name, address, phone and opening hours. All are
 * strings, stored as given, and are read and written only through paired getters and setters with
 * no checks or parsing.
 */
package com.fenlevel.highrail.elong.pojo;

/**
 * A ticket sale agency.
 */
public class SaleAgency {
	/** 名称 */
	String Name;
	/** 地址 */
	String Address;
	/** 电话 */
	String Phone;
	/** 营业时间 */
	String OpenTime;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getOpenTime() {
		return OpenTime;
	}
	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}
}

/*
 * Ticket delivery details: delivery type, memo, a delivery Address, a self-pickup address ID and
 * text, and a self-pickup time, each with a getter and setter. The Address field shares its type's
 * name. Objects and strings stay null and numbers stay 0 until set.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class Delivery {
	int TicketGetType;
	
	String Memo;
	Address Address;
	int SelfGetAddressID;
	String SelfGetAddress;
	
	/**
	 * A Date, so it is written with Gson's default date form unless a Date serializer such as
	 * DateSerializerUtils is registered.
	 */
	Date SelfGetTime;
	public int getTicketGetType() {
		return TicketGetType;
	}
	public void setTicketGetType(int ticketGetType) {
		TicketGetType = ticketGetType;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public Address getAddress() {
		return Address;
	}
	public void setAddress(Address address) {
		Address = address;
	}
	public int getSelfGetAddressID() {
		return SelfGetAddressID;
	}
	public void setSelfGetAddressID(int selfGetAddressID) {
		SelfGetAddressID = selfGetAddressID;
	}
	public String getSelfGetAddress() {
		return SelfGetAddress;
	}
	public void setSelfGetAddress(String selfGetAddress) {
		SelfGetAddress = selfGetAddress;
	}
	public Date getSelfGetTime() {
		return SelfGetTime;
	}
	public void setSelfGetTime(Date selfGetTime) {
		SelfGetTime = selfGetTime;
	}
	
}

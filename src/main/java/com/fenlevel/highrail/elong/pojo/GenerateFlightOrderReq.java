/*
 * Gathers what is needed to place a flight order: header, member card, contact details, total
 * price, delivery and credit card information, the chosen fare classes and the passengers. The
 * header, delivery object, credit card object and both lists are created at construction. That
 * lets a fresh request be filled in through calls such as getHeader() or
 * getFlightClassList().add(...) without null checks. Memo starts as an empty string.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.ArrayList;
import java.util.List;

public class GenerateFlightOrderReq {
	MHeader Header = new MHeader();
	/**
	 * CardNo is a long, as in GetGrouponQuanReq: member card numbers do not fit in an int.
	 */
	long CardNo;
	String Memo = "";
	/**
	 * TotalPrice is stored as given, and nothing here checks it against the prices in
	 * FlightClassList.
	 */
	double TotalPrice;
	String IssueCityName;
	String ContactorName;
	String ContactMobile;
	Delivery DeliveryInfo = new Delivery();
	CreditCardInfo CreditCard = new CreditCardInfo();
	/**
	 * The getters hand out these lists themselves, so adding to getPassengerList() changes the
	 * request directly. The setters replace the whole list, and passing null undoes the eager
	 * creation.
	 */
	List<FlightClass> FlightClassList = new ArrayList<FlightClass>();
	List<PassengerInfo> PassengerList = new ArrayList<PassengerInfo>();

	public MHeader getHeader() {
		return Header;
	}

	public void setHeader(MHeader header) {
		Header = header;
	}

	public long getCardNo() {
		return CardNo;
	}

	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	public String getIssueCityName() {
		return IssueCityName;
	}

	public void setIssueCityName(String issueCityName) {
		IssueCityName = issueCityName;
	}

	public String getContactorName() {
		return ContactorName;
	}

	public void setContactorName(String contactorName) {
		ContactorName = contactorName;
	}

	public String getContactMobile() {
		return ContactMobile;
	}

	public void setContactMobile(String contactMobile) {
		ContactMobile = contactMobile;
	}

	public Delivery getDeliveryInfo() {
		return DeliveryInfo;
	}

	public void setDeliveryInfo(Delivery deliveryInfo) {
		DeliveryInfo = deliveryInfo;
	}

	public CreditCardInfo getCreditCard() {
		return CreditCard;
	}

	public void setCreditCard(CreditCardInfo creditCard) {
		CreditCard = creditCard;
	}

	public List<FlightClass> getFlightClassList() {
		return FlightClassList;
	}

	public void setFlightClassList(List<FlightClass> flightClassList) {
		FlightClassList = flightClassList;
	}

	public List<PassengerInfo> getPassengerList() {
		return PassengerList;
	}

	public void setPassengerList(List<PassengerInfo> passengerList) {
		PassengerList = passengerList;
	}

}

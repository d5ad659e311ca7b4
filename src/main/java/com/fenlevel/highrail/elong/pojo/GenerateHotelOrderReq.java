/*
 * Gathers the data for placing a hotel order: hotel, room type and rate plan, stay dates and
 * arrival window, room count, guests, contact, notes, coupons, guarantee amount and an optional
 * credit card. Unlike the flight order request, only Header and GuestNames are created up front.
 * HotelCoupon, SelectedCoupons and CreditCard start as null and stay null until they are set.
 * Several strings start empty and the numeric settings start at 0. The class only stores values
 * and does not check dates, counts or price against one another.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenerateHotelOrderReq {
	MHeader Header = new MHeader();
	long CardNo;
	String HotelId;
	String RoomTypeId;
	/**
	 * RatePlanID is explicitly set to 0, which is the same as the int default. Its accessors spell
	 * the name with a capital ID, as getRatePlanID and setRatePlanID.
	 */
	int RatePlanID = 0;
	/**
	 * ArriveDate and LeaveDate hold the stay, while ArriveTimeEarly and ArriveTimeLate hold the
	 * arrival window. The stored Date references are returned as they are, and nothing here
	 * requires LeaveDate to come after ArriveDate.
	 */
	Date ArriveDate;
	Date LeaveDate;
	Date ArriveTimeEarly;
	Date ArriveTimeLate;
	double TotalPrice;
	/**
	 * RoomCount is independent of GuestNames, and nothing here keeps the number of guests in line
	 * with the number of rooms.
	 */
	int RoomCount;
	/**
	 * GuestNames is created empty and returned by reference, so callers can add names to it
	 * directly.
	 */
	List<String> GuestNames = new ArrayList<String>();
	String GuestType = "";
	String ConnectorMobile;
	String ConnectorName;
	/**
	 * This field has the same name as its type. Inside this class, the simple name HotelCoupon
	 * used in an expression refers to the field, not the type.
	 */
	HotelCoupon HotelCoupon = null;
	/**
	 * ExtendDespField has no initializer, so it starts as null. By contrast, NotesToHotel and
	 * Currency start as empty strings.
	 */
	String ExtendDespField;
	String NotesToElong = "";
	String NotesToHotel = "";
	/**
	 * SelectedCoupons and CreditCard start as null, and their getters return null until a list or
	 * a card has been set.
	 */
	List<CouponItem> SelectedCoupons = null;
	/**
	 * VouchMoney and VouchSetType start at 0. Nothing here ties the amount to TotalPrice or to
	 * whether CreditCard is set.
	 */
	double VouchMoney = 0;
	int VouchSetType = 0;
	CreditCardInfo CreditCard = null;
	String Currency = "";
	int ExtendByteField = 0;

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

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getRoomTypeId() {
		return RoomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	public int getRatePlanID() {
		return RatePlanID;
	}

	public void setRatePlanID(int ratePlanID) {
		RatePlanID = ratePlanID;
	}

	public Date getArriveDate() {
		return ArriveDate;
	}

	public void setArriveDate(Date arriveDate) {
		ArriveDate = arriveDate;
	}

	public Date getLeaveDate() {
		return LeaveDate;
	}

	public void setLeaveDate(Date leaveDate) {
		LeaveDate = leaveDate;
	}

	public Date getArriveTimeEarly() {
		return ArriveTimeEarly;
	}

	public void setArriveTimeEarly(Date arriveTimeEarly) {
		ArriveTimeEarly = arriveTimeEarly;
	}

	public Date getArriveTimeLate() {
		return ArriveTimeLate;
	}

	public void setArriveTimeLate(Date arriveTimeLate) {
		ArriveTimeLate = arriveTimeLate;
	}

	public double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	public int getRoomCount() {
		return RoomCount;
	}

	public void setRoomCount(int roomCount) {
		RoomCount = roomCount;
	}

	public List<String> getGuestNames() {
		return GuestNames;
	}

	public void setGuestNames(List<String> guestNames) {
		GuestNames = guestNames;
	}

	public String getGuestType() {
		return GuestType;
	}

	public void setGuestType(String guestType) {
		GuestType = guestType;
	}

	public String getConnectorMobile() {
		return ConnectorMobile;
	}

	public void setConnectorMobile(String connectorMobile) {
		ConnectorMobile = connectorMobile;
	}

	public String getConnectorName() {
		return ConnectorName;
	}

	public void setConnectorName(String connectorName) {
		ConnectorName = connectorName;
	}

	public HotelCoupon getHotelCoupon() {
		return HotelCoupon;
	}

	public void setHotelCoupon(HotelCoupon hotelCoupon) {
		HotelCoupon = hotelCoupon;
	}

	public String getNotesToElong() {
		return NotesToElong;
	}

	public void setNotesToElong(String notesToElong) {
		NotesToElong = notesToElong;
	}

	public String getNotesToHotel() {
		return NotesToHotel;
	}

	public void setNotesToHotel(String notesToHotel) {
		NotesToHotel = notesToHotel;
	}

	public List<CouponItem> getSelectedCoupons() {
		return SelectedCoupons;
	}

	public void setSelectedCoupons(List<CouponItem> selectedCoupons) {
		SelectedCoupons = selectedCoupons;
	}

	public double getVouchMoney() {
		return VouchMoney;
	}

	public void setVouchMoney(double vouchMoney) {
		VouchMoney = vouchMoney;
	}

	public int getVouchSetType() {
		return VouchSetType;
	}

	public void setVouchSetType(int vouchSetType) {
		VouchSetType = vouchSetType;
	}

	public CreditCardInfo getCreditCard() {
		return CreditCard;
	}

	public void setCreditCard(CreditCardInfo creditCard) {
		CreditCard = creditCard;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public int getExtendByteField() {
		return ExtendByteField;
	}

	public void setExtendByteField(int extendByteField) {
		ExtendByteField = extendByteField;
	}

	public String getExtendDespField() {
		return ExtendDespField;
	}

	public void setExtendDespField(String extendDespField) {
		ExtendDespField = extendDespField;
	}

}

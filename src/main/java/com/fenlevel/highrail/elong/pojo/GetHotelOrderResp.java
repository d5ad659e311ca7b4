/*
 * Carries one hotel order's details: an error flag and message, order and hotel identity, guests
 * and rooms, dates, state code and name, prices and flags. Each field has a plain getter and
 * setter with no checks or derived values, so the object holds what was assigned. Date fields are
 * kept by reference and stay null until set, numbers default to zero and flags default to false.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

/**
 * 获取订单列表的单个订单详情响应实体
 *
 */
public class GetHotelOrderResp {
	/** 是否有错误 */
	boolean IsError;

	/** 错误信息 */
	String ErrorMessage;
	
	/** 到店日期 */
	Date ArriveDate;
	/** 佣金 */
	double Cost;
	/** 订单创建时间 */
	Date CreateDate;
	/** 订单代理商名称 */
	String CreatorName;
	/** 双返总额 */
	double DoubleCredit;
	/** 住客人数 */
	int GuestCount;
	/** 住客名字 */
	String GuestName;
	/** 酒店地址 */
	String HotelAddress;
	/** 酒店id */
	String HotelId;
	/** 酒店名称 */
	String HotelName;
	/** 是否确定 */
	boolean IsConfirmed;
	/** 是否特价 */
	boolean IsSpecialPrice;
	/** 最晚更改时间 */
	Date LatestChangeDate;
	/** 离店日期 */
	Date LeaveDate;
	/** 订单号 */
	int OrderNo;
	/** 房间数量 */
	int RoomCount;
	/** 房型Id */
	String RoomTypeId;
	/** 房型名称 */
	String RoomTypeName;
	/** 订单状态编码 */
	String StateCode;
	/** 订单状态名称 */
	String StateName;
	/** 订单总价 */
	double SumPrice;
	/** 最早到达时间 */
	Date DateEarly;
	/** 最晚到达时间 */
	Date DateLate;
	/** 入住凭证 */
	String VouchSet;
	/** 是否可以取消的状态位；true为可以取消；false为不可取消 */
	boolean Cancelable;
	/** 币种 */
	String Currency;
	
	/**
	 * The JavaBeans property for this pair is "error", since the getter uses the is prefix on a
	 * boolean.
	 */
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
	/**
	 * Returns the stored Date object, not a copy, so a caller that modifies it alters this
	 * response too.
	 */
	public Date getArriveDate() {
		return ArriveDate;
	}
	public void setArriveDate(Date arriveDate) {
		ArriveDate = arriveDate;
	}
	/**
	 * Monetary amounts here are doubles, which hold binary fractions, so for example 0.1 + 0.2
	 * sums to 0.30000000000000004 rather than exactly 0.3.
	 */
	public double getCost() {
		return Cost;
	}
	public void setCost(double cost) {
		Cost = cost;
	}
	public Date getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}
	public String getCreatorName() {
		return CreatorName;
	}
	public void setCreatorName(String creatorName) {
		CreatorName = creatorName;
	}
	public double getDoubleCredit() {
		return DoubleCredit;
	}
	public void setDoubleCredit(double doubleCredit) {
		DoubleCredit = doubleCredit;
	}
	public int getGuestCount() {
		return GuestCount;
	}
	public void setGuestCount(int guestCount) {
		GuestCount = guestCount;
	}
	public String getGuestName() {
		return GuestName;
	}
	public void setGuestName(String guestName) {
		GuestName = guestName;
	}
	public String getHotelAddress() {
		return HotelAddress;
	}
	public void setHotelAddress(String hotelAddress) {
		HotelAddress = hotelAddress;
	}
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
	public String getHotelName() {
		return HotelName;
	}
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}
	/**
	 * Bean property name is "confirmed"; it defaults to false when no value is set.
	 */
	public boolean isConfirmed() {
		return IsConfirmed;
	}
	public void setConfirmed(boolean isConfirmed) {
		IsConfirmed = isConfirmed;
	}
	public boolean isSpecialPrice() {
		return IsSpecialPrice;
	}
	public void setSpecialPrice(boolean isSpecialPrice) {
		IsSpecialPrice = isSpecialPrice;
	}
	/**
	 * No ordering between this date, ArriveDate and LeaveDate is checked here; any combination can
	 * be stored.
	 */
	public Date getLatestChangeDate() {
		return LatestChangeDate;
	}
	public void setLatestChangeDate(Date latestChangeDate) {
		LatestChangeDate = latestChangeDate;
	}
	public Date getLeaveDate() {
		return LeaveDate;
	}
	public void setLeaveDate(Date leaveDate) {
		LeaveDate = leaveDate;
	}
	/**
	 * An int order number, so values above 2147483647 cannot be held; unset reads as 0.
	 */
	public int getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}
	public int getRoomCount() {
		return RoomCount;
	}
	public void setRoomCount(int roomCount) {
		RoomCount = roomCount;
	}
	public String getRoomTypeId() {
		return RoomTypeId;
	}
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}
	public String getRoomTypeName() {
		return RoomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}
	/**
	 * Code and name are stored separately; nothing here keeps them consistent with each other.
	 */
	public String getStateCode() {
		return StateCode;
	}
	public void setStateCode(String stateCode) {
		StateCode = stateCode;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}
	/**
	 * The total is stored as given, not computed from RoomCount or any per-room price.
	 */
	public double getSumPrice() {
		return SumPrice;
	}
	public void setSumPrice(double sumPrice) {
		SumPrice = sumPrice;
	}
	public Date getDateEarly() {
		return DateEarly;
	}
	public void setDateEarly(Date dateEarly) {
		DateEarly = dateEarly;
	}
	public Date getDateLate() {
		return DateLate;
	}
	public void setDateLate(Date dateLate) {
		DateLate = dateLate;
	}
	public String getVouchSet() {
		return VouchSet;
	}
	public void setVouchSet(String vouchSet) {
		VouchSet = vouchSet;
	}
	public boolean isCancelable() {
		return Cancelable;
	}
	public void setCancelable(boolean cancelable) {
		Cancelable = cancelable;
	}
	/**
	 * A free string with no format check; null until set.
	 */
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	
	
	
}

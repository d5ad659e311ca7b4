/*
 * Holds one bookable fare class of a flight as a plain mutable bean: route codes, times, carrier,
 * fare and tax amounts, promotion and ticketing flags. It has no logic of its own, and each getter
 * and setter reads or writes one field directly. GenerateFlightOrderReq collects these objects in
 * its FlightClassList. Numbers that were never set read as 0 and flags as false, so a zero price
 * looks the same as a price that was never filled in.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class FlightClass {
	/**
	 * The fields have no access modifier, so other classes in this package can read and write them
	 * without going through the accessors. They start with a capital letter, which differs from
	 * the bean property names that the accessors expose.
	 */
	String FlightNumber;
	String PlaneType;
	String DepartAirportCode;
	String ArriveAirportCode;
	/**
	 * DepartTime, ArriveTime and TimeOfLastIssued are mutable Date objects. The getters return the
	 * stored reference itself, so changing a returned Date also changes this object.
	 */
	Date DepartTime;
	String AirCorpCode;
	String ClassTag;
	/**
	 * The accessors for IsETicket are isETicket and setETicket, so under JavaBeans naming the
	 * property is ETicket, not IsETicket. Likewise IsPromotion surfaces as the property promotion.
	 */
	boolean IsETicket;
	/**
	 * Price, OilTax and AirTax are stored as separate doubles and no total is kept here, so a
	 * caller that needs fare plus taxes must add them itself.
	 */
	double Price;
	boolean IsPromotion;
	/**
	 * PromotionId stays 0 unless it is set, and nothing in this class ties it to the IsPromotion
	 * flag.
	 */
	int PromotionId;
	Date ArriveTime;
	double OilTax;
	double AirTax;
	/**
	 * Stops is a single yes-or-no flag, not a count of stops.
	 */
	boolean Stops;
	double Discount;
	String Restriction;
	int Kilometers;
	Date TimeOfLastIssued;
	int IssueCityId;

	public String getFlightNumber() {
		return FlightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}

	public String getPlaneType() {
		return PlaneType;
	}

	public void setPlaneType(String planeType) {
		PlaneType = planeType;
	}

	public String getDepartAirportCode() {
		return DepartAirportCode;
	}

	public void setDepartAirportCode(String departAirportCode) {
		DepartAirportCode = departAirportCode;
	}

	public String getArriveAirportCode() {
		return ArriveAirportCode;
	}

	public void setArriveAirportCode(String arriveAirportCode) {
		ArriveAirportCode = arriveAirportCode;
	}

	public Date getDepartTime() {
		return DepartTime;
	}

	public void setDepartTime(Date departTime) {
		DepartTime = departTime;
	}

	public String getAirCorpCode() {
		return AirCorpCode;
	}

	public void setAirCorpCode(String airCorpCode) {
		AirCorpCode = airCorpCode;
	}

	public String getClassTag() {
		return ClassTag;
	}

	public void setClassTag(String classTag) {
		ClassTag = classTag;
	}

	public boolean isETicket() {
		return IsETicket;
	}

	public void setETicket(boolean isETicket) {
		IsETicket = isETicket;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public boolean isPromotion() {
		return IsPromotion;
	}

	public void setPromotion(boolean isPromotion) {
		IsPromotion = isPromotion;
	}

	public int getPromotionId() {
		return PromotionId;
	}

	public void setPromotionId(int promotionId) {
		PromotionId = promotionId;
	}

	public Date getArriveTime() {
		return ArriveTime;
	}

	public void setArriveTime(Date arriveTime) {
		ArriveTime = arriveTime;
	}

	public double getOilTax() {
		return OilTax;
	}

	public void setOilTax(double oilTax) {
		OilTax = oilTax;
	}

	public double getAirTax() {
		return AirTax;
	}

	public void setAirTax(double airTax) {
		AirTax = airTax;
	}

	public boolean isStops() {
		return Stops;
	}

	public void setStops(boolean stops) {
		Stops = stops;
	}

	public double getDiscount() {
		return Discount;
	}

	public void setDiscount(double discount) {
		Discount = discount;
	}

	public String getRestriction() {
		return Restriction;
	}

	public void setRestriction(String restriction) {
		Restriction = restriction;
	}

	public int getKilometers() {
		return Kilometers;
	}

	public void setKilometers(int kilometers) {
		Kilometers = kilometers;
	}

	public Date getTimeOfLastIssued() {
		return TimeOfLastIssued;
	}

	public void setTimeOfLastIssued(Date timeOfLastIssued) {
		TimeOfLastIssued = timeOfLastIssued;
	}

	public int getIssueCityId() {
		return IssueCityId;
	}

	public void setIssueCityId(int issueCityId) {
		IssueCityId = issueCityId;
	}

}

/*
 * Describes one flight in a search result: carrier name and code, flight number, times, airports
 * by both name and code, plane type, flags, distance and taxes. Its fare options are held in
 * Sites. GetFlightListResp carries a list of these items. It is a plain mutable bean with direct
 * getters and setters and no checks.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;
import java.util.List;

public class FlightItem {
	String AirCorpName;
	String AirCorpCode;
	String FlightNumber;
	/**
	 * The getters return the stored Date references as they are, so a caller that mutates a
	 * returned time also changes this item.
	 */
	Date DepartTime;
	Date ArriveTime;
	String DepartAirport;
	String DepartAirportCode;
	String ArriveAirport;
	String ArriveAirportCode;
	String PlaneType;
	boolean Stops;
	/**
	 * This field is spelled IsEticket with a lower-case t, unlike IsETicket in FlightClass. Its
	 * accessors are isEticket and setEticket, so the bean property is eticket.
	 */
	boolean IsEticket;
	/**
	 * Sites starts as null, not as an empty list. getSites returns the stored list itself, so
	 * callers must check for null, and any change they make to the list shows up in this item.
	 */
	List<SiteItem> Sites;
	int Kilometers;
	double OilTax;
	double AirTax;

	public String getAirCorpName() {
		return AirCorpName;
	}

	public void setAirCorpName(String airCorpName) {
		AirCorpName = airCorpName;
	}

	public String getAirCorpCode() {
		return AirCorpCode;
	}

	public void setAirCorpCode(String airCorpCode) {
		AirCorpCode = airCorpCode;
	}

	public String getFlightNumber() {
		return FlightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}

	public Date getDepartTime() {
		return DepartTime;
	}

	public void setDepartTime(Date departTime) {
		DepartTime = departTime;
	}

	public Date getArriveTime() {
		return ArriveTime;
	}

	public void setArriveTime(Date arriveTime) {
		ArriveTime = arriveTime;
	}

	public String getDepartAirport() {
		return DepartAirport;
	}

	public void setDepartAirport(String departAirport) {
		DepartAirport = departAirport;
	}

	public String getDepartAirportCode() {
		return DepartAirportCode;
	}

	public void setDepartAirportCode(String departAirportCode) {
		DepartAirportCode = departAirportCode;
	}

	public String getArriveAirport() {
		return ArriveAirport;
	}

	public void setArriveAirport(String arriveAirport) {
		ArriveAirport = arriveAirport;
	}

	public String getArriveAirportCode() {
		return ArriveAirportCode;
	}

	public void setArriveAirportCode(String arriveAirportCode) {
		ArriveAirportCode = arriveAirportCode;
	}

	public String getPlaneType() {
		return PlaneType;
	}

	public void setPlaneType(String planeType) {
		PlaneType = planeType;
	}

	public boolean isStops() {
		return Stops;
	}

	public void setStops(boolean stops) {
		Stops = stops;
	}

	public boolean isEticket() {
		return IsEticket;
	}

	public void setEticket(boolean isEticket) {
		IsEticket = isEticket;
	}

	public List<SiteItem> getSites() {
		return Sites;
	}

	public void setSites(List<SiteItem> sites) {
		Sites = sites;
	}

	public int getKilometers() {
		return Kilometers;
	}

	public void setKilometers(int kilometers) {
		Kilometers = kilometers;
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

}

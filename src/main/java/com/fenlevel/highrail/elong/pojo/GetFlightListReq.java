/*
 * A query for a flight list: departure and arrival city names, an optional carrier code, class
 * type, departure date, time span and sort order. It is sent with an MHeader that is built at
 * construction.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.Date;

public class GetFlightListReq {
	MHeader Header = new MHeader();
	/**
	 * This request names cities, while the FlightItem results identify airports by name and code.
	 */
	String DepartCityName;
	String ArrivalCityName;
	String AirCorpCode;
	/**
	 * ClassType and DepartTimeSpan start at 0 and OrderBy starts at 2. What these codes select is
	 * decided by whoever reads the request, not by this class.
	 */
	int ClassType = 0;
	/**
	 * DepartDate starts as null and the caller has to set it. It is stored and returned by
	 * reference.
	 */
	Date DepartDate;
	int DepartTimeSpan = 0;
	int OrderBy = 2;

	public MHeader getHeader() {
		return Header;
	}

	public void setHeader(MHeader header) {
		Header = header;
	}

	public String getDepartCityName() {
		return DepartCityName;
	}

	public void setDepartCityName(String departCityName) {
		DepartCityName = departCityName;
	}

	public String getArrivalCityName() {
		return ArrivalCityName;
	}

	public void setArrivalCityName(String arrivalCityName) {
		ArrivalCityName = arrivalCityName;
	}

	public String getAirCorpCode() {
		return AirCorpCode;
	}

	public void setAirCorpCode(String airCorpCode) {
		AirCorpCode = airCorpCode;
	}

	public int getClassType() {
		return ClassType;
	}

	public void setClassType(int classType) {
		ClassType = classType;
	}

	public Date getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(Date departDate) {
		DepartDate = departDate;
	}

	public int getDepartTimeSpan() {
		return DepartTimeSpan;
	}

	public void setDepartTimeSpan(int departTimeSpan) {
		DepartTimeSpan = departTimeSpan;
	}

	public int getOrderBy() {
		return OrderBy;
	}

	public void setOrderBy(int orderBy) {
		OrderBy = orderBy;
	}

}

/*
 * Holds a flight search result: an error flag and message, TotalCount and the list of FlightItem
 * entries. TotalCount is a separate number that is not computed from FlightList, and FlightList
 * stays null until it is set.
 */
package com.fenlevel.highrail.elong.pojo;

import java.util.List;

public class GetFlightListResp {
	boolean IsError;
	String ErrorMessage;
	int TotalCount;
	List<FlightItem> FlightList;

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

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public List<FlightItem> getFlightList() {
		return FlightList;
	}

	public void setFlightList(List<FlightItem> flightList) {
		FlightList = flightList;
	}
}

/*
 * Turns a flight status query into a JSON request with a default MHeader and passes it to
 * CallELong.eLongApi. Each entry of the reply's FlightDynList is then copied into one TicketInfo
 * row, in reply order.
 */
package com.fenlevel.highrail.pub;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.MHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches data for the screens. The calls block, so callers run them on a worker thread.
 */
public class UpdateData {
	private ParentActivity mContext;
	private Handler mHandler;

	public UpdateData(ParentActivity c, Handler h) {
		mContext = c;
		mHandler = h;
	}

	/**
	 * Today's status of one flight (when flightnum is given) or of the flights between two cities,
	 * from the eLong flight service (Flight.aspx, action GetFlightDynamic). Never null: a failed
	 * call gives an empty list.
	 */
	public List<TicketInfo> findFlightDyn(String departure, String arrival, String flightnum) {
		// Created before the try, so a failure partway through the loop still returns the rows
		// already added.
		List<TicketInfo> list = new ArrayList<TicketInfo>();
		try {
			JsonObject req = new JsonObject();
			req.add("Header", new Gson().toJsonTree(new MHeader()));
			req.addProperty("DepartCityName", departure);
			req.addProperty("ArrivalCityName", arrival);
			// Passed as given; a null flight number is sent as JSON null.
			req.addProperty("FlightNumber", flightnum);
			String sss = CallELong.eLongApi("Flight.aspx", "GetFlightDynamic", req.toString());
			JsonObject resp = JsonParser.parseString(sss).getAsJsonObject();
			// A missing IsError makes this throw, and the catch then returns the empty list.
			if (!resp.get("IsError").getAsBoolean()) {
				for (JsonElement e : resp.getAsJsonArray("FlightDynList")) {
					JsonObject o = e.getAsJsonObject();
					TicketInfo t = new TicketInfo();
					// Every field must be present and hold a value. A missing field makes get
					// return null, and a JSON null makes getAsString throw; either way the loop
					// ends with the rows added so far.
					t.setTrain_type(o.get("AirCorpName").getAsString());
					t.setTrain_number(o.get("FlightNumber").getAsString());
					t.setDeparture_station(o.get("DepartAirport").getAsString());
					t.setArrival_station(o.get("ArriveAirport").getAsString());
					t.setDeparture_time(o.get("PlanDepartTime").getAsString());
					t.setArrival_time(o.get("PlanArriveTime").getAsString());
					t.setA1(o.get("DepartTime").getAsString());
					t.setA2(o.get("ArriveTime").getAsString());
					t.setA3(o.get("StateName").getAsString());
					list.add(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}

/*
 * Holds one result row as nine string fields, filled through setters by the code that builds the
 * list. Train and flight rows use the same fields, so a reader must know which kind of list it
 * holds to read A1..A3 correctly.
 */
package com.fenlevel.highrail.pub;

/**
 * One row of a timetable or status result. For a flight: train_type is the airline, train_number
 * the flight number, the stations are the airports, the times the scheduled ones, A1 the actual
 * take-off, A2 the actual arrival and A3 the state.
 */
public class TicketInfo {
	/**
	 * Every field starts empty, so a field the builder never sets is shown as blank text rather
	 * than null.
	 */
	private String train_type = "";
	private String train_number = "";
	private String departure_station = "";
	private String arrival_station = "";
	private String departure_time = "";
	private String arrival_time = "";
	/**
	 * Unused for rows whose builder sets only the timetable fields; it then stays empty.
	 */
	private String A1 = "";
	private String A2 = "";
	private String A3 = "";

	public String getTrain_type() {
		return train_type;
	}
	public void setTrain_type(String train_type) {
		this.train_type = train_type;
	}
	public String getTrain_number() {
		return train_number;
	}
	public void setTrain_number(String train_number) {
		this.train_number = train_number;
	}
	public String getDeparture_station() {
		return departure_station;
	}
	public void setDeparture_station(String departure_station) {
		this.departure_station = departure_station;
	}
	public String getArrival_station() {
		return arrival_station;
	}
	public void setArrival_station(String arrival_station) {
		this.arrival_station = arrival_station;
	}
	public String getDeparture_time() {
		return departure_time;
	}
	public void setDeparture_time(String departure_time) {
		this.departure_time = departure_time;
	}
	public String getArrival_time() {
		return arrival_time;
	}
	public void setArrival_time(String arrival_time) {
		this.arrival_time = arrival_time;
	}
	public String getA1() {
		return A1;
	}
	public void setA1(String a1) {
		A1 = a1;
	}
	public String getA2() {
		return A2;
	}
	public void setA2(String a2) {
		A2 = a2;
	}
	public String getA3() {
		return A3;
	}
	public void setA3(String a3) {
		A3 = a3;
	}
}

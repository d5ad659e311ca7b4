/*
 * Holds one row of the FLIGHTORDER table as thirty-two string fields and moves it between the
 * database and the app. A row is loaded either from a cursor the caller has already positioned or
 * from a query built on a condition the caller supplies, and getFromCur copies each column into
 * the field of the same name. Callers change fields through the setters, then write them back with
 * insert, update or delete, all through the adapter of the held DbInterface. saveCv is the one
 * place that turns the fields back into column values, and update and delete find their rows by
 * the current ORDERNO.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenlevel.pub.DbInterface;

public class FLIGHTORDER 
{
	/**
	 * Starts as an empty string while every other field starts null; since update and delete match
	 * on this value, an object that was never loaded or set matches rows whose ORDERNO is empty.
	 */
	private String ORDERNO = "";
	private String FLIGHT_TYPE;
	private String CHECKIN_CITY;
	private String CHECKOUT_CITY;
	private String AIRCROP;
	private String AIRCORPNAME;
	private String FLIGHTNUMBER;
	private String PLACETYPE;
	private String DISCOUNT;
	private String DEPARTTIME;
	private String ARRIVETIME;
	private String TERMINAL;
	private String APLANETYPE;
	private String TICKETREFUND_RULE;
	private String CHANGE_ORDER_RULE;
	/**
	 * The _ROUNDWAY fields repeat the eleven columns from AIRCROP to CHANGE_ORDER_RULE under
	 * suffixed names, and they are read and written exactly like those columns.
	 */
	private String AIRCROP_ROUNDWAY;
	private String AIRCORPNAME_ROUNDWAY;
	private String FLIGHTNUMBER_ROUNDWAY;
	private String PLACETYPE_ROUNDWAY;
	private String DISCOUNT_ROUNDWAY;
	private String DEPARTTIME_ROUNDWAY;
	private String ARRIVETIME_ROUNDWAY;
	private String TERMINAL_ROUNDWAY;
	private String APLANETYPE_ROUNDWAY;
	private String TICKETREFUND_RULE_ROUNDWAY;
	private String CHANGE_ORDER_RULE_ROUNDWAY;
	private String PASSENGER_NAME;
	private String PASSENGER_MOBILE;
	private String ITINERARY_TYPE;
	private String ITINERARY_TEXT;
	/**
	 * Kept as text like every other column; no arithmetic is done here, so whatever string a
	 * setter receives is stored unchanged.
	 */
	private String TOTAL_PRICE;
	private String STATECODE;
	
	 /**
	  * Source of the database adapter for every query and write in this class; it must be set
	  * before insert, update, delete or the condition constructor is used.
	  */
	 private DbInterface mContext;
	
	 /**
	  * Leaves all fields at their defaults, so the object starts empty and is filled through
	  * setters before insert.
	  */
	 public FLIGHTORDER(DbInterface context) 
	 {
		this.mContext = context;
	 }
	 
	 /**
	  * Reads the row the cursor currently points at; the caller must already have moved it onto a
	  * valid row, and the caller still owns the cursor and must close it.
	  */
	 public FLIGHTORDER(DbInterface context, Cursor cur)
	 {
		 this.mContext = context;
		 getFromCur(cur);
	 }
	 
	 /**
	  * The condition is appended after "where" exactly as given; for example "ORDERNO='A1'"
	  * becomes select * from FLIGHTORDER where ORDERNO='A1'.
	  */
	 public FLIGHTORDER(DbInterface context, String sWhere)
	 {
		 this.mContext = context;
		 Cursor cur = context.getDbAdapter().rawQuery("select * from FLIGHTORDER where "+sWhere);
		 // A null cursor leaves the object with its default fields, the same as a query that
		 // matches nothing.
		 if(cur != null)
		 {
			 // Only the first matching row is read; any further matches are ignored, and with no
			 // match the fields keep their defaults.
			 if(cur.moveToFirst())
			 {
				getFromCur(cur);
			 }
			 // Closes the cursor opened here; the cursor constructor leaves closing to its caller.
			 cur.close();
		 }
	 }
	 
	 /**
	  * Looks up each column by name, so the query's column order does not matter, but all
	  * thirty-two names listed here must be present in the cursor.
	  */
	 private void getFromCur(Cursor cur)
	 {
		 ORDERNO = cur.getString(cur.getColumnIndex("ORDERNO"));
		 FLIGHT_TYPE = cur.getString(cur.getColumnIndex("FLIGHT_TYPE"));
		 CHECKIN_CITY = cur.getString(cur.getColumnIndex("CHECKIN_CITY"));
		 CHECKOUT_CITY = cur.getString(cur.getColumnIndex("CHECKOUT_CITY"));
		 AIRCROP = cur.getString(cur.getColumnIndex("AIRCROP"));
		 AIRCORPNAME = cur.getString(cur.getColumnIndex("AIRCORPNAME"));
		 FLIGHTNUMBER = cur.getString(cur.getColumnIndex("FLIGHTNUMBER"));
		 PLACETYPE = cur.getString(cur.getColumnIndex("PLACETYPE"));
		 DISCOUNT = cur.getString(cur.getColumnIndex("DISCOUNT"));
		 DEPARTTIME = cur.getString(cur.getColumnIndex("DEPARTTIME"));
		 ARRIVETIME = cur.getString(cur.getColumnIndex("ARRIVETIME"));
		 TERMINAL = cur.getString(cur.getColumnIndex("TERMINAL"));
		 APLANETYPE = cur.getString(cur.getColumnIndex("APLANETYPE"));
		 TICKETREFUND_RULE = cur.getString(cur.getColumnIndex("TICKETREFUND_RULE"));
		 CHANGE_ORDER_RULE = cur.getString(cur.getColumnIndex("CHANGE_ORDER_RULE"));
		 AIRCROP_ROUNDWAY = cur.getString(cur.getColumnIndex("AIRCROP_ROUNDWAY"));
		 AIRCORPNAME_ROUNDWAY = cur.getString(cur.getColumnIndex("AIRCORPNAME_ROUNDWAY"));
		 FLIGHTNUMBER_ROUNDWAY = cur.getString(cur.getColumnIndex("FLIGHTNUMBER_ROUNDWAY"));
		 PLACETYPE_ROUNDWAY = cur.getString(cur.getColumnIndex("PLACETYPE_ROUNDWAY"));
		 DISCOUNT_ROUNDWAY = cur.getString(cur.getColumnIndex("DISCOUNT_ROUNDWAY"));
		 DEPARTTIME_ROUNDWAY = cur.getString(cur.getColumnIndex("DEPARTTIME_ROUNDWAY"));
		 ARRIVETIME_ROUNDWAY = cur.getString(cur.getColumnIndex("ARRIVETIME_ROUNDWAY"));
		 TERMINAL_ROUNDWAY = cur.getString(cur.getColumnIndex("TERMINAL_ROUNDWAY"));
		 APLANETYPE_ROUNDWAY = cur.getString(cur.getColumnIndex("APLANETYPE_ROUNDWAY"));
		 TICKETREFUND_RULE_ROUNDWAY = cur.getString(cur.getColumnIndex("TICKETREFUND_RULE_ROUNDWAY"));
		 CHANGE_ORDER_RULE_ROUNDWAY = cur.getString(cur.getColumnIndex("CHANGE_ORDER_RULE_ROUNDWAY"));
		 PASSENGER_NAME = cur.getString(cur.getColumnIndex("PASSENGER_NAME"));
		 PASSENGER_MOBILE = cur.getString(cur.getColumnIndex("PASSENGER_MOBILE"));
		 ITINERARY_TYPE = cur.getString(cur.getColumnIndex("ITINERARY_TYPE"));
		 ITINERARY_TEXT = cur.getString(cur.getColumnIndex("ITINERARY_TEXT"));
		 TOTAL_PRICE = cur.getString(cur.getColumnIndex("TOTAL_PRICE"));
		 STATECODE = cur.getString(cur.getColumnIndex("STATECODE"));
	 }
	 
	 // Doubles single quotes so the order number stays inside the SQL literal
	 private String quotedOrderNo()
	 {
		 // For example, A'1 becomes A''1, so the clause reads ORDERNO='A''1' and the quote does
		 // not end the literal early.
		 return ORDERNO == null ? null : ORDERNO.replace("'", "''");
	 }
	 
	 /**
	  * Writes the full field set as a new row, order number included; this method does not check
	  * whether a row with the same ORDERNO already exists.
	  */
	 public void insert()
	 {
		 mContext.getDbAdapter().insert("FLIGHTORDER",saveCv());
	 }
	 
	 public void update()
	 {
		 // The where clause uses the current ORDERNO, which is also among the values written, so
		 // calling setORDERNO before update targets rows carrying the new number, not the row that
		 // was loaded.
		 mContext.getDbAdapter().update("FLIGHTORDER",saveCv(), "ORDERNO='"+quotedOrderNo()+"'");
	 }
	 
	 public void delete()
	 {
		 // Removes every row whose ORDERNO equals the current value, not only the row this object
		 // was loaded from.
		 mContext.getDbAdapter().delete("FLIGHTORDER", "ORDERNO='"+quotedOrderNo()+"'");
	 }
	 
	 public ContentValues saveCv()
	 {
		 // Every field is put, nulls included, so a field that was never loaded or set is written
		 // as NULL; an update after only a few setters on a fresh object therefore clears the
		 // other columns.
		 ContentValues cv =new ContentValues();
		 cv.put("ORDERNO", ORDERNO);
		 cv.put("FLIGHT_TYPE", FLIGHT_TYPE);
		 cv.put("CHECKIN_CITY", CHECKIN_CITY);
		 cv.put("CHECKOUT_CITY", CHECKOUT_CITY);
		 cv.put("AIRCROP", AIRCROP);
		 cv.put("AIRCORPNAME", AIRCORPNAME);
		 cv.put("FLIGHTNUMBER", FLIGHTNUMBER);
		 cv.put("PLACETYPE", PLACETYPE);
		 cv.put("DISCOUNT", DISCOUNT);
		 cv.put("DEPARTTIME", DEPARTTIME);
		 cv.put("ARRIVETIME", ARRIVETIME);
		 cv.put("TERMINAL", TERMINAL);
		 cv.put("APLANETYPE", APLANETYPE);
		 cv.put("TICKETREFUND_RULE", TICKETREFUND_RULE);
		 cv.put("CHANGE_ORDER_RULE", CHANGE_ORDER_RULE);
		 cv.put("AIRCROP_ROUNDWAY", AIRCROP_ROUNDWAY);
		 cv.put("AIRCORPNAME_ROUNDWAY", AIRCORPNAME_ROUNDWAY);
		 cv.put("FLIGHTNUMBER_ROUNDWAY", FLIGHTNUMBER_ROUNDWAY);
		 cv.put("PLACETYPE_ROUNDWAY", PLACETYPE_ROUNDWAY);
		 cv.put("DISCOUNT_ROUNDWAY", DISCOUNT_ROUNDWAY);
		 cv.put("DEPARTTIME_ROUNDWAY", DEPARTTIME_ROUNDWAY);
		 cv.put("ARRIVETIME_ROUNDWAY", ARRIVETIME_ROUNDWAY);
		 cv.put("TERMINAL_ROUNDWAY", TERMINAL_ROUNDWAY);
		 cv.put("APLANETYPE_ROUNDWAY", APLANETYPE_ROUNDWAY);
		 cv.put("TICKETREFUND_RULE_ROUNDWAY", TICKETREFUND_RULE_ROUNDWAY);
		 cv.put("CHANGE_ORDER_RULE_ROUNDWAY", CHANGE_ORDER_RULE_ROUNDWAY);
		 cv.put("PASSENGER_NAME", PASSENGER_NAME);
		 cv.put("PASSENGER_MOBILE", PASSENGER_MOBILE);
		 cv.put("ITINERARY_TYPE", ITINERARY_TYPE);
		 cv.put("ITINERARY_TEXT", ITINERARY_TEXT);
		 cv.put("TOTAL_PRICE", TOTAL_PRICE);
		 cv.put("STATECODE", STATECODE);
			return cv;
	 }
	 
	 
	 

	 /**
	  * The getters and setters change only the in-memory fields; nothing reaches the database
	  * until insert, update or delete is called.
	  */
	 public String getORDERNO() {
			return ORDERNO;
		}

		public void setORDERNO(String orderno) {
			this.ORDERNO = orderno;
		}

		public String getFLIGHT_TYPE() {
			return FLIGHT_TYPE;
		}

		public void setFLIGHT_TYPE(String flight_type) {
			this.FLIGHT_TYPE = flight_type;
		}

		public String getCHECKIN_CITY() {
			return CHECKIN_CITY;
		}

		public void setCHECKIN_CITY(String checkin_city) {
			this.CHECKIN_CITY = checkin_city;
		}

		public String getCHECKOUT_CITY() {
			return CHECKOUT_CITY;
		}

		public void setCHECKOUT_CITY(String checkout_city) {
			this.CHECKOUT_CITY = checkout_city;
		}

		public String getAIRCROP() {
			return AIRCROP;
		}

		public void setAIRCROP(String aircrop) {
			this.AIRCROP = aircrop;
		}

		public String getAIRCORPNAME() {
			return AIRCORPNAME;
		}

		public void setAIRCORPNAME(String aircorpname) {
			this.AIRCORPNAME = aircorpname;
		}

		public String getFLIGHTNUMBER() {
			return FLIGHTNUMBER;
		}

		public void setFLIGHTNUMBER(String flightnumber) {
			this.FLIGHTNUMBER = flightnumber;
		}

		public String getPLACETYPE() {
			return PLACETYPE;
		}

		public void setPLACETYPE(String placetype) {
			this.PLACETYPE = placetype;
		}

		public String getDISCOUNT() {
			return DISCOUNT;
		}

		public void setDISCOUNT(String discount) {
			this.DISCOUNT = discount;
		}

		public String getDEPARTTIME() {
			return DEPARTTIME;
		}

		public void setDEPARTTIME(String departtime) {
			this.DEPARTTIME = departtime;
		}

		public String getARRIVETIME() {
			return ARRIVETIME;
		}

		public void setARRIVETIME(String arrivetime) {
			this.ARRIVETIME = arrivetime;
		}

		public String getTERMINAL() {
			return TERMINAL;
		}

		public void setTERMINAL(String terminal) {
			this.TERMINAL = terminal;
		}

		public String getAPLANETYPE() {
			return APLANETYPE;
		}

		public void setAPLANETYPE(String aplanetype) {
			this.APLANETYPE = aplanetype;
		}

		public String getTICKETREFUND_RULE() {
			return TICKETREFUND_RULE;
		}

		public void setTICKETREFUND_RULE(String ticketrefund_rule) {
			this.TICKETREFUND_RULE = ticketrefund_rule;
		}

		public String getCHANGE_ORDER_RULE() {
			return CHANGE_ORDER_RULE;
		}

		public void setCHANGE_ORDER_RULE(String change_order_rule) {
			this.CHANGE_ORDER_RULE = change_order_rule;
		}

		public String getAIRCROP_ROUNDWAY() {
			return AIRCROP_ROUNDWAY;
		}

		public void setAIRCROP_ROUNDWAY(String aircrop_roundway) {
			this.AIRCROP_ROUNDWAY = aircrop_roundway;
		}

		public String getAIRCORPNAME_ROUNDWAY() {
			return AIRCORPNAME_ROUNDWAY;
		}

		public void setAIRCORPNAME_ROUNDWAY(String aircorpname_roundway) {
			this.AIRCORPNAME_ROUNDWAY = aircorpname_roundway;
		}

		public String getFLIGHTNUMBER_ROUNDWAY() {
			return FLIGHTNUMBER_ROUNDWAY;
		}

		public void setFLIGHTNUMBER_ROUNDWAY(String flightnumber_roundway) {
			this.FLIGHTNUMBER_ROUNDWAY = flightnumber_roundway;
		}

		public String getPLACETYPE_ROUNDWAY() {
			return PLACETYPE_ROUNDWAY;
		}

		public void setPLACETYPE_ROUNDWAY(String placetype_roundway) {
			this.PLACETYPE_ROUNDWAY = placetype_roundway;
		}

		public String getDISCOUNT_ROUNDWAY() {
			return DISCOUNT_ROUNDWAY;
		}

		public void setDISCOUNT_ROUNDWAY(String discount_roundway) {
			this.DISCOUNT_ROUNDWAY = discount_roundway;
		}

		public String getDEPARTTIME_ROUNDWAY() {
			return DEPARTTIME_ROUNDWAY;
		}

		public void setDEPARTTIME_ROUNDWAY(String departtime_roundway) {
			this.DEPARTTIME_ROUNDWAY = departtime_roundway;
		}

		public String getARRIVETIME_ROUNDWAY() {
			return ARRIVETIME_ROUNDWAY;
		}

		public void setARRIVETIME_ROUNDWAY(String arrivetime_roundway) {
			this.ARRIVETIME_ROUNDWAY = arrivetime_roundway;
		}

		public String getTERMINAL_ROUNDWAY() {
			return TERMINAL_ROUNDWAY;
		}

		public void setTERMINAL_ROUNDWAY(String terminal_roundway) {
			this.TERMINAL_ROUNDWAY = terminal_roundway;
		}

		public String getAPLANETYPE_ROUNDWAY() {
			return APLANETYPE_ROUNDWAY;
		}

		public void setAPLANETYPE_ROUNDWAY(String aplanetype_roundway) {
			this.APLANETYPE_ROUNDWAY = aplanetype_roundway;
		}

		public String getTICKETREFUND_RULE_ROUNDWAY() {
			return TICKETREFUND_RULE_ROUNDWAY;
		}

		public void setTICKETREFUND_RULE_ROUNDWAY(
				String ticketrefund_rule_roundway) {
			this.TICKETREFUND_RULE_ROUNDWAY = ticketrefund_rule_roundway;
		}

		public String getCHANGE_ORDER_RULE_ROUNDWAY() {
			return CHANGE_ORDER_RULE_ROUNDWAY;
		}

		public void setCHANGE_ORDER_RULE_ROUNDWAY(String change_order_rule_roundway) {
			this.CHANGE_ORDER_RULE_ROUNDWAY = change_order_rule_roundway;
		}

		public String getPASSENGER_NAME() {
			return PASSENGER_NAME;
		}

		public void setPASSENGER_NAME(String passenger_name) {
			this.PASSENGER_NAME = passenger_name;
		}

		public String getPASSENGER_MOBILE() {
			return PASSENGER_MOBILE;
		}

		public void setPASSENGER_MOBILE(String passenger_mobile) {
			this.PASSENGER_MOBILE = passenger_mobile;
		}

		public String getITINERARY_TYPE() {
			return ITINERARY_TYPE;
		}

		public void setITINERARY_TYPE(String itinerary_type) {
			this.ITINERARY_TYPE = itinerary_type;
		}

		public String getITINERARY_TEXT() {
			return ITINERARY_TEXT;
		}

		public void setITINERARY_TEXT(String itinerary_text) {
			this.ITINERARY_TEXT = itinerary_text;
		}

		public String getTOTAL_PRICE() {
			return TOTAL_PRICE;
		}

		public void setTOTAL_PRICE(String total_price) {
			this.TOTAL_PRICE = total_price;
		}

		public DbInterface getMContext() {
			return mContext;
		}

		/**
		 * Replacing the context sends later insert, update and delete calls to the new context's
		 * adapter.
		 */
		public void setMContext(DbInterface context) {
			this.mContext = context;
		}

		public String getSTATECODE() {
			return STATECODE;
		}

		public void setSTATECODE(String statecode) {
			STATECODE = statecode;
		}

	
}

/*
 * Maps one row of the GROUPONORDER table to nineteen string fields, using the same load, edit and
 * save cycle as the flight order class. A row is loaded from a cursor or by a query with a
 * condition the caller supplies, copied column by column in getFromCur, changed through the
 * setters, and written back with insert, update or delete through the held DbInterface. Update and
 * delete find their rows by ORDERNO, and saveCv builds the full column set used by both insert and
 * update.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenlevel.pub.DbInterface;

public class GROUPONORDER 
{
	/**
	 * Defaults to an empty string while every other field starts null; update and delete match on
	 * this value.
	 */
	private String ORDERNO = "";
	private String USERNAME;
	private String GROUPONID;
	private String PRODID;
	private String PRODNAME;
	private String EXPRESSFEE;
	private String BOOKINGNUMS;
	private String SALEPRICE;
	private String REALCOST;
	private String MOBILE;
	private String EMAIL;
	private String ISINVOICE;
	private String INVOICETITLE;
	private String TYPE;
	private String RECEIVER;
	private String ADDRESS;
	private String POSTCODE;
	private String PHONE;
	private String STATECODE;
 
	
	 /**
	  * Gives the adapter for every read and write; it must be set before any database call.
	  */
	 private DbInterface mContext;
	
	 public GROUPONORDER(DbInterface context) 
	 {
		this.mContext = context;
	 }
	 
	 /**
	  * Reads the cursor's current row and leaves the cursor open for the caller.
	  */
	 public GROUPONORDER(DbInterface context, Cursor cur)
	 {
		 this.mContext = context;
		 getFromCur(cur);
	 }
	 
	 public GROUPONORDER(DbInterface context, String sWhere)
	 {
		 this.mContext = context;
		 // The caller's condition text is appended after "where" unchanged.
		 Cursor cur = context.getDbAdapter().rawQuery("select * from GROUPONORDER where "+sWhere);
		 if(cur != null)
		 {
			 // Only the first matching row is copied; with no match or a null cursor the defaults
			 // remain.
			 if(cur.moveToFirst())
			 {
				getFromCur(cur);
			 }
			 cur.close();
		 }
	 }
	 
	 /**
	  * Columns are found by name, so all nineteen must appear in the cursor, in any order.
	  */
	 private void getFromCur(Cursor cur)
	 {
		 ORDERNO = cur.getString(cur.getColumnIndex("ORDERNO"));
		 USERNAME = cur.getString(cur.getColumnIndex("USERNAME"));
		 GROUPONID = cur.getString(cur.getColumnIndex("GROUPONID"));
		 PRODID = cur.getString(cur.getColumnIndex("PRODID"));
		 PRODNAME = cur.getString(cur.getColumnIndex("PRODNAME"));
		 EXPRESSFEE = cur.getString(cur.getColumnIndex("EXPRESSFEE"));
		 BOOKINGNUMS = cur.getString(cur.getColumnIndex("BOOKINGNUMS"));
		 SALEPRICE = cur.getString(cur.getColumnIndex("SALEPRICE"));
		 REALCOST = cur.getString(cur.getColumnIndex("REALCOST"));
		 MOBILE = cur.getString(cur.getColumnIndex("MOBILE"));
		 EMAIL = cur.getString(cur.getColumnIndex("EMAIL"));
		 ISINVOICE = cur.getString(cur.getColumnIndex("ISINVOICE"));
		 INVOICETITLE = cur.getString(cur.getColumnIndex("INVOICETITLE"));
		 TYPE = cur.getString(cur.getColumnIndex("TYPE"));
		 RECEIVER = cur.getString(cur.getColumnIndex("RECEIVER"));
		 ADDRESS = cur.getString(cur.getColumnIndex("ADDRESS"));
		 POSTCODE = cur.getString(cur.getColumnIndex("POSTCODE"));
		 PHONE = cur.getString(cur.getColumnIndex("PHONE"));
		 STATECODE = cur.getString(cur.getColumnIndex("STATECODE"));
	 }
	 
	 // Doubles single quotes so the order number stays inside the SQL literal
	 private String quotedOrderNo()
	 {
		 // For example, G'7 becomes G''7, so the clause becomes ORDERNO='G''7'.
		 return ORDERNO == null ? null : ORDERNO.replace("'", "''");
	 }
	 
	 public void insert()
	 {
		 mContext.getDbAdapter().insert("GROUPONORDER",saveCv());
	 }
	 
	 public void update()
	 {
		 // Also rewrites ORDERNO itself, and the match uses the current number, so changing it
		 // first targets rows that carry the new number.
		 mContext.getDbAdapter().update("GROUPONORDER",saveCv(), "ORDERNO='"+quotedOrderNo()+"'");
	 }
	 
	 public void delete()
	 {
		 // Deletes every row that carries this order number.
		 mContext.getDbAdapter().delete("GROUPONORDER", "ORDERNO='"+quotedOrderNo()+"'");
	 }
	 
	 public ContentValues saveCv()
	 {
		 // Null fields go in as NULL, so an update overwrites columns that were never loaded or
		 // set.
		 ContentValues cv =new ContentValues();
		 cv.put("ORDERNO", ORDERNO);
		 cv.put("USERNAME", USERNAME);
		 cv.put("GROUPONID", GROUPONID);
		 cv.put("PRODID", PRODID);
		 cv.put("PRODNAME", PRODNAME);
		 cv.put("EXPRESSFEE", EXPRESSFEE);
		 cv.put("BOOKINGNUMS", BOOKINGNUMS);
		 cv.put("SALEPRICE", SALEPRICE);
		 cv.put("REALCOST", REALCOST);
		 cv.put("MOBILE", MOBILE);
		 cv.put("EMAIL", EMAIL);
		 cv.put("ISINVOICE", ISINVOICE);
		 cv.put("INVOICETITLE", INVOICETITLE);
		 cv.put("TYPE", TYPE);
		 cv.put("RECEIVER", RECEIVER);
		 cv.put("ADDRESS", ADDRESS);		 
		 cv.put("POSTCODE", POSTCODE);
		 cv.put("PHONE", PHONE);
		 cv.put("STATECODE", STATECODE);
		return cv;
	 }
	 

	 /**
	  * The accessors touch only memory; changes are saved only by insert or update.
	  */
	 public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String orderno) {
		this.ORDERNO = orderno;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String username) {
		this.USERNAME = username;
	}

	public String getGROUPONID() {
		return GROUPONID;
	}

	public void setGROUPONID(String grouponid) {
		this.GROUPONID = grouponid;
	}

	public String getPRODID() {
		return PRODID;
	}

	public void setPRODID(String prodid) {
		this.PRODID = prodid;
	}

	public String getPRODNAME() {
		return PRODNAME;
	}

	public void setPRODNAME(String prodname) {
		this.PRODNAME = prodname;
	}

	public String getEXPRESSFEE() {
		return EXPRESSFEE;
	}

	public void setEXPRESSFEE(String expressfee) {
		this.EXPRESSFEE = expressfee;
	}

	public String getBOOKINGNUMS() {
		return BOOKINGNUMS;
	}

	public void setBOOKINGNUMS(String bookingnums) {
		this.BOOKINGNUMS = bookingnums;
	}

	public String getSALEPRICE() {
		return SALEPRICE;
	}

	public void setSALEPRICE(String saleprice) {
		this.SALEPRICE = saleprice;
	}

	public String getREALCOST() {
		return REALCOST;
	}

	public void setREALCOST(String realcost) {
		this.REALCOST = realcost;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mobile) {
		this.MOBILE = mobile;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String email) {
		this.EMAIL = email;
	}

	public String getISINVOICE() {
		return ISINVOICE;
	}

	public void setISINVOICE(String isinvoice) {
		this.ISINVOICE = isinvoice;
	}

	public String getINVOICETITLE() {
		return INVOICETITLE;
	}

	public void setINVOICETITLE(String invoicetitle) {
		this.INVOICETITLE = invoicetitle;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String type) {
		this.TYPE = type;
	}

	public String getRECEIVER() {
		return RECEIVER;
	}

	public void setRECEIVER(String receiver) {
		this.RECEIVER = receiver;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String address) {
		this.ADDRESS = address;
	}

	public String getPOSTCODE() {
		return POSTCODE;
	}

	public void setPOSTCODE(String postcode) {
		this.POSTCODE = postcode;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String phone) {
		this.PHONE = phone;
	}

	public DbInterface getMContext() {
		return mContext;
	}

	/**
	 * Later database calls use the adapter of whichever context was set last.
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

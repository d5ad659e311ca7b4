/*
 * Maps one CREDITCARDINFO table row to ten string fields plus an in-memory selection flag, and
 * persists it through the adapter that DbInterface supplies. An instance is filled from a cursor
 * already on a row, from the first row matching a WHERE fragment, or by setters. saveCv packs the
 * ten fields for insert and update. CREDITCARDNUMBER, not a separate id, identifies the row for
 * update and delete. toStar returns a run of asterisks as long as any text passed to it.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fenlevel.pub.DbInterface;

public class CREDITCARDINFO {
	private String CREDITCARDTYPE = "";
	private String CREDITCARDTYPENAME = "";
	private String CREDITCARDNUMBER = "";
	private String ELONGCARDNO = "";
	private String HOLDERNAME = "";
	private String CERTIFICATETYPE = "";
	private String CERTIFICATENUMBER = "";
	private String VERIFYCODE = "";
	private String EXPIREYEAR = "";
	private String EXPIREMONTH = "";
	/**
	 * Not stored: saveCv omits it and loading never touches it, so it is false after every load.
	 */
	private boolean selected = false;
	private DbInterface mContext;

	public CREDITCARDINFO(DbInterface context) {
		mContext = context;
	}

	public CREDITCARDINFO(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	/**
	 * Only the first matching row is read, and the cursor is then closed; with no match every
	 * field stays empty.
	 */
	public CREDITCARDINFO(DbInterface context, String sWhere) {
		mContext = context;
		Cursor cur = mContext.getDbAdapter().rawQuery(
				"select * from CREDITCARDINFO where " + sWhere);
		if (cur != null) {
			if (cur.moveToFirst())
				getFromCur(cur);
			cur.close();
		}

	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Columns are found by name on the row the cursor is at, so the caller must position the
	 * cursor first.
	 */
	private void getFromCur(Cursor cur) {
		this.CREDITCARDTYPE = cur.getString(cur
				.getColumnIndex("CREDITCARDTYPE"));
		this.CREDITCARDTYPENAME = cur.getString(cur
				.getColumnIndex("CREDITCARDTYPENAME"));
		this.CREDITCARDNUMBER = cur.getString(cur
				.getColumnIndex("CREDITCARDNUMBER"));
		this.ELONGCARDNO = cur.getString(cur.getColumnIndex("ELONGCARDNO"));
		this.HOLDERNAME = cur.getString(cur.getColumnIndex("HOLDERNAME"));
		this.CERTIFICATETYPE = cur.getString(cur
				.getColumnIndex("CERTIFICATETYPE"));
		this.CERTIFICATENUMBER = cur.getString(cur
				.getColumnIndex("CERTIFICATENUMBER"));
		this.VERIFYCODE = cur.getString(cur.getColumnIndex("VERIFYCODE"));
		this.EXPIREYEAR = cur.getString(cur.getColumnIndex("EXPIREYEAR"));
		this.EXPIREMONTH = cur.getString(cur.getColumnIndex("EXPIREMONTH"));

	}

	public void insert() {
		mContext.getDbAdapter().insert("CREDITCARDINFO", this.saveCv());
	}

	public void delete() {
		// Removes every row whose CREDITCARDNUMBER equals this object's, with the value quoted and
		// inner quotes doubled.
		mContext.getDbAdapter().delete("CREDITCARDINFO",
				"CREDITCARDNUMBER="
						+ DatabaseUtils.sqlEscapeString(String
								.valueOf(this.CREDITCARDNUMBER)));
	}

	public void update() {
		// The match uses the current CREDITCARDNUMBER, so changing the number with its setter
		// before update targets rows holding the new number, not the row the object was loaded
		// from.
		mContext.getDbAdapter().update("CREDITCARDINFO", this.saveCv(),
				"CREDITCARDNUMBER="
						+ DatabaseUtils.sqlEscapeString(String
								.valueOf(this.CREDITCARDNUMBER)));
	}

	/**
	 * Returns one asterisk per character of the argument and ignores the object's fields: "abcd"
	 * gives "****", an empty string gives an empty string, and null throws NullPointerException at
	 * ss.length().
	 */
	public String toStar(String ss) {
		String sRet = "";
		for (int i = 0; i < ss.length(); i++) {
			sRet += "*";
		}
		return sRet;
	}

	/**
	 * Every stored column, key included, is put here, so update rewrites CREDITCARDNUMBER with the
	 * same value it matched on.
	 */
	public ContentValues saveCv() {
		ContentValues cv = new ContentValues();
		cv.put("CREDITCARDTYPE", this.CREDITCARDTYPE);
		cv.put("CREDITCARDTYPENAME", this.CREDITCARDTYPENAME);
		cv.put("CREDITCARDNUMBER", this.CREDITCARDNUMBER);
		cv.put("ELONGCARDNO", this.ELONGCARDNO);
		cv.put("HOLDERNAME", this.HOLDERNAME);
		cv.put("CERTIFICATETYPE", this.CERTIFICATETYPE);
		cv.put("CERTIFICATENUMBER", this.CERTIFICATENUMBER);
		cv.put("VERIFYCODE", this.VERIFYCODE);
		cv.put("EXPIREYEAR", this.EXPIREYEAR);
		cv.put("EXPIREMONTH", this.EXPIREMONTH);
		return cv;
	}

	public String getCREDITCARDTYPE() {
		return CREDITCARDTYPE;
	}

	public void setCREDITCARDTYPE(String creditcardtype) {
		CREDITCARDTYPE = creditcardtype;
	}

	public String getCREDITCARDNUMBER() {
		return CREDITCARDNUMBER;
	}

	public void setCREDITCARDNUMBER(String creditcardnumber) {
		CREDITCARDNUMBER = creditcardnumber;
	}

	public String getELONGCARDNO() {
		return ELONGCARDNO;
	}

	public void setELONGCARDNO(String elongcardno) {
		ELONGCARDNO = elongcardno;
	}

	public String getHOLDERNAME() {
		return HOLDERNAME;
	}

	public void setHOLDERNAME(String holdername) {
		HOLDERNAME = holdername;
	}

	public String getCERTIFICATETYPE() {
		return CERTIFICATETYPE;
	}

	public void setCERTIFICATETYPE(String certificatetype) {
		CERTIFICATETYPE = certificatetype;
	}

	public String getCERTIFICATENUMBER() {
		return CERTIFICATENUMBER;
	}

	public void setCERTIFICATENUMBER(String certificatenumber) {
		CERTIFICATENUMBER = certificatenumber;
	}

	public String getVERIFYCODE() {
		return VERIFYCODE;
	}

	public void setVERIFYCODE(String verifycode) {
		VERIFYCODE = verifycode;
	}

	public String getEXPIREYEAR() {
		return EXPIREYEAR;
	}

	public void setEXPIREYEAR(String expireyear) {
		EXPIREYEAR = expireyear;
	}

	public String getEXPIREMONTH() {
		return EXPIREMONTH;
	}

	public void setEXPIREMONTH(String expiremonth) {
		EXPIREMONTH = expiremonth;
	}

	public DbInterface getMContext() {
		return mContext;
	}

	public void setMContext(DbInterface context) {
		mContext = context;
	}

	public String getCREDITCARDTYPENAME() {
		return CREDITCARDTYPENAME;
	}

	public void setCREDITCARDTYPENAME(String creditcardtypename) {
		CREDITCARDTYPENAME = creditcardtypename;
	}

}

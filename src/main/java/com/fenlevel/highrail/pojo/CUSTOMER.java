/*
 * Maps one CUSTOMER table row to eight string fields plus an in-memory selection flag, and
 * persists it through the adapter that DbInterface supplies. An instance is filled from a cursor
 * already on a row, from the first row matching a WHERE fragment, or by setters. insert, update
 * and delete then act on the table, with update and delete matching rows by ID.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fenlevel.pub.DbInterface;

public class CUSTOMER {
	private String ID = "";
	private String NAME = "";
	private String SEX = "";
	private String PHONENO = "";
	private String IDTYPE = "";
	private String IDTYPENAME = "";
	private String IDNUMBER = "";
	private String EMAIL = "";
	/**
	 * Kept only in memory: saveCv omits it and getFromCur leaves it alone, so it is false after
	 * any load.
	 */
	private boolean selected  = false;
	private DbInterface mContext;

	public CUSTOMER(DbInterface context) {
		mContext = context;
	}

	/**
	 * Reads the cursor's current row without moving or closing it, so the caller still owns the
	 * cursor.
	 */
	public CUSTOMER(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	public CUSTOMER(DbInterface context, String sWhere) {
		mContext = context;
		Cursor cur = mContext.getDbAdapter().rawQuery(
				"select * from CUSTOMER where " + sWhere);
		if (cur != null) {
			// With no matching row the fields keep their empty defaults; only the first match is
			// read.
			if (cur.moveToFirst())
				getFromCur(cur);
			cur.close();
		}

	}

	private void getFromCur(Cursor cur) {
		this.ID = cur.getString(cur.getColumnIndex("ID"));
		this.NAME = cur.getString(cur.getColumnIndex("NAME"));
		this.SEX = cur.getString(cur.getColumnIndex("SEX"));
		this.PHONENO = cur.getString(cur.getColumnIndex("PHONENO"));
		this.IDTYPE = cur.getString(cur.getColumnIndex("IDTYPE"));
		this.IDTYPENAME = cur.getString(cur.getColumnIndex("IDTYPENAME"));
		this.IDNUMBER = cur.getString(cur.getColumnIndex("IDNUMBER"));
		this.EMAIL = cur.getString(cur.getColumnIndex("EMAIL"));

	}

	public void insert() {
		mContext.getDbAdapter().insert("CUSTOMER", this.saveCv());
	}

	public void delete() {
		// ID is quoted with inner quotes doubled, so an ID of 7'b gives ID='7''b', and every row
		// with that ID is removed.
		mContext.getDbAdapter().delete("CUSTOMER",
				"ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.ID)));
	}

	public void update() {
		// All fields are written, including ID itself, which is rewritten with the same value it
		// was matched on.
		mContext.getDbAdapter().update("CUSTOMER", this.saveCv(),
				"ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.ID)));
	}

	public ContentValues saveCv() {
		ContentValues cv = new ContentValues();
		cv.put("ID", this.ID);
		cv.put("NAME", this.NAME);
		cv.put("SEX", this.SEX);
		cv.put("PHONENO", this.PHONENO);
		cv.put("IDTYPE", this.IDTYPE);
		cv.put("IDTYPENAME", this.IDTYPENAME);
		cv.put("IDNUMBER", this.IDNUMBER);
		cv.put("EMAIL", this.EMAIL);
		return cv;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String name) {
		NAME = name;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public String getPHONENO() {
		return PHONENO;
	}

	public void setPHONENO(String phoneno) {
		PHONENO = phoneno;
	}

	public String getIDTYPE() {
		return IDTYPE;
	}

	public void setIDTYPE(String idtype) {
		IDTYPE = idtype;
	}

	public String getIDTYPENAME() {
		return IDTYPENAME;
	}

	public void setIDTYPENAME(String idtypename) {
		IDTYPENAME = idtypename;
	}

	public String getIDNUMBER() {
		return IDNUMBER;
	}

	public void setIDNUMBER(String idnumber) {
		IDNUMBER = idnumber;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String email) {
		EMAIL = email;
	}

	public DbInterface getMContext() {
		return mContext;
	}

	public void setMContext(DbInterface context) {
		mContext = context;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}

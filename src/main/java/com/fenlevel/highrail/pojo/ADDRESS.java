/*
 * Maps one ADDRESS table row to five string fields and persists it through the adapter that
 * DbInterface supplies. An instance is filled from a cursor already on a row, from the first row
 * matching a WHERE fragment, or by setters. insert, update and delete then act on the table, with
 * update and delete both matching rows by ID.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fenlevel.pub.DbInterface;

public class ADDRESS {
	private String ID = "";
	private String ADDRESSCONTENT = "";
	private String POSTCODE = "";
	private String NAME = "";
	private String PHONENO = "";
	/**
	 * Selection flag held only in memory: saveCv leaves it out and getFromCur never sets it, so it
	 * is false after every load.
	 */
	private boolean selected = false;
	private DbInterface mContext;

	

	public ADDRESS(DbInterface context) {
		mContext = context;
	}

	public ADDRESS(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	/**
	 * Reads only the first matching row and closes the cursor; with no match the fields stay
	 * empty.
	 */
	public ADDRESS(DbInterface context, String sWhere) {
		mContext = context;
		Cursor cur = mContext.getDbAdapter().rawQuery(
				"select * from ADDRESS where " + sWhere);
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
	 * The caller must have the cursor on a row; columns are looked up by name, so their order in
	 * the query does not matter.
	 */
	private void getFromCur(Cursor cur) {
		this.ID = cur.getString(cur.getColumnIndex("ID"));
		this.ADDRESSCONTENT = cur.getString(cur.getColumnIndex("ADDRESSCONTENT"));
		this.POSTCODE = cur.getString(cur.getColumnIndex("POSTCODE"));
		this.NAME = cur.getString(cur.getColumnIndex("NAME"));
		this.PHONENO = cur.getString(cur.getColumnIndex("PHONENO"));

	}

	public void insert() {
		mContext.getDbAdapter().insert("ADDRESS", this.saveCv());
	}

	public void update() {
		mContext.getDbAdapter().update("ADDRESS", this.saveCv(),
				"ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.ID)));
	}

	public void delete() {
		// Deletes every row whose ID equals this object's ID; the object's fields are left as they
		// were, so insert could write the row again.
		mContext.getDbAdapter().delete("ADDRESS",
				"ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.ID)));
	}

	public ContentValues saveCv() {
		ContentValues cv = new ContentValues();
		cv.put("ID", this.ID);
		cv.put("ADDRESSCONTENT", this.ADDRESSCONTENT);
		cv.put("POSTCODE", this.POSTCODE);
		cv.put("NAME", this.NAME);
		cv.put("PHONENO", this.PHONENO);
		return cv;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getADDRESSCONTENT() {
		return ADDRESSCONTENT;
	}

	public void setADDRESSCONTENT(String addresscontent) {
		ADDRESSCONTENT = addresscontent;
	}

	public String getPOSTCODE() {
		return POSTCODE;
	}

	public void setPOSTCODE(String postcode) {
		POSTCODE = postcode;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String name) {
		NAME = name;
	}

	public String getPHONENO() {
		return PHONENO;
	}

	public void setPHONENO(String phoneno) {
		PHONENO = phoneno;
	}

	public DbInterface getMContext() {
		return mContext;
	}

	public void setMContext(DbInterface context) {
		mContext = context;
	}

}

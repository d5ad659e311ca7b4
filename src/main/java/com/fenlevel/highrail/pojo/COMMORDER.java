/*
 * Maps one COMMORDER table row to an object and back. An object is either read from a Cursor that
 * already sits on a row, or built empty and filled through setters. saveCv turns every field into
 * ContentValues, and insert writes them as a new row through the DbInterface's database adapter.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenlevel.pub.DbInterface;

/**
 * One row of the COMMORDER table: an order of any kind, told apart by ORDER_TYPE (e.g. "scenery"), with
 * its details in the text columns A1..A12.
 */
public class COMMORDER {
	/**
	 * Every column field starts empty rather than null, so saveCv on a fresh object stores empty
	 * text.
	 */
	private String ORDERNO = "";
	private String ORDER_TYPE = "";
	private String A1 = "";
	private String A2 = "";
	private String A3 = "";
	private String A4 = "";
	private String A5 = "";
	private String A6 = "";
	private String A7 = "";
	private String A8 = "";
	private String A9 = "";
	private String A10 = "";
	private String A11 = "";
	private String A12 = "";
	/**
	 * Used only by insert to reach the database adapter; if it is null, insert throws.
	 */
	private DbInterface mContext;

	public COMMORDER(DbInterface context) {
		mContext = context;
	}

	/**
	 * The cursor must already be positioned on a row; this constructor reads that row but never
	 * moves the cursor.
	 */
	public COMMORDER(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	/**
	 * Looks up each column by name. A column missing from the query gives index -1, so the query
	 * must select all fourteen columns. A SQL NULL comes back as Java null and replaces the empty
	 * default.
	 */
	private void getFromCur(Cursor cur) {
		ORDERNO = cur.getString(cur.getColumnIndex("ORDERNO"));
		ORDER_TYPE = cur.getString(cur.getColumnIndex("ORDER_TYPE"));
		A1 = cur.getString(cur.getColumnIndex("A1"));
		A2 = cur.getString(cur.getColumnIndex("A2"));
		A3 = cur.getString(cur.getColumnIndex("A3"));
		A4 = cur.getString(cur.getColumnIndex("A4"));
		A5 = cur.getString(cur.getColumnIndex("A5"));
		A6 = cur.getString(cur.getColumnIndex("A6"));
		A7 = cur.getString(cur.getColumnIndex("A7"));
		A8 = cur.getString(cur.getColumnIndex("A8"));
		A9 = cur.getString(cur.getColumnIndex("A9"));
		A10 = cur.getString(cur.getColumnIndex("A10"));
		A11 = cur.getString(cur.getColumnIndex("A11"));
		A12 = cur.getString(cur.getColumnIndex("A12"));
	}

	/**
	 * Always adds a new row and checks nothing about an existing ORDERNO. Whether a duplicate is
	 * refused depends on the table and the adapter.
	 */
	public void insert() {
		mContext.getDbAdapter().insert("COMMORDER", saveCv());
	}

	/**
	 * Puts all fourteen fields under their column names. insert builds its values here, and the
	 * method is public so that callers can reuse the values.
	 */
	public ContentValues saveCv() {
		ContentValues cv = new ContentValues();
		cv.put("ORDERNO", ORDERNO);
		cv.put("ORDER_TYPE", ORDER_TYPE);
		cv.put("A1", A1);
		cv.put("A2", A2);
		cv.put("A3", A3);
		cv.put("A4", A4);
		cv.put("A5", A5);
		cv.put("A6", A6);
		cv.put("A7", A7);
		cv.put("A8", A8);
		cv.put("A9", A9);
		cv.put("A10", A10);
		cv.put("A11", A11);
		cv.put("A12", A12);
		return cv;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String s) {
		ORDERNO = s;
	}

	public String getORDER_TYPE() {
		return ORDER_TYPE;
	}

	public void setORDER_TYPE(String s) {
		ORDER_TYPE = s;
	}

	public String getA1() {
		return A1;
	}

	public void setA1(String s) {
		A1 = s;
	}

	public String getA2() {
		return A2;
	}

	public void setA2(String s) {
		A2 = s;
	}

	public String getA3() {
		return A3;
	}

	public void setA3(String s) {
		A3 = s;
	}

	public String getA4() {
		return A4;
	}

	public void setA4(String s) {
		A4 = s;
	}

	public String getA5() {
		return A5;
	}

	public void setA5(String s) {
		A5 = s;
	}

	public String getA6() {
		return A6;
	}

	public void setA6(String s) {
		A6 = s;
	}

	public String getA7() {
		return A7;
	}

	public void setA7(String s) {
		A7 = s;
	}

	public String getA8() {
		return A8;
	}

	public void setA8(String s) {
		A8 = s;
	}

	public String getA9() {
		return A9;
	}

	public void setA9(String s) {
		A9 = s;
	}

	public String getA10() {
		return A10;
	}

	public void setA10(String s) {
		A10 = s;
	}

	public String getA11() {
		return A11;
	}

	public void setA11(String s) {
		A11 = s;
	}

	public String getA12() {
		return A12;
	}

	public void setA12(String s) {
		A12 = s;
	}
}

/*
 * Maps one ACCOUNT table row to eight string fields and writes it back through the adapter that
 * DbInterface supplies. An instance is filled from a cursor that is already on a row, from the
 * first row matching a WHERE fragment, or field by field through setters. saveCv then packs all
 * fields into ContentValues, which insert adds as a new row and update applies to rows with the
 * same USERID.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fenlevel.pub.DbInterface;

public class ACCOUNT {
	/**
	 * Fields start as empty strings, so an unfilled object, or one whose query matched nothing,
	 * writes empty text rather than leaving columns out.
	 */
	private String USERID = "";
	private String MOBILENO = "";
	private String PASSWORD = "";
	private String CARDNO = "";
	private String SEX = "";
	private String REGISTERDATE = "";
	private String EMAIL = "";
	private String USERNAME = "";
	private DbInterface mContext;

	public ACCOUNT(DbInterface context) {
		mContext = context;
	}

	/**
	 * Reads whatever row the cursor is on; the cursor is neither moved nor closed, so the caller
	 * still owns it.
	 */
	public ACCOUNT(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	public ACCOUNT(DbInterface context, String sWhere) {
		mContext = context;
		Cursor cur = mContext.getDbAdapter().rawQuery(
				"select * from ACCOUNT where " + sWhere);
		if (cur != null) {
			// moveToFirst fails on an empty result, which leaves every field at its empty default;
			// only the first match is ever read.
			if (cur.moveToFirst())
				getFromCur(cur);
			// Closed here because this constructor created the cursor and nothing else holds it.
			cur.close();
		}

	}

	private void getFromCur(Cursor cur) {
		this.USERID = cur.getString(cur.getColumnIndex("USERID"));
		this.MOBILENO = cur.getString(cur.getColumnIndex("MOBILENO"));
		this.PASSWORD = cur.getString(cur.getColumnIndex("PASSWORD"));
		this.CARDNO = cur.getString(cur.getColumnIndex("CARDNO"));
		this.SEX = cur.getString(cur.getColumnIndex("SEX"));
		this.REGISTERDATE = cur.getString(cur.getColumnIndex("REGISTERDATE"));
		this.EMAIL = cur.getString(cur.getColumnIndex("EMAIL"));
		this.USERNAME = cur.getString(cur.getColumnIndex("USERNAME"));

	}

	public void insert() {
		mContext.getDbAdapter().insert("ACCOUNT", this.saveCv());
	}

	public void update() {
		// The key is quoted with inner quotes doubled, so a USERID of ab'c gives the condition
		// USERID='ab''c'.
		mContext.getDbAdapter().update("ACCOUNT", this.saveCv(),
				"USERID=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.USERID)));
	}

	public ContentValues saveCv() {
		ContentValues cv = new ContentValues();
		cv.put("USERID", this.USERID);
		cv.put("MOBILENO", this.MOBILENO);
		cv.put("PASSWORD", this.PASSWORD);
		cv.put("CARDNO", this.CARDNO);
		cv.put("SEX", this.SEX);
		cv.put("REGISTERDATE", this.REGISTERDATE);
		cv.put("EMAIL", this.EMAIL);
		cv.put("USERNAME", this.USERNAME);
		return cv;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String userid) {
		USERID = userid;
	}

	public String getMOBILENO() {
		return MOBILENO;
	}

	public void setMOBILENO(String mobileno) {
		MOBILENO = mobileno;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String password) {
		PASSWORD = password;
	}

	public String getCARDNO() {
		return CARDNO;
	}

	public void setCARDNO(String cardno) {
		CARDNO = cardno;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sex) {
		SEX = sex;
	}

	public String getREGISTERDATE() {
		return REGISTERDATE;
	}

	public void setREGISTERDATE(String registerdate) {
		REGISTERDATE = registerdate;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String email) {
		EMAIL = email;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	public DbInterface getMContext() {
		return mContext;
	}

	public void setMContext(DbInterface context) {
		mContext = context;
	}

}

/*
 * Maps one row of the FLIGHTCITY table onto an object with six string columns, filled either from
 * a cursor the caller has already positioned or by running a where clause and reading the first
 * matching row. The static helpers getName and getCode translate between a city code and a city
 * name. They build the where clause with single quotes doubled, then read the matching field.
 * Fields are only overwritten by getFromCur, so when no row matches they keep their empty-string
 * defaults.
 */
package com.fenlevel.highrail.pub;

import android.database.Cursor;

import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.wwpublic;

public class FLIGHTCITY {
	private DbInterface mContext;
	private String CITYCODE = "";
	private String CITY = "";
	private String CITY_NAME = "";
	private String CITY_TYPE = "";
	private String CITY_ORDER = "";
	private String REMARK = "";
public FLIGHTCITY(DbInterface context ) {
		mContext = context;
	}

	public FLIGHTCITY(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	/**
	 * sWhere is appended raw after "where", so callers must escape their own values; only the
	 * first returned row is read.
	 */
	public FLIGHTCITY(DbInterface context, String sWhere) {
		mContext = context;
		Cursor cur = mContext.getDbAdapter().rawQuery(
				"select * from FLIGHTCITY" + " where " + sWhere);
		if (cur != null) {
			if (cur.moveToFirst()) {
				getFromCur(cur);
			}
			cur.close();
		}
	}

	/**
	 * Reads only the cursor's current row and neither moves nor closes it, so the caller keeps
	 * ownership of the cursor.
	 */
	private void getFromCur(Cursor cur) {
		CITYCODE = cur.getString(cur.getColumnIndex("CITYCODE"));
		CITY = cur.getString(cur.getColumnIndex("CITY"));
		CITY_NAME = cur.getString(cur.getColumnIndex("CITY_NAME"));
		CITY_TYPE = cur.getString(cur.getColumnIndex("CITY_TYPE"));
		CITY_ORDER = cur.getString(cur.getColumnIndex("CITY_ORDER"));
		REMARK = cur.getString(cur.getColumnIndex("REMARK"));
	}

	/**
	 * String.valueOf turns a null code into the text "null" instead of throwing; the result is an
	 * empty string when no code matches.
	 */
	public static String getName(DbInterface mContext, String code) {
		FLIGHTCITY fcity = new FLIGHTCITY(mContext, "CITYCODE='"
				+ String.valueOf(code).replace("'", "''") + "'");
		return fcity.getCITY_NAME();
	}

	public static String getCode(DbInterface mContext, String cityname) {

		// An exact name match is tried first; unlike getName, a null cityname throws here because
		// of trim().
		FLIGHTCITY fcity = new FLIGHTCITY(mContext, "CITY_NAME='"+cityname.trim().replace("'", "''")+"'");

		String sCode = fcity.getCITYCODE();
		// 没有找到精确的，搜索左边相同的
		if (wwpublic.ss(sCode).equalsIgnoreCase(" ")) {

			// Prefix fallback: for input "Bei", any name starting with "Bei" matches, and the
			// first row in city_order order supplies the code.
			Cursor cur = mContext.getDbAdapter().rawQuery(
					"select * from FLIGHTCITY where CITY_NAME like '" + cityname.trim().replace("'", "''") + "%' order by city_order");
			if (cur != null) {
				if (cur.moveToFirst()) {
					sCode = cur.getString(cur.getColumnIndex("CITYCODE"));
				}
				cur.close();
			}
		}

		// "-1" tells callers that neither the exact nor the prefix query found a city.
		if (wwpublic.ss(sCode).equalsIgnoreCase(" ")) {
			sCode = "-1";
		}

		return sCode;
	}


	public DbInterface getMContext() {
		return mContext;
	}

	public void setMContext(DbInterface context) {
		mContext = context;
	}

	public String getCITYCODE() {
		return CITYCODE;
	}

	public void setCITYCODE(String citycode) {
		CITYCODE = citycode;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String city) {
		CITY = city;
	}

	public String getCITY_NAME() {
		return CITY_NAME;
	}

	public void setCITY_NAME(String city_name) {
		CITY_NAME = city_name;
	}

	public String getCITY_TYPE() {
		return CITY_TYPE;
	}

	public void setCITY_TYPE(String city_type) {
		CITY_TYPE = city_type;
	}

	public String getCITY_ORDER() {
		return CITY_ORDER;
	}

	public void setCITY_ORDER(String city_order) {
		CITY_ORDER = city_order;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String remark) {
		REMARK = remark;
	}
}

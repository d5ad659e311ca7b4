package com.fenlevel.pub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. One adapter (MyApplication.dbAdapter) holds one SQLiteDatabase, which is safe
 * to share between the UI thread and worker threads. Every column is read as text except
 * HOTELORDER.LATITUDE/LONGITUDE; keys that are counted with max()+1 have INTEGER affinity but are no rowid
 * aliases, since the pojos also write "" into them.
 */
public class DbAdapter {
	public static final String DB_NAME = "highrail.db";
	private static final int DB_VERSION = 1;
	private static final String[] TABLES = {
		"CREATE TABLE ACCOUNT (USERID TEXT, MOBILENO TEXT, PASSWORD TEXT, CARDNO TEXT, SEX TEXT, REGISTERDATE TEXT, EMAIL TEXT, USERNAME TEXT)",
		"CREATE TABLE ADDRESS (ID INTEGER, ADDRESSCONTENT TEXT, POSTCODE TEXT, NAME TEXT, PHONENO TEXT)",
		"CREATE TABLE CUSTOMER (ID INTEGER, NAME TEXT, SEX TEXT, PHONENO TEXT, IDTYPE TEXT, IDTYPENAME TEXT, IDNUMBER TEXT, EMAIL TEXT)",
		"CREATE TABLE CREDITCARDINFO (CREDITCARDTYPE TEXT, CREDITCARDTYPENAME TEXT, CREDITCARDNUMBER TEXT, ELONGCARDNO TEXT, HOLDERNAME TEXT, "
				+ "CERTIFICATETYPE TEXT, CERTIFICATENUMBER TEXT, VERIFYCODE TEXT, EXPIREYEAR TEXT, EXPIREMONTH TEXT)",
		"CREATE TABLE FLIGHTORDER (ORDERNO INTEGER, FLIGHT_TYPE TEXT, CHECKIN_CITY TEXT, CHECKOUT_CITY TEXT, AIRCROP TEXT, AIRCORPNAME TEXT, "
				+ "FLIGHTNUMBER TEXT, PLACETYPE TEXT, DISCOUNT TEXT, DEPARTTIME TEXT, ARRIVETIME TEXT, TERMINAL TEXT, APLANETYPE TEXT, "
				+ "TICKETREFUND_RULE TEXT, CHANGE_ORDER_RULE TEXT, AIRCROP_ROUNDWAY TEXT, AIRCORPNAME_ROUNDWAY TEXT, FLIGHTNUMBER_ROUNDWAY TEXT, "
				+ "PLACETYPE_ROUNDWAY TEXT, DISCOUNT_ROUNDWAY TEXT, DEPARTTIME_ROUNDWAY TEXT, ARRIVETIME_ROUNDWAY TEXT, TERMINAL_ROUNDWAY TEXT, "
				+ "APLANETYPE_ROUNDWAY TEXT, TICKETREFUND_RULE_ROUNDWAY TEXT, CHANGE_ORDER_RULE_ROUNDWAY TEXT, PASSENGER_NAME TEXT, "
				+ "PASSENGER_MOBILE TEXT, ITINERARY_TYPE TEXT, ITINERARY_TEXT TEXT, TOTAL_PRICE TEXT, STATECODE TEXT)",
		"CREATE TABLE GROUPONORDER (ORDERNO TEXT, USERNAME TEXT, GROUPONID TEXT, PRODID TEXT, PRODNAME TEXT, EXPRESSFEE TEXT, BOOKINGNUMS TEXT, "
				+ "SALEPRICE TEXT, REALCOST TEXT, MOBILE TEXT, EMAIL TEXT, ISINVOICE TEXT, INVOICETITLE TEXT, TYPE TEXT, RECEIVER TEXT, "
				+ "ADDRESS TEXT, POSTCODE TEXT, PHONE TEXT, STATECODE TEXT)",
		"CREATE TABLE HOTELORDER (ORDERNO TEXT, COST TEXT, CHECKIN_DATE TEXT, CHECKOUT_DATE TEXT, STATECODE TEXT, PAY_TYPE TEXT, HOTEL_NAME TEXT, "
				+ "HOTEL_ADDRESS TEXT, ARRIVAL_TIME TEXT, ROOM_TYPE TEXT, CHECK_IN_MAN TEXT, ORDER_MAN TEXT, ORDER_PHONE TEXT, LATITUDE REAL, LONGITUDE REAL)",
		"CREATE TABLE COMMORDER (ORDERNO TEXT, ORDER_TYPE TEXT, A1 TEXT, A2 TEXT, A3 TEXT, A4 TEXT, A5 TEXT, A6 TEXT, A7 TEXT, A8 TEXT, "
				+ "A9 TEXT, A10 TEXT, A11 TEXT, A12 TEXT)",
		"CREATE TABLE MY_HOT (SEQ INTEGER, HOT_TYPE TEXT, DEPARTURE TEXT, ARRIVAL TEXT, READY1 TEXT, READY2 TEXT, ADD_TIME TEXT)",
		"CREATE TABLE FLIGHTCITY (CITYCODE TEXT, CITY TEXT, CITY_NAME TEXT, CITY_TYPE TEXT, CITY_ORDER TEXT, REMARK TEXT)",
		"CREATE TABLE PC_SYS_CONFIG (CONF_NAME TEXT PRIMARY KEY, CONF_VALUE TEXT)" };

	private SQLiteDatabase db;

	public DbAdapter(Context context) {
		db = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String sql : TABLES)
					db.execSQL(sql);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/**
	 * Runs a full SELECT; null on error.
	 */
	public Cursor rawQuery(String sql) {
		return rawQuery(sql, null);
	}

	public Cursor rawQuery(String sql, String[] args) {
		try {
			return db.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Column 0 of the first row as text; "" when there is no row or the value is NULL.
	 */
	public String queryOneReturn(String sql) {
		String sRet = "";
		Cursor cur = rawQuery(sql);
		if (cur != null) {
			if (cur.moveToFirst() && !cur.isNull(0))
				sRet = cur.getString(0);
			cur.close();
		}
		return sRet;
	}

	public long insert(String table, ContentValues cv) {
		return db.insert(table, null, cv);
	}

	/**
	 * Inserts the row, or replaces the row with the same primary key.
	 */
	public long replace(String table, ContentValues cv) {
		return db.replace(table, null, cv);
	}

	/**
	 * whereClause is raw SQL, already quoted by the caller.
	 */
	public int update(String table, ContentValues cv, String whereClause) {
		return db.update(table, cv, whereClause, null);
	}

	public int delete(String table, String whereClause) {
		return db.delete(table, whereClause, null);
	}
}

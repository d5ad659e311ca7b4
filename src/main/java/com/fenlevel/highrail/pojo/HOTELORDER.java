/*
 * Maps one row of the HOTELORDER table to a plain object and back. A row is loaded either from a
 * cursor the caller has already positioned, or by running a query with a caller-supplied where
 * clause; getFromCur copies every column into the fields. saveCv builds the matching
 * ContentValues, which insert and update both write through the adapter of the DbInterface kept
 * from the constructor. update finds its row by ORDERNO, so that field must hold the stored key
 * before the call.
 */
package com.fenlevel.highrail.pojo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fenlevel.pub.DbInterface;

public class HOTELORDER {

    /**
     * String fields start as empty strings, so an object that was never loaded returns "" from its
     * getters and writes "" from saveCv.
     */
    private String ORDERNO = "";
    private String COST = "";
    private String CHECKIN_DATE = "";
    private String CHECKOUT_DATE = "";
    private String STATECODE = "";
    /**
     * Supplies the database adapter used by the where-clause constructor, insert and update; the
     * Cursor-only path never touches it.
     */
    private DbInterface mContext;
    private String PAY_TYPE = "";
    private String HOTEL_NAME = "";
    private String HOTEL_ADDRESS = "";
    private String ARRIVAL_TIME = "";
    private String ROOM_TYPE = "";
    private String CHECK_IN_MAN = "";
    private String ORDER_MAN = "";
    private String ORDER_PHONE = "";
    /**
     * Both coordinates stay 0.0 until they are loaded or set.
     */
    private double LATITUDE;
    private double LONGITUDE;

    public HOTELORDER(DbInterface c) {
        this.mContext = c;
    }

    /**
     * Reads the cursor's current row only; the caller must have moved it onto a row and still owns
     * it, because it is not closed here.
     */
    public HOTELORDER(DbInterface c, Cursor cur) {
        this.mContext = c;
        getFromCur(cur);
    }

    /**
     * sWhere is appended as raw SQL, so the caller must quote any values itself. Only the first
     * matching row is read; with no match every field keeps its default. This constructor closes
     * the cursor it opens.
     */
    public HOTELORDER(DbInterface c, String sWhere) {
        this.mContext = c;
        Cursor cur = c.getDbAdapter().rawQuery("select * from HOTELORDER where " + sWhere);
        if (cur != null) {
            if (cur.moveToFirst()) {
                getFromCur(cur);
            }
            cur.close();
        }
    }

    /**
     * The cursor must carry every column named here, for example from a select * on HOTELORDER. A
     * NULL text column is read as a null String, replacing the "" default.
     */
    private void getFromCur(Cursor cur) {
        this.ORDERNO = cur.getString(cur.getColumnIndex("ORDERNO"));
        this.COST = cur.getString(cur.getColumnIndex("COST"));
        this.CHECKIN_DATE = cur.getString(cur.getColumnIndex("CHECKIN_DATE"));
        this.CHECKOUT_DATE = cur.getString(cur.getColumnIndex("CHECKOUT_DATE"));
        this.STATECODE = cur.getString(cur.getColumnIndex("STATECODE"));
        this.PAY_TYPE = cur.getString(cur.getColumnIndex("PAY_TYPE"));
        this.HOTEL_NAME = cur.getString(cur.getColumnIndex("HOTEL_NAME"));
        this.HOTEL_ADDRESS = cur.getString(cur.getColumnIndex("HOTEL_ADDRESS"));
        this.ARRIVAL_TIME = cur.getString(cur.getColumnIndex("ARRIVAL_TIME"));
        this.ROOM_TYPE = cur.getString(cur.getColumnIndex("ROOM_TYPE"));
        this.CHECK_IN_MAN = cur.getString(cur.getColumnIndex("CHECK_IN_MAN"));
        this.ORDER_MAN = cur.getString(cur.getColumnIndex("ORDER_MAN"));
        this.ORDER_PHONE = cur.getString(cur.getColumnIndex("ORDER_PHONE"));
        this.LATITUDE = cur.getDouble(cur.getColumnIndex("LATITUDE"));
        this.LONGITUDE = cur.getDouble(cur.getColumnIndex("LONGITUDE"));
    }

    /**
     * Writes a new row containing every column from saveCv; nothing here checks whether the same
     * ORDERNO already exists.
     */
    public void insert() {
        mContext.getDbAdapter().insert("HOTELORDER", saveCv());
    }

    public void update() {
        // Rewrites every column, ORDERNO included, of the rows whose ORDERNO equals the escaped
        // key; for example, O'1 is escaped to 'O''1'.
        mContext.getDbAdapter().update("HOTELORDER", saveCv(), "ORDERNO=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.ORDERNO)));
    }

    /**
     * The keys match the column names read in getFromCur, so a row that is read and then written
     * back keeps its values; keep the two lists in step when adding a column.
     */
    public ContentValues saveCv() {
        ContentValues cv = new ContentValues();
        cv.put("ORDERNO", this.ORDERNO);
        cv.put("COST", this.COST);
        cv.put("CHECKIN_DATE", this.CHECKIN_DATE);
        cv.put("CHECKOUT_DATE", this.CHECKOUT_DATE);
        cv.put("STATECODE", this.STATECODE);
        cv.put("PAY_TYPE", this.PAY_TYPE);
        cv.put("HOTEL_NAME", this.HOTEL_NAME);
        cv.put("HOTEL_ADDRESS", this.HOTEL_ADDRESS);
        cv.put("ARRIVAL_TIME", this.ARRIVAL_TIME);
        cv.put("ROOM_TYPE", this.ROOM_TYPE);
        cv.put("CHECK_IN_MAN", this.CHECK_IN_MAN);
        cv.put("ORDER_MAN", this.ORDER_MAN);
        cv.put("ORDER_PHONE", this.ORDER_PHONE);
        cv.put("LATITUDE", LATITUDE);
        cv.put("LONGITUDE", LONGITUDE);
        return cv;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String orderno) {
        ORDERNO = orderno;
    }

    public String getCOST() {
        return COST;
    }

    public void setCOST(String cost) {
        COST = cost;
    }

    public String getCHECKIN_DATE() {
        return CHECKIN_DATE;
    }

    public void setCHECKIN_DATE(String checkin_date) {
        CHECKIN_DATE = checkin_date;
    }

    public String getCHECKOUT_DATE() {
        return CHECKOUT_DATE;
    }

    public void setCHECKOUT_DATE(String checkout_date) {
        CHECKOUT_DATE = checkout_date;
    }

    public String getSTATECODE() {
        return STATECODE;
    }

    public void setSTATECODE(String statecode) {
        STATECODE = statecode;
    }

    /**
     * Replacing the DbInterface redirects every later insert and update to the new adapter.
     */
    public DbInterface getMContext() {
        return mContext;
    }

    public void setMContext(DbInterface context) {
        mContext = context;
    }

    public String getPAY_TYPE() {
        return PAY_TYPE;
    }

    public void setPAY_TYPE(String pAY_TYPE) {
        PAY_TYPE = pAY_TYPE;
    }

    public String getHOTEL_NAME() {
        return HOTEL_NAME;
    }

    public void setHOTEL_NAME(String hOTEL_NAME) {
        HOTEL_NAME = hOTEL_NAME;
    }

    public String getHOTEL_ADDRESS() {
        return HOTEL_ADDRESS;
    }

    public void setHOTEL_ADDRESS(String hOTEL_ADDRESS) {
        HOTEL_ADDRESS = hOTEL_ADDRESS;
    }

    public String getARRIVAL_TIME() {
        return ARRIVAL_TIME;
    }

    public void setARRIVAL_TIME(String aRRIVAL_TIME) {
        ARRIVAL_TIME = aRRIVAL_TIME;
    }

    public String getROOM_TYPE() {
        return ROOM_TYPE;
    }

    public void setROOM_TYPE(String rOOM_TYPE) {
        ROOM_TYPE = rOOM_TYPE;
    }

    public String getCHECK_IN_MAN() {
        return CHECK_IN_MAN;
    }

    public void setCHECK_IN_MAN(String cHECK_IN_MAN) {
        CHECK_IN_MAN = cHECK_IN_MAN;
    }

    public String getORDER_MAN() {
        return ORDER_MAN;
    }

    public void setORDER_MAN(String oRDER_MAN) {
        ORDER_MAN = oRDER_MAN;
    }

    public String getORDER_PHONE() {
        return ORDER_PHONE;
    }

    public void setORDER_PHONE(String oRDER_PHONE) {
        ORDER_PHONE = oRDER_PHONE;
    }

    public double getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(double lATITUDE) {
        LATITUDE = lATITUDE;
    }

    public double getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(double lONGITUDE) {
        LONGITUDE = lONGITUDE;
    }
}

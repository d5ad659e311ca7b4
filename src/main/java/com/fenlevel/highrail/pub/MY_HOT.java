/*
 * Maps rows of the MY_HOT table, each a saved departure and optional arrival of a given type, onto
 * objects. Rows are read either through a cursor or through a where clause, and are written back
 * by insert, update and delete using the ContentValues built in saveCv. saveToHot is the entry
 * point. It looks for an existing row with the same type and places, then either inserts a new row
 * under a fresh SEQ or only refreshes ADD_TIME on the row it found. The selected flag lives in
 * memory only and is never stored.
 */
package com.fenlevel.highrail.pub;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;

// 常用地点
public class MY_HOT {
	private DbInterface mContext;
	/**
	 * In-memory selection state; saveCv leaves it out, so it is lost on reload.
	 */
	private boolean selected = false;
	private String SEQ = "";
	private String HOT_TYPE = "";
	private String DEPARTURE = ""; // 出发地
	private String ARRIVAL = ""; // 到达地
	private String READY1 = "";
	private String READY2 = "";
	private String ADD_TIME = "";

	public MY_HOT(DbInterface context) {
		mContext = context;
	}

	public MY_HOT(DbInterface context, Cursor cur) {
		mContext = context;
		getFromCur(cur);
	}

	public MY_HOT(DbInterface context, String sWhere) {
		mContext = context;
		Cursor cur = mContext.getDbAdapter().rawQuery(
				"select * from MY_HOT" + " where " + sWhere);
		if (cur != null) {
			if (cur.moveToFirst()) {
				getFromCur(cur);
			}
			cur.close();
		}
	}

	public static void saveToHot(ParentActivity context, String hottype,
			String s1, String s2) {
		// 保存到热点，已存在则只更新时间
		try {
			String sWhere = "";
			// With an empty s2 the clause ignores ARRIVAL, so a stored row with the same type and
			// departure matches whatever its arrival is.
			if ("".equalsIgnoreCase(s2)) {
				sWhere = "HOT_TYPE='" + String.valueOf(hottype).replace("'", "''")
						+ "' and DEPARTURE='" + String.valueOf(s1).replace("'", "''")
						+ "'";
			} else {
				sWhere = "HOT_TYPE='" + String.valueOf(hottype).replace("'", "''")
						+ "' and DEPARTURE='" + String.valueOf(s1).replace("'", "''")
						+ "' and ARRIVAL='" + String.valueOf(s2).replace("'", "''") + "'";
			}
			MY_HOT myhot = new MY_HOT(context, sWhere);
			// An empty SEQ means the where-clause constructor found no row, because getFromCur
			// never ran.
			if ("".equalsIgnoreCase(myhot.getSEQ())) {
				// The new key is one more than the largest SEQ in the whole table, e.g. existing
				// keys 1 to 4 give 5; "1" is used when the returned value fails the ss check.
				String seq = context.myApp.dbAdapter
						.queryOneReturn("select max(SEQ)+1 from MY_HOT");
				if (wwpublic.ss(seq).equalsIgnoreCase(" ")) {
					seq = "1";
				}
				myhot.setSEQ(seq);
				myhot.setHOT_TYPE(hottype);
				myhot.setDEPARTURE(s1);
				myhot.setARRIVAL(s2);
				myhot.setADD_TIME(date.GetLocalTime());
				myhot.insert();
			} else {
				myhot.setADD_TIME(date.GetLocalTime());
				// update writes every column from saveCv, but the other fields still hold the
				// loaded values, so only ADD_TIME changes.
				myhot.update("SEQ=" + myhot.getSEQ());
			}

		} catch (Exception e) {
			// Failures are printed and swallowed, so the caller gets no sign that the save did not
			// happen.
			e.printStackTrace();
		}

	}

	private void getFromCur(Cursor cur) {
		SEQ = cur.getString(cur.getColumnIndex("SEQ"));
		HOT_TYPE = cur.getString(cur.getColumnIndex("HOT_TYPE"));
		DEPARTURE = cur.getString(cur.getColumnIndex("DEPARTURE"));
		ARRIVAL = cur.getString(cur.getColumnIndex("ARRIVAL"));
		READY1 = cur.getString(cur.getColumnIndex("READY1"));
		READY2 = cur.getString(cur.getColumnIndex("READY2"));
		ADD_TIME = cur.getString(cur.getColumnIndex("ADD_TIME"));
		// Normalises ADD_TIME to an empty string whenever the ss check matches, so getADD_TIME
		// returns "" in that case.
		if (wwpublic.ss(ADD_TIME).equalsIgnoreCase(" ")) {
			ADD_TIME = "";
		}

	}

	public void insert() {
		mContext.getDbAdapter().insert("MY_HOT", saveCv());
	}

	public void update(String sWhere) {
		mContext.getDbAdapter().update("MY_HOT", saveCv(), sWhere);
	}

	public void delete() {
		// Deletes by SEQ alone, so SEQ must have been loaded or set before calling.
		mContext.getDbAdapter().delete("MY_HOT", "SEQ=" + SEQ);
	}

	/**
	 * Includes SEQ, so insert stores the key chosen by the caller, as saveToHot does.
	 */
	public ContentValues saveCv() {
		ContentValues cv = new ContentValues();
		cv.put("SEQ", SEQ);
		cv.put("HOT_TYPE", HOT_TYPE);
		cv.put("DEPARTURE", DEPARTURE);
		cv.put("ARRIVAL", ARRIVAL);
		cv.put("READY1", READY1);
		cv.put("READY2", READY2);
		cv.put("ADD_TIME", ADD_TIME);
		return cv;
	}

	public DbInterface getMContext() {
		return mContext;
	}

	public void setMContext(DbInterface context) {
		mContext = context;
	}

	public String getSEQ() {
		return SEQ;
	}

	public void setSEQ(String seq) {
		SEQ = seq;
	}

	public String getADD_TIME() {
		return ADD_TIME;
	}

	public void setADD_TIME(String add_time) {
		ADD_TIME = add_time;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getHOT_TYPE() {
		return HOT_TYPE;
	}

	public void setHOT_TYPE(String hot_type) {
		HOT_TYPE = hot_type;
	}

	public String getDEPARTURE() {
		return DEPARTURE;
	}

	public void setDEPARTURE(String departure) {
		DEPARTURE = departure;
	}

	public String getARRIVAL() {
		return ARRIVAL;
	}

	public void setARRIVAL(String arrival) {
		ARRIVAL = arrival;
	}

	public String getREADY1() {
		return READY1;
	}

	public void setREADY1(String ready1) {
		READY1 = ready1;
	}

	public String getREADY2() {
		return READY2;
	}

	public void setREADY2(String ready2) {
		READY2 = ready2;
	}
}

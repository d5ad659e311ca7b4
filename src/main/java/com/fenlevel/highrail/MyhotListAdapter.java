/*
 * Loads saved MY_HOT records from the app database into myhotList, newest first, and shows each
 * one with its route and add time. getDataList clears the list before reading, so each call
 * replaces the rows. It must run before the adapter is shown or refreshed.
 */
package com.fenlevel.highrail;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.wwpublic;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用记录列表：hot_type为"0"时列出全部类型，否则只列该类型，新的在前
 */
public class MyhotListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	public List<MY_HOT> myhotList = new ArrayList<MY_HOT>();

	public MyhotListAdapter(ParentActivity c) {
		mContext = c;
	}

	public void getDataList(String hot_type) {
		myhotList.clear();
		Cursor cur;
		if ("0".equalsIgnoreCase(hot_type)) {
			cur = mContext.myApp.dbAdapter.rawQuery("select * from MY_HOT order by ADD_TIME desc");
		} else {
			// The type is bound as a query argument, not joined into the SQL text.
			cur = mContext.myApp.dbAdapter.rawQuery("select * from MY_HOT where HOT_TYPE=? order by ADD_TIME desc",
					new String[] { hot_type });
		}
		if (cur != null) {
			// moveToFirst is false for an empty result, which skips the do-while. The cursor is
			// closed either way.
			if (cur.moveToFirst()) {
				do {
					myhotList.add(new MY_HOT(mContext, cur));
				} while (cur.moveToNext());
			}
			cur.close();
		}
	}

	public int getCount() {
		return myhotList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is kept, so both TextViews are looked up on every call, including for
			// recycled rows.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptermyhot, null);
		}
		MY_HOT myhot = myhotList.get(position);
		TextView traininfo = (TextView) convertView.findViewById(R.id.traininfo);
		TextView timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
		// When wwpublic.ss of the arrival equals a single space, the record counts as having no
		// arrival and only the departure is shown.
		if (wwpublic.ss(myhot.getARRIVAL()).equalsIgnoreCase(" ")) {
			traininfo.setText(myhot.getDEPARTURE());
		} else {
			traininfo.setText(myhot.getDEPARTURE() + "-" + myhot.getARRIVAL());
		}
		timeinfo.setText(myhot.getADD_TIME());
		return convertView;
	}
}

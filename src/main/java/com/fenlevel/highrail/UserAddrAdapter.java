/*
 * Backs the address list in UserAddrActivity. getDataList loads every ADDRESS row ordered by ID
 * into markList, and getView builds one row per entry. Behaviour follows the host's type field:
 * with type 0 a tap opens the address editor, and with any other value a tap returns the address
 * id and closes the host. mContext is cast to UserAddrActivity, so the adapter only works with
 * that host.
 */
package com.fenlevel.highrail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pub.ParentActivity;

import java.util.ArrayList;
import java.util.List;

public class UserAddrAdapter extends BaseAdapter {
	private ParentActivity mContext;
	public static final int countPerPage = 4;
	/**
	 * The entries shown, rebuilt by getDataList; the checkbox listeners write selection state into
	 * these objects.
	 */
	public List<ADDRESS> markList;
	public static final int picSize = 65;

	public UserAddrAdapter(ParentActivity c) {
		markList = new ArrayList<ADDRESS>();
		mContext = c;
	}

	/**
	 * Clears and reloads the list; getCount is 0 until this runs.
	 */
	public void getDataList() {
		markList.clear();
		String sSql = "";

		sSql = "SELECT * FROM ADDRESS order by ID";

		// A null cursor leaves the list empty.
		Cursor cur = mContext.myApp.dbAdapter.rawQuery(sSql);
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					ADDRESS eMark = new ADDRESS(mContext, cur);
					markList.add(eMark);
				} while (cur.moveToNext());
			}
			cur.close();
		}

		// in select mode the first address is preselected
		if (((UserAddrActivity) mContext).type != 0 && markList.size() > 0) {
			markList.get(0).setSelected(true);
		}
	}

	public int getCount() {
		return markList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the ADDRESS; callers use markList for the item.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.useraddr_list, null);

		final ADDRESS eMark = markList.get(position);

		TextView tv = (TextView) view.findViewById(R.id.user_name);
		// Row text is name/address/postcode.
		tv.setText(eMark.getNAME() + "/" + eMark.getADDRESSCONTENT() + "/"
				+ eMark.getPOSTCODE());

		final CheckBox check = (CheckBox) view.findViewById(R.id.selected);
		int type = ((UserAddrActivity) mContext).type;
		// The checkbox is shown only in type 0.
		if (type != 0) {
			check.setVisibility(View.GONE);
		}
		// Set before the listener is attached, so this initial state is not written back.
		check.setChecked(eMark.isSelected());

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Keeps the checked state on the ADDRESS so it survives rows being rebuilt.
				eMark.setSelected(check.isChecked());
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int type = ((UserAddrActivity) mContext).type;
				// Type 0 opens the editor for this address with request code 0.
				if (type == 0) {
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					myBundelForName.putString("id", eMark.getID());
					intent.putExtras(myBundelForName);
					intent.setClass(mContext, UserAddrAddActivity.class);
					mContext.startActivityForResult(intent, 0);
				} else {
					Intent backIntent = new Intent();
					Bundle myBundelForName = new Bundle();
					// In other types the chosen address id is returned as "addr_id" and the host
					// finishes.
					myBundelForName.putString("addr_id", eMark.getID());
					backIntent.putExtras(myBundelForName);
					mContext.setResult(Activity.RESULT_OK, backIntent);
					mContext.finish();
				}
			}
		});

		return view;
	}

}

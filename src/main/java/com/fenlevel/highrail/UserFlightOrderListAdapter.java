/*
 * Lists every flight order stored in the local FLIGHTORDER table, newest order number first.
 * getDataList must run before the list is shown, because getCount and getView read only orderList.
 * Each row shows airline, flight number, total price, discount, route, times and trip type.
 * Tapping a row opens UserFlightOrderItemActivity with that order's number as the "orderno" extra.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.pojo.FLIGHTORDER;
import com.fenlevel.highrail.pub.ParentActivity;

import java.util.ArrayList;
import java.util.List;

public class UserFlightOrderListAdapter extends BaseAdapter {

	/**
	 * Hosting activity, used for inflating rows, reaching the app's database adapter and starting
	 * the detail screen.
	 */
	private ParentActivity mContext;
	static class ViewHolder
	{
		TextView traininfo;
		TextView timeinfo;
		TextView ticketinfo;
	}
	/**
	 * Filled only by getDataList; position in this list is the row position in the view.
	 */
	public List<FLIGHTORDER> orderList = new ArrayList<FLIGHTORDER>();
	public UserFlightOrderListAdapter(ParentActivity c) {
		mContext = c;
	}
	/**
	 * 取得数据列表
	 */
	public void getDataList() {
		// Newest order numbers come first. Rows are appended to orderList without clearing it,
		// so calling this twice lists each order twice.
		Cursor cur = mContext.myApp.dbAdapter.rawQuery("select * from FLIGHTORDER order by ORDERNO desc");
		if(cur != null) {
			if(cur.moveToFirst()) {
				do {
					orderList.add(new FLIGHTORDER(mContext, cur));
				}while(cur.moveToNext());
			}
			cur.close();
		}
	}
	
	public int getCount() {
		return orderList.size();
	}

	/**
	 * Returns the position itself rather than the order; callers needing the order must index
	 * orderList.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder as the tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.user_flight_order_list, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView)convertView.findViewById(R.id.traininfo);
			holder.timeinfo  = (TextView)convertView.findViewById(R.id.timeinfo);
			holder.ticketinfo  = (TextView)convertView.findViewById(R.id.ticketinfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Bind the data efficiently with the holder.
		final FLIGHTORDER order = orderList.get(position);
		holder.traininfo.setText(
				order.getAIRCORPNAME()
				+" "+order.getFLIGHTNUMBER()
				+" ￥"+order.getTOTAL_PRICE()
				+" "+CallELong.getDiscountDisp(Double.parseDouble(order.getDISCOUNT())));
		// The substrings assume time strings at least 16 characters long. With a "yyyy-MM-dd
		// HH:mm:ss" layout, 0..16 keeps date plus hour and minute, and 11..16 keeps only "HH:mm".
		holder.timeinfo.setText(order.getCHECKIN_CITY()
				+"-"+order.getCHECKOUT_CITY()
				+" ["+order.getDEPARTTIME().substring(0,16)+" 至 "+order.getARRIVETIME().substring(11,16)+"]");
		// Only "1" is labelled one-way; any other value, including null, is labelled round trip.
		if ("1".equalsIgnoreCase(order.getFLIGHT_TYPE())) {
			holder.ticketinfo.setText("单程  "+order.getPLACETYPE());
		}
		else {
			holder.ticketinfo.setText("往返  "+order.getPLACETYPE());
		}
		
		// The listener is replaced on every bind, so a recycled row opens the order it currently
		// shows rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("orderno", order.getORDERNO());
				intent.putExtras(myBundelForName);
				intent.setClass(mContext, UserFlightOrderItemActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}

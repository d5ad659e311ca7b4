/*
 * Adapter over locally stored group-buy orders. getDataList reads the GROUPONORDER table into
 * orderList, newest order number first. getView shows the number and product, the price times
 * quantity with the buyer and mobile, and the state code. A row click starts
 * UserGrouponOrderItemActivity with the order number as orderID.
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

import com.fenlevel.highrail.pojo.GROUPONORDER;
import com.fenlevel.highrail.pub.ParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地团购订单列表，点击一行打开订单详细（团购券）
 */
public class UserGrouponOrderListAdapter extends BaseAdapter {

	private ParentActivity mContext;
	static class ViewHolder
	{
		TextView traininfo;
		TextView timeinfo;
		TextView ticketinfo;
	}
	public List<GROUPONORDER> orderList = new ArrayList<GROUPONORDER>();
	public UserGrouponOrderListAdapter(ParentActivity c) {
		mContext = c;
	}
	/**
	 * 取得数据列表
	 */
	public void getDataList() {
		// Each call appends to orderList without clearing it, so one call per adapter gives one
		// copy of each order.
		Cursor cur = mContext.myApp.dbAdapter.rawQuery("select * from GROUPONORDER order by ORDERNO desc");
		if(cur != null) {
			if(cur.moveToFirst()) {
				do {
					orderList.add(new GROUPONORDER(mContext, cur));
				}while(cur.moveToNext());
			}
			cur.close();
		}
	}

	public int getCount() {
		return orderList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are recycled through ViewHolder, so each bind must set every text field.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.user_groupon_order_list, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView)convertView.findViewById(R.id.traininfo);
			holder.timeinfo  = (TextView)convertView.findViewById(R.id.timeinfo);
			holder.ticketinfo  = (TextView)convertView.findViewById(R.id.ticketinfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		final GROUPONORDER order = orderList.get(position);
		holder.traininfo.setText(order.getORDERNO()+"   "+order.getPRODNAME());
		holder.timeinfo.setText("￥"+order.getSALEPRICE()+" X "+order.getBOOKINGNUMS()+"   "+order.getUSERNAME()+"/"+order.getMOBILE());
		holder.ticketinfo.setText(order.getSTATECODE());

		// The listener is replaced on every bind; otherwise a recycled view would open the order
		// it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("orderID", order.getORDERNO());
				intent.putExtras(myBundelForName);
				intent.setClass(mContext, UserGrouponOrderItemActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}

/*
 * Sends a province and city to the remote GetSaleAgency call and keeps the whole parsed reply in
 * resp. SaleQueryActivity also reads resp for its province and city lists and its error text. Rows
 * show each agency's name, address, phone and opening hours from resp's agency list.
 */
package com.fenlevel.highrail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.GetSaleAgencyReq;
import com.fenlevel.highrail.elong.pojo.GetSaleAgencyResp;
import com.fenlevel.highrail.elong.pojo.SaleAgency;
import com.fenlevel.highrail.pub.ParentActivity;

/**
 * Ticket sale agencies of one city. getDataList runs on a worker thread; resp stays null until a
 * reply is parsed.
 */
public class SaleListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	public GetSaleAgencyResp resp;

	static class ViewHolder {
		TextView traininfo, timeinfo, ticketinfo;
	}

	public SaleListAdapter(ParentActivity c) {
		mContext = c;
	}

	// 省份或城市为空时取列表中的第一个
	public void getDataList(String province, String city) {
		GetSaleAgencyReq req = new GetSaleAgencyReq();
		req.setProvince(province);
		req.setCity(city);
		Gson gson = new Gson();
		String sss = CallELong.eLongApi("Train.aspx", "GetSaleAgency", gson.toJson(req));
		// resp is replaced on every call. Gson yields null for a null or empty reply text, which
		// leaves resp null and the list empty.
		resp = gson.fromJson(sss, GetSaleAgencyResp.class);
	}

	public int getCount() {
		int i = 0;
		// Any failure reading the size, such as a null resp or list, counts as zero rows, so the
		// adapter can be attached before data arrives.
		try {
			i = resp.getSaleAgencyList().size();
		} catch (Exception e) {
		}
		return i;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows cache their three TextViews in a ViewHolder tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptersale, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView) convertView.findViewById(R.id.traininfo);
			holder.timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
			holder.ticketinfo = (TextView) convertView.findViewById(R.id.ticketinfo);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		SaleAgency agency = resp.getSaleAgencyList().get(position);
		holder.traininfo.setText(agency.getName());
		holder.timeinfo.setText("地址:" + agency.getAddress());
		holder.ticketinfo.setText("电话:" + agency.getPhone() + "  营业时间:" + agency.getOpenTime());
		return convertView;
	}
}

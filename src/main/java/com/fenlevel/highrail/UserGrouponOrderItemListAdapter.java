/*
 * Fetches the coupons of one groupon order from the eLong groupon service and shows one row per
 * coupon. getDataList serialises a request holding the order ID to JSON, sends it and parses the
 * reply into resp. That call blocks and runs on a worker thread. getCount reports 0 until resp
 * holds a coupon list, and getView reads coupons straight from resp.
 */
package com.fenlevel.highrail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetGrouponQuanReq;
import com.fenlevel.highrail.elong.pojo.GetGrouponQuanResp;
import com.fenlevel.highrail.elong.pojo.QuanInfo;
import com.fenlevel.highrail.pub.ParentActivity;

import java.text.DateFormat;
import java.util.Date;

public class UserGrouponOrderItemListAdapter extends BaseAdapter {

	private ParentActivity mContext;
	static class ViewHolder
	{
		TextView timeinfo;
	}
	public UserGrouponOrderItemListAdapter(ParentActivity c) {
		mContext = c;
	}
	/**
	 * Written by getDataList on the worker thread and read by the activity's handler and by
	 * getCount and getView on the UI thread.
	 */
	public GetGrouponQuanResp resp;
	public void getDataList(String orderID) {
		GetGrouponQuanReq reqbase = new GetGrouponQuanReq();
		// Throws NumberFormatException for an empty or non-numeric order ID, before any request is
		// sent.
		reqbase.setOrderID(Long.parseLong(orderID));
		// The Date serializer shapes the outgoing request; a deserializer is registered on the
		// same builder before the reply is parsed.
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils())
				.setDateFormat(DateFormat.LONG).create();
		String ss = gson.toJson(reqbase);
		
		// Sends the JSON to the GetQuanByCardNo method of Groupon.aspx through CallELong and gets
		// back the reply text.
		String sss= CallELong.eLongApi("Groupon.aspx","GetQuanByCardNo", ss);
		gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils())
				.setDateFormat(DateFormat.LONG).create();
		
		resp = gson.fromJson(sss, GetGrouponQuanResp.class);
	}
	
	/**
	 * Any failure, such as a null resp or a null coupon list, yields 0, so the list shows empty
	 * instead of failing.
	 */
	public int getCount() {
		int iRet = 0;
		try {
			iRet = resp.getQuans().size();
		}
		catch (Exception e) {}
		return iRet;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String ss;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.adaptertraintimebynum, null);
			holder = new ViewHolder();
			holder.timeinfo  = (TextView)convertView.findViewById(R.id.timeinfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Bind the data efficiently with the holder.
		final QuanInfo item = resp.getQuans().get(position);
		ss = "券ID:"+item.getQuanCode()+"  券密码:"+ item.getQuanPwd()+"\n";
		ss += "状态:";
		// Status codes 0 to 4 map to unused, used, expired, voided and all; any other value leaves
		// the label empty after "状态:".
		if (item.getStatus() == 0) {
			ss += "未使用";
		}
		else if (item.getStatus() == 1) {
			ss += "已使用";
		}
		else if (item.getStatus() == 2) {
			ss += "已过期";
		}
		else if (item.getStatus() == 3) {
			ss += "废除";
		}
		else if (item.getStatus() == 4) {
			ss += "全部";
		}
		// The validity start and end are appended as their default string forms.
		ss += "  有效期:"+item.getEffectStartTime()+" - "+item.getEffectEndTime();
		holder.timeinfo.setText(ss);
		
		return convertView;
	}

}

/*
 * Fetches train lists from the remote Train.aspx service and renders them as rows. Both
 * getDataList overloads build a request object, send it as JSON through CallELong.eLongApi and
 * parse the reply with Gson. They record any server error in errorMessage and hand the train list
 * to setList, which appends into trainList. getView then reads trainList, showing seats through
 * getSeatInfo when the adapter was built for tickets and the distance otherwise.
 */
package com.fenlevel.highrail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.GetTrainBasicInfoReq;
import com.fenlevel.highrail.elong.pojo.GetTrainBasicInfoResp;
import com.fenlevel.highrail.elong.pojo.GetTrainInfoByStartEndReq;
import com.fenlevel.highrail.elong.pojo.GetTrainInfoByStartEndResp;
import com.fenlevel.highrail.elong.pojo.TrainBasicInfo;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.wwpublic;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of trains by route or by train number: times and distance for the timetable, seats left
 * for the ticket query. getDataList runs on a worker thread before the adapter is attached.
 */
public class TrainTimeListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	private boolean ifTicket;
	/**
	 * Only ever appended to, so each getDataList call adds to whatever earlier calls left here.
	 */
	public List<TrainBasicInfo> trainList = new ArrayList<TrainBasicInfo>();
	/**
	 * Stays empty unless a reply flags an error, so an empty value means no server message.
	 */
	public String errorMessage = "";

	static class ViewHolder {
		TextView traininfo, timeinfo, ticketinfo;
	}

	public TrainTimeListAdapter(ParentActivity c, boolean ifTicket) {
		mContext = c;
		this.ifTicket = ifTicket;
	}

	// 按发到站查询（车站可为站名或电报码）
	public void getDataList(String departure, String arrival, String traindate, boolean only_highrail) {
		GetTrainInfoByStartEndReq req = new GetTrainInfoByStartEndReq();
		req.setStartStation(departure);
		req.setEndStation(arrival);
		req.setTrainDate(traindate);
		Gson gson = new Gson();
		String sss = CallELong.eLongApi("Train.aspx", "GetTrainInfoByStartEnd", gson.toJson(req));
		GetTrainInfoByStartEndResp resp = gson.fromJson(sss, GetTrainInfoByStartEndResp.class);
		// Boolean.TRUE.equals also covers a null isError, which counts as no error.
		if (Boolean.TRUE.equals(resp.getIsError()))
			errorMessage = resp.getErrorMessage();
		// The list is still passed on after an error; setList returns at once on a null list.
		setList(resp.getTrainBacicInfoList(), only_highrail);
	}

	// 按车次查询，发到站为空时取全程
	public void getDataList(String trainnum, String departure, String arrival, String traindate) {
		GetTrainBasicInfoReq req = new GetTrainBasicInfoReq();
		req.setTrainName(trainnum);
		req.setStartStation(departure);
		req.setEndStation(arrival);
		req.setTrainDate(traindate);
		Gson gson = new Gson();
		String sss = CallELong.eLongApi("Train.aspx", "GetTrainBasicInfo", gson.toJson(req));
		GetTrainBasicInfoResp resp = gson.fromJson(sss, GetTrainBasicInfoResp.class);
		if (Boolean.TRUE.equals(resp.getIsError()))
			errorMessage = resp.getErrorMessage();
		setList(resp.getTrainBacicInfoList(), false);
	}

	private void setList(List<TrainBasicInfo> list, boolean only_highrail) {
		if (list == null)
			return;
		// Example with only_highrail true: G101 starts with G, which is found at index 0 of GDC,
		// so the train is kept. K511 gives -1 and is dropped. With only_highrail false every train
		// is kept and its code is never read.
		for (TrainBasicInfo train : list) {
			// 只看高铁动车：G 高铁 D 动车 C 城铁
			if (!only_highrail || "GDC".indexOf(wwpublic.ss(train.getTrainCode()).charAt(0)) >= 0)
				trainList.add(train);
		}
	}

	/**
	 * Seats left per class: "" none, "有" some, "M" more than 90, else a count; null means the
	 * train has no such class.
	 */
	public static String getSeatInfo(TrainBasicInfo train) {
		String[] names = { "商务座", "一等座", "二等座", "高级软卧", "软卧", "硬卧", "软座", "硬座" };
		String[] values = { train.getSeatSuper(), train.getSeatA(), train.getSeatB(), train.getGJRW(),
				train.getSoftSleep(), train.getHardSleep(), train.getSoftSeat(), train.getHardSeat() };
		String sRet = "";
		// names and values are parallel arrays, so a new seat class needs an entry at the same
		// index in both.
		for (int i = 0; i < names.length; i++) {
			if (values[i] == null)
				continue;
			String ss = values[i];
			// Example: first class 有, second class an empty string, hard seat 12 and the rest null
			// gives 一等座:有  二等座:无  硬座:12张. An M in either case becomes 90张以上.
			if ("".equals(ss))
				ss = "无";
			else if ("M".equalsIgnoreCase(ss))
				ss = "90张以上";
			else if (!"有".equals(ss))
				ss = ss + "张";
			sRet = sRet + names[i] + ":" + ss + "  ";
		}
		// trim removes the two spaces left after the last class, and a train with every class null
		// yields an empty string.
		return sRet.trim();
	}

	public int getCount() {
		return trainList.size();
	}

	/**
	 * Returns the position itself rather than a train; callers read trainList instead.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through ViewHolder. ifTicket fixes one layout for the adapter's whole
		// life, so a recycled view always has the right layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					ifTicket ? R.layout.adaptertrainticket : R.layout.adaptertraintime, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView) convertView.findViewById(R.id.traininfo);
			holder.timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
			holder.ticketinfo = (TextView) convertView.findViewById(R.id.ticketinfo);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		TrainBasicInfo train = trainList.get(position);
		holder.traininfo.setText(train.getTrainName() + "  " + train.getStartStation() + "-" + train.getEndStation());
		holder.timeinfo.setText("开车:" + train.getStartTime() + "  到达:" + train.getEndTime() + "  历时:"
				+ train.getCostTime());
		// ticketinfo shows seats for ticket queries and the distance for timetables.
		if (ifTicket)
			holder.ticketinfo.setText(getSeatInfo(train));
		else
			holder.ticketinfo.setText("里程:" + train.getDistance() + "公里");
		return convertView;
	}
}

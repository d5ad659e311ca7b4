/*
 * Asks GetTrainInfoByStation for the trains calling at a station on a date, and shows each in
 * three lines. The lines give the train and its end stations, its arrival and departure at the
 * searched station, and its start and end times. Each getDataList call sets either errorMessage or
 * trainList. TrainTimeActivity.showList shows errorMessage only when the list is empty.
 */
package com.fenlevel.highrail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.GetTrainInfoByStationReq;
import com.fenlevel.highrail.elong.pojo.GetTrainInfoByStationResp;
import com.fenlevel.highrail.elong.pojo.TrainInfoByStaion;
import com.fenlevel.highrail.pub.ParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the trains calling at a station, with their times there. getDataList runs on a worker
 * thread before the adapter is attached.
 */
public class TrainStationListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	/**
	 * Starts empty, so getCount is zero before any data arrives.
	 */
	public List<TrainInfoByStaion> trainList = new ArrayList<TrainInfoByStaion>();
	public String errorMessage = "";

	static class ViewHolder {
		TextView traininfo, timeinfo, ticketinfo;
	}

	public TrainStationListAdapter(ParentActivity c) {
		mContext = c;
	}

	public void getDataList(String station, String traindate) {
		GetTrainInfoByStationReq req = new GetTrainInfoByStationReq();
		req.setStationName(station);
		req.setTrainDate(traindate);
		Gson gson = new Gson();
		String sss = CallELong.eLongApi("Train.aspx", "GetTrainInfoByStation", gson.toJson(req));
		GetTrainInfoByStationResp resp = gson.fromJson(sss, GetTrainInfoByStationResp.class);
		// On error the previous trainList is kept. On success errorMessage keeps any earlier text,
		// but with rows present it is not shown.
		if (resp.isError())
			errorMessage = resp.getErrorMessage();
		else
			trainList = resp.getTrainInfoStations();
	}

	public int getCount() {
		return trainList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three TextViews are found once per new row and kept in its tag, so recycled rows
		// skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adaptertraintimebystation, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView) convertView.findViewById(R.id.traininfo);
			holder.timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
			holder.ticketinfo = (TextView) convertView.findViewById(R.id.ticketinfo);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		TrainInfoByStaion train = trainList.get(position);
		holder.traininfo.setText(train.getTrainName() + "  " + train.getStartStation() + "-" + train.getEndStation());
		holder.timeinfo.setText(train.getSearchStation() + "  到达:" + train.getSearchStationArriveTime() + "  开车:"
				+ train.getSearchStationStartTime());
		holder.ticketinfo.setText("始发:" + train.getStartTime() + "  终到:" + train.getEndTime());
		return convertView;
	}
}

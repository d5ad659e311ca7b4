/*
 * Fetches a train's basic record, then its stop list, through two remote calls. It keeps the first
 * basic record in train and the stops in stopList for the rows. The stop call is made only when
 * the first reports no error. After a first-call error, train and stopList keep their earlier
 * values and errorMessage says why. Each row numbers its stop from 1 and shows times, stay and
 * distance.
 */
package com.fenlevel.highrail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.GetStopTimesReq;
import com.fenlevel.highrail.elong.pojo.GetStopTimesResp;
import com.fenlevel.highrail.elong.pojo.GetTrainBasicInfoReq;
import com.fenlevel.highrail.elong.pojo.GetTrainBasicInfoResp;
import com.fenlevel.highrail.elong.pojo.StopTime;
import com.fenlevel.highrail.elong.pojo.TrainBasicInfo;
import com.fenlevel.highrail.pub.ParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A train's basic information and its stops. getDataList runs on a worker thread before the
 * adapter is attached.
 */
public class TrainStopListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	public TrainBasicInfo train;
	public List<StopTime> stopList = new ArrayList<StopTime>();
	public String errorMessage = "";

	public TrainStopListAdapter(ParentActivity c) {
		mContext = c;
	}

	public void getDataList(String trainnum, String traindate) {
		GetTrainBasicInfoReq req = new GetTrainBasicInfoReq();
		req.setTrainName(trainnum);
		req.setTrainDate(traindate);
		Gson gson = new Gson();
		String sss = CallELong.eLongApi("Train.aspx", "GetTrainBasicInfo", gson.toJson(req));
		GetTrainBasicInfoResp resp = gson.fromJson(sss, GetTrainBasicInfoResp.class);
		// Boolean.TRUE.equals treats a null flag as no error; unboxing a null would throw.
		if (Boolean.TRUE.equals(resp.getIsError())) {
			errorMessage = resp.getErrorMessage();
			return;
		}
		train = resp.getTrainBacicInfoList().get(0);

		GetStopTimesReq stopReq = new GetStopTimesReq();
		stopReq.setTrainName(trainnum);
		// The stop query sends only the train name, not the date.
		sss = CallELong.eLongApi("Train.aspx", "GetStopTimes", gson.toJson(stopReq));
		GetStopTimesResp stopResp = gson.fromJson(sss, GetStopTimesResp.class);
		if (stopResp.isError())
			errorMessage = stopResp.getErrorMessage();
		else
			stopList = stopResp.getStopTimeList();
	}

	public int getCount() {
		return stopList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(mContext).inflate(R.layout.adaptertraintimebynum, null);
		// position + 1 numbers the stops from 1, so the third row starts with 3.
		StopTime stop = stopList.get(position);
		((TextView) v.findViewById(R.id.timeinfo)).setText((position + 1) + "  " + stop.getStationName() + "\n到达:"
				+ stop.getArriveTime() + "  开车:" + stop.getStartTime() + "  停留:" + stop.getStayTime() + "  里程:"
				+ stop.getDistance() + "公里");
		return v;
	}
}

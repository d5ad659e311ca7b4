/*
 * Feeds flight status rows to a ListView. getDataList replaces flightList with what
 * UpdateData.findFlightDyn returns, and getView renders each record into a recycled three-line
 * row.
 */
package com.fenlevel.highrail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.pub.TicketInfo;
import com.fenlevel.highrail.pub.UpdateData;

import java.util.List;

public class FlightDynListAdapter extends BaseAdapter {
	// 定义Context
	private ParentActivity mContext;
	public List<TicketInfo> flightList;
	private UpdateData updateData;

	/**
	 * Holds a row's three TextViews in its tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView traininfo, timeinfo, ticketinfo;
	}

	public FlightDynListAdapter(ParentActivity c) {
		mContext = c;
		// The UpdateData is built once with this context and a null second argument, and each
		// getDataList call uses it unless setUpdateData swaps it.
		updateData = new UpdateData(mContext, null);
	}

	/**
	 * Replaces the whole list. It must run before the adapter is attached, because flightList
	 * is null until then.
	 */
	public void getDataList(String departure, String arrival, String flightnum) {
		flightList = updateData.findFlightDyn(departure, arrival, flightnum);
	}

	public int getCount() {
		return flightList.size();
	}

	/**
	 * Returns the position, not the TicketInfo. Callers read flightList for the record.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder stored as the tag; otherwise the holder is read back from the tag.
		if (v == null) {
			// 从layout文件中获得View实例
			v = LayoutInflater.from(mContext).inflate(R.layout.adapterflight, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView) v.findViewById(R.id.traininfo);
			holder.timeinfo = (TextView) v.findViewById(R.id.timeinfo);
			holder.ticketinfo = (TextView) v.findViewById(R.id.ticketinfo);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		TicketInfo ticketinfo = flightList.get(position);
		holder.traininfo.setText(ticketinfo.getTrain_type() + " " + ticketinfo.getTrain_number());

		// The second line pairs the route with the status held in A3.
		holder.timeinfo.setText(ticketinfo.getDeparture_station() + "-" + ticketinfo.getArrival_station()
				+ "    状态:" + ticketinfo.getA3());

		// Planned times come from departure_time and arrival_time, while the labels mark A1 and A2
		// as the actual takeoff and arrival.
		holder.ticketinfo.setText("\t预计起飞：" + ticketinfo.getDeparture_time() + "；实际起飞：" + ticketinfo.getA1()
				+ "\n\t预计到达：" + ticketinfo.getArrival_time() + "；实际到达：" + ticketinfo.getA2());

		return v;
	}

	public UpdateData getUpdateData() {
		return updateData;
	}

	/**
	 * A new source affects only the next getDataList call; the current list stays until then.
	 */
	public void setUpdateData(UpdateData updateData) {
		this.updateData = updateData;
	}

}

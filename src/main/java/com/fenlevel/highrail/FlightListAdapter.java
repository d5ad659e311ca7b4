/*
 * Fetches the flights for a route and date from the remote service and shows each one as a row
 * with carrier, flight number, airports, times and the first fare. getDataList turns city codes
 * into names, sends the request as JSON and parses the reply. It replaces flightList only when the
 * reply parses without an error and holds a list, so otherwise the earlier rows stay. getView
 * reads flightList by position, so the list must be filled before the adapter is attached.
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
import com.fenlevel.highrail.elong.pojo.FlightItem;
import com.fenlevel.highrail.elong.pojo.GetFlightListReq;
import com.fenlevel.highrail.elong.pojo.GetFlightListResp;
import com.fenlevel.highrail.elong.pojo.SiteItem;
import com.fenlevel.highrail.pub.FLIGHTCITY;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.date;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Flights between two FLIGHTCITY codes on one date, for the older FlightActivity. getDataList
 * blocks, so it runs on a worker thread.
 */
public class FlightListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	public List<FlightItem> flightList = new ArrayList<FlightItem>();

	static class ViewHolder {
		TextView traininfo, timeinfo, ticketinfo;
	}

	public FlightListAdapter(ParentActivity c) {
		mContext = c;
	}

	public void getDataList(String depart, String arrival, String traindate) {
		GetFlightListReq req = new GetFlightListReq();
		// The request carries city names, so the codes are looked up through FLIGHTCITY first.
		req.setDepartCityName(FLIGHTCITY.getName(mContext, depart));
		req.setArrivalCityName(FLIGHTCITY.getName(mContext, arrival));
		req.setAirCorpCode("");
		req.setDepartDate(date.getDate(traindate, "yyyy-MM-dd"));
		GsonBuilder gsonBuilder = new GsonBuilder();
		// DateSerializerUtils writes the request's dates. DateDeserializerUtils, registered later
		// on the same builder, overwrites it for Date when the reply is parsed.
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
		String sss = CallELong.eLongApi("Flight.aspx", "GetFlightList", gson.toJson(req));
		gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
		GetFlightListResp resp = gson.fromJson(sss, GetFlightListResp.class);
		// A null reply, an error reply or a missing list all keep the previous flightList.
		if (resp != null && !resp.isError() && resp.getFlightList() != null) {
			flightList = resp.getFlightList();
		}
	}

	public int getCount() {
		return flightList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Each new row's views are found once and cached in its tag, so recycled rows skip the
			// lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapterflight, null);
			holder = new ViewHolder();
			holder.traininfo = (TextView) convertView.findViewById(R.id.traininfo);
			holder.timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
			holder.ticketinfo = (TextView) convertView.findViewById(R.id.ticketinfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FlightItem flight = flightList.get(position);
		holder.traininfo.setText(flight.getAirCorpName() + " " + flight.getFlightNumber());
		// substring(11, 16) takes five characters from index 11. For a string laid out as
		// yyyy-MM-dd HH:mm:ss, that is HH:mm.
		holder.timeinfo.setText(flight.getDepartAirport() + "-" + flight.getArriveAirport() + " ["
				+ date.ConvDateTime(flight.getDepartTime()).substring(11, 16) + " - "
				+ date.ConvDateTime(flight.getArriveTime()).substring(11, 16) + "]");
		// Only the first entry of the sites list is shown, with its price and the discount text
		// from CallELong.getDiscountDisp.
		SiteItem site = flight.getSites().get(0);
		holder.ticketinfo.setText(site.getTypeName() + " ￥" + site.getPrice() + " " + CallELong.getDiscountDisp(site.getDiscount()));
		return convertView;
	}
}

package com.fenlevel.pub;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found near (lat, lon): name, and address with the distance from there.
 */
public class BaiduMapListAdapter extends BaseAdapter {
	private Context mContext;
	private double latitude, longitude;
	public List<MKPoiInfo> poiList = new ArrayList<MKPoiInfo>();

	public BaiduMapListAdapter(Context context, double lat, double lon) {
		mContext = context;
		latitude = lat;
		longitude = lon;
	}

	public int getCount() {
		return poiList.size();
	}

	public Object getItem(int position) {
		return poiList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, null);
		MKPoiInfo poi = poiList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(poi.name);
		String s = wwpublic.ss(poi.address).trim();
		if (poi.pt != null) {
			float[] dist = new float[1];
			Location.distanceBetween(latitude, longitude, poi.pt.getLatitudeE6() / 1E6, poi.pt.getLongitudeE6() / 1E6, dist);
			s = s + "  距离" + Math.round(dist[0]) + "米";
		}
		((TextView) convertView.findViewById(android.R.id.text2)).setText(s);
		return convertView;
	}
}

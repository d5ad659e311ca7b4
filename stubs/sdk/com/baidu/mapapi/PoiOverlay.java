package com.baidu.mapapi;

import java.util.ArrayList;

import android.app.Activity;

/**
 * Stand-in for the Baidu map SDK 1.x PoiOverlay (com.baidu.mapapi.PoiOverlay): the layer that marks the
 * places of a POI search, one item per place (title = name, snippet = address).
 */
public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(activity.getResources().getDrawable(android.R.drawable.star_on));
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		pois.addAll(data);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		MKPoiInfo poi = pois.get(i);
		return new OverlayItem(poi.pt, poi.name, poi.address);
	}

	@Override
	public int size() {
		return pois.size();
	}
}

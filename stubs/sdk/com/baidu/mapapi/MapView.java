package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK 1.x MapView (com.baidu.mapapi.MapView), inflated from layouts. Map tiles
 * come from Baidu's servers and a native engine, so this view draws no map and has no zoom controls: it
 * keeps the overlay list that the app hands it.
 */
public class MapView extends View {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		// no map drawn, so no zoom controls
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		// no map drawn, so no zooming
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}

package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK 1.x MapView (com.baidu.mapapi.MapView), inflated from layouts. Map tiles
 * come from Baidu's servers and a native engine, so this view draws no map: it keeps the centre, zoom,
 * zoom-control settings and the overlay list that the app hands it.
 */
public class MapView extends View {
	GeoPoint center;
	int zoom = 12;
	boolean builtInZoomControls;
	boolean drawOverlayWhenZooming;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		drawOverlayWhenZooming = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}

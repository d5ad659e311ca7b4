package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK 1.x ItemizedOverlay (com.baidu.mapapi.ItemizedOverlay): a layer of markers
 * drawn with one marker picture. A subclass gives size() and createItem(i) and calls populate() once its
 * items are known. The stand-in MapView draws no map, so the layer draws no markers.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<Item>();

	/**
	 * The marker is ignored in this stub, whereas the SDK keeps it to draw items without their own
	 * marker.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Puts the marker's anchor at the middle of its bottom edge, so it points at its place. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	/** Takes the items from createItem (no markers are drawn). */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	public final Item getItem(int i) {
		return items.get(i);
	}

	protected abstract Item createItem(int i);

	public abstract int size();
}

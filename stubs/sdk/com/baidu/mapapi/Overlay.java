package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK 1.x Overlay (com.baidu.mapapi.Overlay): a layer over a MapView. */
public abstract class Overlay {
	/** A tap on the item of this layer at index; true when the layer handled it. */
	protected boolean onTap(int index) {
		return false;
	}
}

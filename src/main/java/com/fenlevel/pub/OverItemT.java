package com.fenlevel.pub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.List;

/**
 * The marked points of the map; a tap on one shows its title.
 */
public class OverItemT extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> mGeoList;
	private Context mContext;

	public OverItemT(Drawable marker, Context context, List<OverlayItem> list) {
		super(boundCenterBottom(marker));
		mContext = context;
		mGeoList = list;
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(int i) {
		Toast.makeText(mContext, mGeoList.get(i).getTitle(), Toast.LENGTH_SHORT).show();
		return true;
	}
}

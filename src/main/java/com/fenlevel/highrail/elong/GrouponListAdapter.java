/*
 * Feeds group-buy products to an Android list view, loading them page by page through
 * CallELong.eLongApi with Groupon.aspx and GetCurrentGrouponList. Callers set the page fields on
 * req and call getDataList. Page 1 replaces resp and later pages are appended, so resp builds up
 * across every page loaded. getView binds one product to a recycled row, reading a cached picture
 * from the SD card. tranPrice trims price strings for display here and in the order form.
 */
package com.fenlevel.highrail.elong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetCurrentGrouponListReq;
import com.fenlevel.highrail.elong.pojo.GetCurrentGrouponListResp;
import com.fenlevel.highrail.elong.pojo.GrouponItem;
import com.fenlevel.highrail.pub.ParentActivity;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class GrouponListAdapter extends BaseAdapter {
	private ParentActivity mContext;

	public GetCurrentGrouponListReq req;

	public GetCurrentGrouponListResp resp;

	/**
	 * Set by getDataList when the page just loaded is the last one or beyond, so callers can stop
	 * asking for more.
	 */
	public boolean ifAll = false;

	public GrouponListAdapter(ParentActivity c) {
		mContext = c;
		req = new GetCurrentGrouponListReq();
	}

	/**
	 * Serializes req with a Date serializer and parses the reply with a Date deserializer. A page
	 * index above 1 appends to the existing list, so page 1 must have been loaded first. Example:
	 * AllPageCount 3 with PageIndex 3 sets ifAll; PageIndex 2 leaves it false.
	 */
	public void getDataList() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class,
				new DateSerializerUtils()).setDateFormat(DateFormat.LONG)
				.create();
		String ss = gson.toJson(req);
		String sss = CallELong.eLongApi("Groupon.aspx",
				"GetCurrentGrouponList", ss);
		gson = gsonBuilder.registerTypeAdapter(Date.class,
				new DateDeserializerUtils()).setDateFormat(DateFormat.LONG)
				.create();
		GetCurrentGrouponListResp resp = gson.fromJson(sss,
				GetCurrentGrouponListResp.class);
		if (req.getPageIndex() == 1) {
			this.resp = resp;
		} else {
			this.resp.getGrouponList().addAll(resp.getGrouponList());
		}
		ifAll = false;
		if (this.resp.getAllPageCount() <= req.getPageIndex())
			ifAll = true;
	}

	/**
	 * Any exception, such as resp not yet loaded, yields 0 rows instead of failing.
	 */
	public int getCount() {
		int i = 0;
		try {
			i = resp.getGrouponList().size();
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Returns the position itself, not the GrouponItem.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Drops everything from the first '.' on, with no rounding, so "￥19.99" becomes "￥19". A '.'
	 * at index 0 is kept, which is why callers prefix the currency sign first.
	 */
	public static String tranPrice(String input) {
		String sret = input;
		if (sret.indexOf('.') > 0)
			sret = sret.substring(0, sret.indexOf('.'));
		return sret;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for a freshly inflated row; recycled rows reuse the
		// ViewHolder stored as their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.groupon_list_item, null);
			holder = new ViewHolder();

			holder.groupon_listitem_image = (ImageView) convertView
					.findViewById(R.id.groupon_listitem_image);
			holder.groupon_listitem_hotelname = (TextView) convertView
					.findViewById(R.id.groupon_listitem_hotelname);
			holder.groupon_listitem_pricetag = (TextView) convertView
					.findViewById(R.id.groupon_listitem_pricetag);
			holder.groupon_listitem_originalprice = (TextView) convertView
					.findViewById(R.id.groupon_listitem_originalprice);
			holder.groupon_listitem_discount = (TextView) convertView
					.findViewById(R.id.groupon_listitem_discount);
			holder.groupon_listitem_savedcost = (TextView) convertView
					.findViewById(R.id.groupon_listitem_savedcost);
			holder.groupon_listitem_sold = (TextView) convertView
					.findViewById(R.id.groupon_listitem_sold);
			holder.groupon_listitem_description = (TextView) convertView
					.findViewById(R.id.groupon_listitem_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GrouponItem item = resp.getGrouponList().get(position);

		// Pictures are looked up by product id. A missing or zero-length file shows the no_pic
		// placeholder and is marked for deletion at VM exit.
		String filename = "/sdcard/fenlevel/highrail/elong/"
				+ item.getProdId() + "_prodpic.jia";
		File file = new File(filename);
		if (!file.exists() || file.length() <= 0) {
			file.deleteOnExit();
			holder.groupon_listitem_image.setImageResource(R.drawable.no_pic);
		} else {
			try {
				Bitmap bit = BitmapFactory.decodeFile(filename);
				holder.groupon_listitem_image.setImageBitmap(bit);
			} catch (Exception e) {
				try {
					file.deleteOnExit();
				} catch (Exception e1) {
				}
			}
		}

		holder.groupon_listitem_hotelname.setText(item.getProdName());

		String ss = "￥" + item.getSalePrice();
		ss = tranPrice(ss);
		holder.groupon_listitem_pricetag.setText(ss);

		ss = tranPrice("￥" + item.getShowPrice());
		holder.groupon_listitem_originalprice.setText(ss);

		holder.groupon_listitem_discount.setText(item.getDiscount() + "折");
		// Saving is show price minus sale price: 300.0 - 199.0 gives "￥101.0", shown as "￥101".
		ss = tranPrice("￥"
				+ (item.getShowPrice() - item.getSalePrice()));
		holder.groupon_listitem_savedcost.setText(ss);

		holder.groupon_listitem_sold.setText(item.getSaleNums() + "人已购买");
		holder.groupon_listitem_description.setText(item.getDescription());

		// Only the price tag opens the detail screen, passing the int extra prod_id. The listener
		// is reset on each bind, so a recycled row opens its current item.
		holder.groupon_listitem_pricetag
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();

						myBundelForName.putInt("prod_id", item.getProdId());

						intent.putExtras(myBundelForName);
						intent.setClass(mContext,
								GrouponDetailActivity.class);

						mContext.startActivity(intent);
					}
				});

		return convertView;
	}

	static class ViewHolder {
		ImageView groupon_listitem_image;
		TextView groupon_listitem_hotelname;
		TextView groupon_listitem_pricetag;
		TextView groupon_listitem_originalprice;
		TextView groupon_listitem_discount;
		TextView groupon_listitem_savedcost;
		TextView groupon_listitem_sold;
		TextView groupon_listitem_description;
	}

}

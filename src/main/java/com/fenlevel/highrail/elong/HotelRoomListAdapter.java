/*
 * Fetches one hotel's room types from the remote GetHotelDetail call and shows them as rows of a
 * list. getDataList turns the public req into JSON, sends it through CallELong.eLongApi, parses
 * the reply into resp and notes whether any room carries a vouch set. getCount and getView read
 * only resp, so getDataList has to run before rows are drawn; until then getCount reports 0. Each
 * row switches its price layouts on whether the room is last-minute, toggles a description panel
 * when tapped, and its book button stores the room in the shared application object and opens
 * HotelOrderActivity.
 */
package com.fenlevel.highrail.elong;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetHotelDetailReq;
import com.fenlevel.highrail.elong.pojo.GetHotelDetailResp;
import com.fenlevel.highrail.elong.pojo.RoomType;
import com.fenlevel.highrail.pub.ParentActivity;

import java.text.DateFormat;
import java.util.Date;

/**
 * 酒店房型列表Adapter
 */
public class HotelRoomListAdapter extends BaseAdapter {
	public static final String PIC_PATH = "/sdcard/fenlevel/highrail/elong/";
	public GetHotelDetailReq req;
	public GetHotelDetailResp resp;

	/**
	 * True once getDataList finds a room with a vouch set, and also set by tapping such a row;
	 * each getDataList call starts it at false again.
	 */
	public boolean ifVouchset = false;
	public String vouchsetDesc = "";

	/**
	 * Used to inflate rows, to start the order screen and to reach myApp.curr_room.
	 */
	private ParentActivity mContext;

	public HotelRoomListAdapter(ParentActivity c) {
		this.mContext = c;
		req = new GetHotelDetailReq();
	}

	public void getDataList() {
		ifVouchset = false;
		Gson gson;
		GsonBuilder gsonBuilder = new GsonBuilder();
		gson = gsonBuilder.registerTypeAdapter(Date.class,
				new DateSerializerUtils()).setDateFormat(
				DateFormat.LONG).create();
		String ss = gson.toJson(req);
		ss = CallELong.eLongApi("Hotel.aspx", "GetHotelDetail", ss);

		// The second Gson comes from the same builder, so it still carries the serializer
		// registered above; it is used only for parsing the reply.
		gson = gsonBuilder.registerTypeAdapter(Date.class,
				new DateDeserializerUtils()).setDateFormat(
				DateFormat.LONG).create();
		// Gson's fromJson yields null for null or empty text, which the check below handles.
		resp = gson.fromJson(ss, GetHotelDetailResp.class);

		// Only the first room with a vouch set supplies vouchsetDesc. When no room has one (or
		// there is no answer or room list), ifVouchset stays false and vouchsetDesc keeps whatever
		// text it held before.
		if (resp == null || resp.getRooms() == null)
			return;
		for (int i = 0; i < resp.getRooms().size(); i++) {
			RoomType room = resp.getRooms().get(i);
			if (room.getVouchSet() != null) {
				if (!ifVouchset) {
					ifVouchset = true;
					vouchsetDesc = room.getVouchSet().getDescrition();
				}
			}
		}
	}

	/**
	 * Any exception, such as resp or its room list being null, gives 0, so the list stays empty
	 * before the first fetch or after a failed one.
	 */
	public int getCount() {
		try {
			return resp.getRooms().size();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns the boxed position, not the RoomType; rows read the room from resp themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A newly inflated row looks up its child views once and keeps them in a ViewHolder tag,
		// so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_detail_roomitem, null);
			holder = new ViewHolder();
			holder.hotel_detail_room_title = (TextView) convertView
					.findViewById(R.id.hotel_detail_room_title);
			holder.lastminute_price = (TextView) convertView
					.findViewById(R.id.lastminute_price);
			holder.hotel_detail_room_price_original = (TextView) convertView
					.findViewById(R.id.hotel_detail_room_price_original);
			holder.price_symbol = (TextView) convertView
					.findViewById(R.id.price_symbol);
			holder.hotel_detail_room_price = (TextView) convertView
					.findViewById(R.id.hotel_detail_room_price);
			holder.hotel_detail_room_book_text = (TextView) convertView
					.findViewById(R.id.hotel_detail_room_book_text);
			holder.hotel_details_room_description = (TextView) convertView
					.findViewById(R.id.hotel_details_room_description);
			holder.hotel_detail_room_coupon = (TextView) convertView
					.findViewById(R.id.hotel_detail_room_coupon);
			holder.hotel_details_room_vouchset = (TextView) convertView
					.findViewById(R.id.hotel_details_room_vouchset);
			holder.layout_description = (LinearLayout) convertView
					.findViewById(R.id.layout_description);
			holder.price_layout1 = (LinearLayout) convertView
					.findViewById(R.id.price_layout1);
			holder.price_layout2 = (LinearLayout) convertView
					.findViewById(R.id.price_layout2);
			holder.price_layout3 = (LinearLayout) convertView
					.findViewById(R.id.price_layout3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position is only valid against the room list that getCount last measured; replacing resp
		// without refreshing the list can put it out of range.
		final RoomType room = resp.getRooms().get(position);
		
		holder.hotel_detail_room_title.setText(room.getRoomTypeName());
		holder.lastminute_price.setText("￥"+room.getFirstDayPrice());
		holder.hotel_detail_room_price_original.setText("￥"+room.getOriginalPrice());
		holder.hotel_detail_room_price.setText(room.getAveragePrice() + "");
		// Last-minute rooms get a red title, hide price_layout1 and show layouts 2 and 3; other
		// rooms get the reverse. Both branches set all four values because a recycled row keeps
		// whatever the previous room left.
		if (room.getIsLastMinutesRoom()) {
			holder.hotel_detail_room_title.setTextColor(Color.RED);
			holder.price_layout1.setVisibility(View.GONE);
			holder.price_layout2.setVisibility(View.VISIBLE);
			holder.price_layout3.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_detail_room_title.setTextColor(Color.BLACK);
			holder.price_layout1.setVisibility(View.VISIBLE);
			holder.price_layout2.setVisibility(View.GONE);
			holder.price_layout3.setVisibility(View.GONE);
		}
		// The book text is enabled only for available rooms, and its label switches between the
		// book and no-room strings.
		if (room.isAvailable()) {
			holder.hotel_detail_room_book_text.setText(R.string.book);
			holder.hotel_detail_room_book_text.setEnabled(true);
		} else {
			holder.hotel_detail_room_book_text.setText(R.string.no_room);
			holder.hotel_detail_room_book_text.setEnabled(false);
		}

		// Collapsing on every bind keeps a recycled row from showing the previous room's opened
		// description.
		holder.layout_description.setVisibility(View.GONE);
		final ViewHolder holder1 = holder;
		// The first tap fills and opens the panel, and the next tap closes it. Rooms without a
		// vouch set show the fixed "no guarantee needed" text. Opening a vouched room also sets
		// the adapter-wide ifVouchset flag.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (holder1.layout_description.getVisibility() == View.GONE) {
					String shint;
					if (room.getVouchSet() != null) {
						ifVouchset = true;
						shint = room.getVouchSet().getDescrition();
					} else {
						shint = "担保条件：不需担保";
					}
					holder1.hotel_details_room_description.setText(room.getDescription());
					holder1.hotel_details_room_vouchset.setText(shint);
					holder1.layout_description.setVisibility(View.VISIBLE);
				} else {
					holder1.layout_description.setVisibility(View.GONE);
				}
			}
		});
		// Both listeners are replaced on every bind, so they always capture the room now shown.
		// Booking puts that room in myApp.curr_room before HotelOrderActivity starts, so the next
		// screen can read it there.
		holder.hotel_detail_room_book_text
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (room.isAvailable()) {
							mContext.myApp.curr_room = room;
							Intent intent = new Intent();
							intent.setClass(mContext,
									HotelOrderActivity.class);
							mContext.startActivity(intent);
						} else {
							Toast.makeText(mContext, "此房型已满，不可预订",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		return convertView;
	}

	/**
	 * Holds a row's child views so getView can reach them from the view tag.
	 */
	static class ViewHolder {
		TextView hotel_detail_room_title;
		TextView lastminute_price;
		TextView hotel_detail_room_price_original;
		TextView price_symbol;
		TextView hotel_detail_room_price;
		TextView hotel_detail_room_book_text;
		TextView hotel_details_room_description;
		TextView hotel_detail_room_coupon;
		TextView hotel_details_room_vouchset;
		LinearLayout layout_description;
		LinearLayout price_layout1;
		LinearLayout price_layout2;
		LinearLayout price_layout3;
	}
}

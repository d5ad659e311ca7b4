/*
 * Lists the ticket types of one scenic spot and lets the user book one of them. The owning
 * activity calls getDataList with the spot id to fill ticketList, then notifies the list. Each row
 * shows the type name, the advised price and the actual price. Tapping its book text stores the
 * chosen ticket in myApp.ticketType and starts SceneryOrderActivity.
 */
package com.fenlevel.highrail.tongcheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.tongcheng.pojo.TicketType;
import com.fenlevel.highrail.tongcheng.pojo.TicketTypeLis;

public class SceneryRoomListAdapter  extends BaseAdapter   {
	/**
	 * Stays null until getDataList runs; getCount reports 0 rows until then.
	 */
	public TicketTypeLis ticketList = null;
	private ParentActivity mContext;
	public SceneryRoomListAdapter(ParentActivity c){
		mContext = c;
	}
	/**
	 * 得到数据
	 */
	public void getDataList(int sceneryId){
		// Replaces the whole list; rows change only after the adapter's owner notifies the view.
		ticketList = TicketTypeLis.getTicketTypeLis(sceneryId);
	}

	@Override
	public int getCount() {
		int i=0;
		try{
			// A null list or a null inner list throws here, and the catch turns that into 0 rows.
			i=ticketList.getTicketType().size();
		}catch (Exception e) {
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ticket, so callers must index ticketList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled row views keep their ViewHolder in the tag, so each row runs findViewById only
		// when it is first inflated.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scenery_detail_roomitem, null);
			holder = new ViewHolder();
			holder.hotel_detail_room_title = (TextView)convertView.findViewById(R.id.hotel_detail_room_title);
			holder.hotel_detail_room_price_original = (TextView)convertView.findViewById(R.id.hotel_detail_room_price_original);
			holder.hotel_detail_room_price = (TextView)convertView.findViewById(R.id.hotel_detail_room_price);
			holder.hotel_detail_room_book_text = (TextView)convertView.findViewById(R.id.hotel_detail_room_book_text);
			holder.layout_description = (LinearLayout)convertView.findViewById(R.id.layout_description);			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		final TicketType ticket = ticketList.getTicketType().get(position);
		holder.hotel_detail_room_title.setText(ticket.getTicketTypeName());
		// Two prices: the original field shows getAdviceAmount and the price field shows
		// getAmount, each with a "￥" prefix.
		holder.hotel_detail_room_price_original.setText("￥"+ticket.getAdviceAmount());
		holder.hotel_detail_room_price.setText("￥"+ticket.getAmount());
		holder.hotel_detail_room_book_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen ticket goes through shared app state, not the intent; only
				// coordinates go in the extras.
				mContext.myApp.ticketType = ticket;
				Intent intent = new Intent();
				try{
					Bundle mybundle = new Bundle();
					// The cast works only when the host is a SceneryDetailActivity with
					// sceneryTraffic set. Otherwise the exception is swallowed and the order
					// screen opens without coordinates.
					mybundle.putString("latitude", ((SceneryDetailActivity)mContext).sceneryTraffic.getLatitude());
					mybundle.putString("longitude", ((SceneryDetailActivity)mContext).sceneryTraffic.getLongitude());
					intent.putExtras(mybundle);
				}catch (Exception e) {
				}
				
				intent.setClass(mContext, SceneryOrderActivity.class);
				mContext.startActivity(intent);
			}
		});
				
		return convertView;
	}
	
	static	class ViewHolder{
		//房间信息
		TextView hotel_detail_room_title;
		TextView hotel_detail_room_price_original;
		TextView hotel_detail_room_price;
		TextView hotel_detail_room_book_text;	
		//房间特性
		LinearLayout layout_description;
	}

}

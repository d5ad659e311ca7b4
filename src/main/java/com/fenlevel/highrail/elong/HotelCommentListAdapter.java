/*
 * Holds a hotel-comments request and its response, and shows the comments as list rows. Callers
 * fill req and call getDataList, then bind the adapter. getDataList serializes req to JSON with a
 * custom Date serializer, sends it as "GetHotelComments" to "Hotel.aspx" through CallELong, and
 * parses the reply into resp with a Date deserializer. getView reads rows from resp and reuses row
 * views through ViewHolder.
 */
package com.fenlevel.highrail.elong;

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
import com.fenlevel.highrail.elong.pojo.GetHotelCommentsReq;
import com.fenlevel.highrail.elong.pojo.GetHotelCommentsResp;
import com.fenlevel.highrail.elong.pojo.HotelCommentItem;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.date;

import java.text.DateFormat;
import java.util.Date;

public class HotelCommentListAdapter extends BaseAdapter {

	private ParentActivity mContext;
	public GetHotelCommentsResp resp;
	public GetHotelCommentsReq req;

	public static final String PIC_PATH = "/sdcard/fenlevel/highrail/elong/";

	public HotelCommentListAdapter(ParentActivity c) {
		mContext = c;
		req = new GetHotelCommentsReq();
	}

	public void getDataList() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class,
				new DateSerializerUtils()).setDateFormat(
				DateFormat.LONG).create();
		String ss = gson.toJson(req);
		
		String sss = CallELong.eLongApi("Hotel.aspx", "GetHotelComments", ss);
		// The same builder is reused, adding a deserializer for reading Date fields in the reply.
		gson = gsonBuilder.registerTypeAdapter(Date.class,
				new DateDeserializerUtils()).setDateFormat(DateFormat.LONG)
				.create();
		// Gson returns null for a null reply string, leaving resp null and the list empty.
		resp = gson.fromJson(sss, GetHotelCommentsResp.class);

	}

	public int getCount() {
		int i=0;
		// Any failure, including a null response or null comment list, gives zero rows instead of
		// an exception.
		try {
			i=resp.getComments().size();
		} catch (Exception e) {
		}
		return i; 
	
		
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; // 定义结构
		if (convertView == null) { // 没有可复用的行
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_comment_item, null); // 初始化行
			holder = new ViewHolder(); // 初始化结构

			holder.hotel_comment_item_tag = (ImageView) convertView
					.findViewById(R.id.hotel_comment_item_tag);

			holder.hotel_comment_item_username = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_username);
			holder.hotel_comment_item_date = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_date);
			holder.hotel_comment_item_content = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_content);

			convertView.setTag(holder); // 对结构设置标签
		} else { // 复用已有的行
			holder = (ViewHolder) convertView.getTag(); // 取出结构设置标签
		}

		HotelCommentItem comment = resp.getComments().get(
				position);

		// 推荐标记
		if (comment.getRecommendType() >= 2) {
			holder.hotel_comment_item_tag.getDrawable().setLevel(1);
		} else {
			holder.hotel_comment_item_tag.getDrawable().setLevel(0);
		}

		holder.hotel_comment_item_username.setText(comment.getUserName());
		// Keeps only the first 10 characters of the converted date-time text.
		holder.hotel_comment_item_date.setText(date.ConvDateTime(comment
				.getCommentDateTime()).substring(0, 10));
		holder.hotel_comment_item_content.setText(comment.getContent());

		return convertView;
	}

	/**
	 * Caches a row's child views in the row's tag, so findViewById runs only when a row is
	 * inflated.
	 */
	static class ViewHolder {

		ImageView hotel_comment_item_tag;
		TextView hotel_comment_item_username;
		TextView hotel_comment_item_date;
		TextView hotel_comment_item_content;

	}

}

/*
 * Adapter for a list of hotel comments. getDataList turns req into JSON with Gson, sends it
 * through CallELong to the GetHotelComments call on Hotel.aspx, and parses the reply into resp.
 * getCount and getView read resp, so req must be filled and getDataList run before the list is
 * bound.
 */
package com.fenlevel.highrail.tongcheng;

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

public class SceneryCommentListAdapter extends BaseAdapter {
	public GetHotelCommentsReq req;
	public static final String PIC_PATH = "/sdcard/fenlevel/highrail/elong/";
	private ParentActivity mContext;
	public GetHotelCommentsResp resp;

	public SceneryCommentListAdapter(ParentActivity c) {
		this.mContext = c;
		req = new GetHotelCommentsReq();
	}

	public void getDataList() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Date fields are written through DateSerializerUtils in the long date format.
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
		String ss = gson.toJson(req);

		String sss = CallELong.eLongApi("Hotel.aspx", "GetHotelComments", ss);

		// The same builder gets a deserializer added, so reply dates are parsed through
		// DateDeserializerUtils.
		gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
		resp = gson.fromJson(sss, GetHotelCommentsResp.class);

	}

	@Override
	public int getCount() {
		int i = 0;
		try {
			// A null resp or comment list throws here; the catch turns that into a count of 0, so
			// the list shows empty.
			i = resp.getComments().size();
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the comment; getView reads resp directly instead of
		// using getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its child views in the ViewHolder tag, so findViewById runs only
		// for newly inflated rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scenery_comment_item, null);

			holder = new ViewHolder();
			holder.hotel_comment_item_tag = (ImageView) convertView.findViewById(R.id.hotel_comment_item_tag);
			holder.hotel_comment_item_username = (TextView) convertView.findViewById(R.id.hotel_comment_item_username);
			holder.hotel_comment_item_date = (TextView) convertView.findViewById(R.id.hotel_comment_item_date);
			holder.hotel_comment_item_content = (TextView) convertView.findViewById(R.id.hotel_comment_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HotelCommentItem comment = resp.getComments().get(position);
		// Recommend type 2 or above sets drawable level 1, lower values level 0; type 3 gives
		// level 1.
		if (comment.getRecommendType() >= 2) {
			holder.hotel_comment_item_tag.getDrawable().setLevel(1);
		} else {
			holder.hotel_comment_item_tag.getDrawable().setLevel(0);
		}

		holder.hotel_comment_item_username.setText(comment.getUserName());
		// Keeps the first ten characters of the converted date, so the converted string must be at
		// least ten characters long.
		holder.hotel_comment_item_date.setText(date.ConvDateTime(comment.getCommentDateTime()).substring(0, 10));
		holder.hotel_comment_item_content.setText(comment.getContent());
		return convertView;
	}

	static class ViewHolder {
		ImageView hotel_comment_item_tag;
		TextView hotel_comment_item_username;
		TextView hotel_comment_item_date;
		TextView hotel_comment_item_content;
	}

}

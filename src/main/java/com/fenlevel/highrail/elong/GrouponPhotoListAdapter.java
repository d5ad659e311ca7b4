/*
 * Shows a fixed number of product photos as list rows, each loaded from a cached file on external
 * storage named from the product id and the row position. Each getView call also writes
 * "position+1/count" into the host activity's counter view, so the context passed in must be a
 * GrouponDetailActivity or the cast fails. A missing or zero-length file shows the no_pic
 * placeholder instead.
 */
package com.fenlevel.highrail.elong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.ParentActivity;

import java.io.File;

public class GrouponPhotoListAdapter extends BaseAdapter {
	private int photocount;
	private ParentActivity mContext;
	private String prod_id;
	float scale = 1.0f;

	public GrouponPhotoListAdapter(ParentActivity c,int photocount,String prod_id) {
		mContext = c;
		this.photocount=photocount;
		this.prod_id=prod_id;
		scale = mContext.getResources().getDisplayMetrics().density;
	}

	public int getCount() {
		return photocount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.groupon_photo_item, null);
		}
		
		((GrouponDetailActivity)mContext).groupon_pic_order.setText((position+1)+"/"+getCount());

		// 图像载入
		ImageView groupon_photo_item= (ImageView) convertView.findViewById(R.id.groupon_photo_item_thumbnail);
		
		// For prod_id "A1" and position 0, the path ends in "A1_prodpic_0.jia".
		String filename ="/sdcard/fenlevel/highrail/elong/"+prod_id+"_prodpic_"+position+".jia";
		File file=new File(filename);
		// A zero-length file is treated as missing, so it gets the placeholder and not an empty
		// bitmap.
		if (file.exists() && file.length()>0) {
			try {
				Bitmap bit = BitmapFactory.decodeFile(filename);
				groupon_photo_item.setImageBitmap(bit);
			} catch (Exception e) {
			}
		} else {
			file.deleteOnExit();
			groupon_photo_item.setImageResource(R.drawable.no_pic);
		}

		return convertView;
	}

}

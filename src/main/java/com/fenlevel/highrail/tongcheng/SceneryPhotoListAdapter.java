/*
 * Adapter for a grid or list of scenery photos read from numbered files on external storage. Each
 * position maps to a file named from scenery_id and the index, and a placeholder image is shown
 * when that file is missing or empty. Tapping a thumbnail fills the static
 * ShowPicActivity.picFileList with every photo path and then opens ShowPicActivity at the tapped
 * position.
 */
package com.fenlevel.highrail.tongcheng;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.pub.ShowPicActivity;

import java.io.File;

/**景区图片浏览适配器
 */
public class SceneryPhotoListAdapter extends BaseAdapter {
    
	private ParentActivity mContext;
	private int photocount;
	private String scenery_id;
	/**
	 * Screen density taken from the display metrics in the constructor, for example 2.0 on a 2x
	 * screen.
	 */
	float scale = 1;
	
	public SceneryPhotoListAdapter(ParentActivity c, int photocount, String scenery_id) {
		this.mContext = c;
		this.photocount = photocount;
		this.scenery_id = scenery_id;
		scale = mContext.getResources().getDisplayMetrics().density;//获得屏幕密度
	}

	public int getCount() {
		return photocount;
	}

	public Object getItem(int position) {
		// Items are only indices, so getItem and getItemId both return the position itself.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
        
		// Recycled views are reused, so the image and the click listener are set again on every
		// call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scenery_photo_item, null);
		}
        
		ImageView hotel_photo_item_thumbnail = (ImageView)convertView.findViewById(R.id.hotel_photo_item_thumbnail);
		
		//读取图片
		String filename = "/sdcard/fenlevel/highrail/tongcheng/"+scenery_id+"_scenerypic_"+position+".jia";
		File file = new File(filename);
		// Only non-empty files are decoded. A missing or zero-length file shows no_pic and is
		// marked for deletion when the VM exits.
		if(file.exists() && file.length()>0) {
			try {
				// If decoding fails or returns null, the caught exception leaves the recycled
				// view's previous image in place.
				Bitmap bit = BitmapFactory.decodeFile(filename);
				hotel_photo_item_thumbnail.setImageBitmap(bit);
			} catch(Exception e){}
		} else {
			file.deleteOnExit();
			hotel_photo_item_thumbnail.setImageResource(R.drawable.no_pic);
		}
		
		//点击浏览图片（大图）
		hotel_photo_item_thumbnail.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The list is rebuilt on every click and covers every index below photocount,
				// whether or not a file exists. The viewer gets the tapped index through the
				// "position" extra.
				ShowPicActivity.picFileList = new String[photocount];
				for(int i=0; i<photocount; i++) ShowPicActivity.picFileList[i] = "/sdcard/fenlevel/highrail/tongcheng/"+scenery_id+"_scenerypic_"+i+".jia";
                
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putInt("position", position);
				intent.putExtras(myBundelForName);
				intent.setClass(mContext, ShowPicActivity.class);
		  		mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
}

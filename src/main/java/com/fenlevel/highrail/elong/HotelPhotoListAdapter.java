/*
 * Lists hotel photo thumbnails read from cached files named by hotel id and position, one row per
 * photo. Rows whose file is missing or empty show the no_pic placeholder. Tapping any thumbnail
 * fills the static ShowPicActivity.picFileList with every photo path and opens ShowPicActivity at
 * the tapped position.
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

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.pub.ShowPicActivity;
import com.fenlevel.pub.ImageProc;

import java.io.File;

public class HotelPhotoListAdapter extends BaseAdapter {
    /**
     * Screen density, used to turn the 70 dp thumbnail size into pixels.
     */
    float		scale = 1.0f;
    private ParentActivity mContext;
    private int photocount;
    private String hotel_id;

    public HotelPhotoListAdapter(ParentActivity c,int count,String hid) {
        mContext = c;
        photocount=count;
        hotel_id = hid;
        scale = mContext.getResources().getDisplayMetrics().density;
    }

    public int getCount() {
        return photocount;
    }

    public Object getItem(int position) {
        // Items carry no data; the position alone locates the file.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	// A recycled row keeps its previous image when this position's file is unreadable; a
    	// missing or empty file shows the placeholder.
    	if(convertView==null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_photo_item,null);

		ImageView hotel_photo_item_thumbnail = (ImageView)convertView.findViewById(R.id.hotel_photo_item_thumbnail);
    	
		// Path pattern must match the one built in onClick so both refer to the same files.
		String filename = "/sdcard/fenlevel/highrail/elong/"+hotel_id+"_hotelpic_"+position+".jia";
    	File file = new File(filename);
    	if(file.exists() && file.length()>0)
    	{
    		try {
    			Bitmap bit   = BitmapFactory.decodeFile(filename);
    			// At density 2.0 the thumbnail is resized to 140 by 140 pixels.
    			Bitmap bit2 = ImageProc.getResizePicture(bit,(int)(70*scale),(int)(70*scale));
    			hotel_photo_item_thumbnail.setImageBitmap(bit2);
			} catch (Exception error) {
			}
    	}else{
			// The path is only scheduled for deletion when the process exits.
			file.deleteOnExit();
			hotel_photo_item_thumbnail.setImageResource(R.drawable.no_pic);
    	}
		
    	hotel_photo_item_thumbnail.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Static list read by ShowPicActivity; it is rebuilt on each tap and must be set
				// before startActivity.
				ShowPicActivity.picFileList=new String[photocount];
				for(int i=0;i<photocount;i++)
					ShowPicActivity.picFileList[i] = "/sdcard/fenlevel/highrail/elong/"+hotel_id+"_hotelpic_"+i+".jia";
				    	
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

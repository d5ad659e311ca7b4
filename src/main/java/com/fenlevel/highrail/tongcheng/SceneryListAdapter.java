/*
 * Backs a list of sceneries, built from one or more pages of response bodies and shown as rows
 * with a cached thumbnail, name, star rating, address and price. getDataList merges each newly
 * parsed page into the list and sets ifAll once the last page is reached, so the caller knows when
 * to stop paging. getView reads the merged list by position.
 */
package com.fenlevel.highrail.tongcheng;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.tongcheng.pojo.Scenery;
import com.fenlevel.highrail.tongcheng.pojo.SceneryList;
import com.fenlevel.pub.ImageProc;

import java.io.File;

public class SceneryListAdapter extends BaseAdapter {
	/**
	 * Null until the first page is loaded; after that, the same object keeps growing.
	 */
	public SceneryList sceneryList=null;
	/**
	 * True once the page number held in sceneryList is at least its total page count.
	 */
	public boolean ifAll=false;
	public static final String PIC_PATH = "/sdcard/fenlevel/highrail/tongcheng/";
	
	public SceneryListAdapter(ParentActivity context){
		mContext = context;
	}
	
	/**
	 * The first call adopts the parsed list; later calls append its entries and copy its page
	 * number. For example, page 2 of 3 leaves ifAll false, while page 3 of 3 sets it true.
	 */
	public void getDataList(String body){
		SceneryList sceneryListTmp = SceneryList.getSceneryList(body);
		if(sceneryList == null){
			sceneryList = sceneryListTmp;
		}else{
			sceneryList.getScenery().addAll(sceneryListTmp.getScenery());
			sceneryList.setPage(sceneryListTmp.getPage());
		}
		ifAll = false;
		if(sceneryList.getPage()>=sceneryList.getTotalPage()){
			ifAll = true;
		}		
	}
	/**
	 * Returns zero while sceneryList is null, because the exception is caught.
	 */
	public int getCount() {
		int i=0;
		try{
			i= sceneryList.getScenery().size();
		}catch(Exception e){
			
		}
		return i;
	}

	/**
	 * Returns the position, not the Scenery, so callers index sceneryList themselves.
	 */
	public Object getItem(int position) {
		return position;
	}


	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and their child views are cached in the tag, so recycled rows
		// skip the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scenery_list_item, null);
			holder = new ViewHolder();
			holder.hotel_listitem_image=(ImageView)convertView.findViewById(R.id.hotel_listitem_image);
			holder.hotel_listitem_name=(TextView)convertView.findViewById(R.id.hotel_listitem_name);
			holder.hotel_listitem_starcode=(RatingBar)convertView.findViewById(R.id.hotel_listitem_starcode);
			holder.hotel_listitem_area=(TextView)convertView.findViewById(R.id.hotel_listitem_area);
			holder.hotel_listitem_price=(TextView)convertView.findViewById(R.id.hotel_listitem_price);
			holder.hotel_listeitem_bargain=(TextView)convertView.findViewById(R.id.hotel_listeitem_bargain);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Scenery scenery=sceneryList.getScenery().get(position);

		//加载列表图片
		String filename = PIC_PATH+scenery.getSceneryId()+"_scenerypic.jia";
		File file=new File(filename);
		// A missing or empty thumbnail shows no_pic explicitly, because a recycled row may still
		// hold the previous item's image.
		if(!file.exists() || file.length()<=0){
			file.deleteOnExit();
			holder.hotel_listitem_image.setImageResource(R.drawable.no_pic);
		}else{
			try{
				// Decodes with ImageProc.getBitmap using 80 and 60; on failure the row keeps
				// whatever image it already had.
				Bitmap bit=ImageProc.getBitmap(filename,80,60);
				holder.hotel_listitem_image.setImageBitmap(bit);
			}catch(Exception e){
				try{file.deleteOnExit();}catch(Exception ex){};
			}
			
		}

		//加载星级		
		holder.hotel_listitem_name.setText(scenery.getSceneryName());
		holder.hotel_listitem_starcode.setNumStars(5);
		holder.hotel_listitem_starcode.setRating(scenery.getGradeId());

		holder.hotel_listitem_area.setText(scenery.getSceneryAddress());
		holder.hotel_listitem_price.setText("￥"+scenery.getAdviceAmount());
		// The bargain label is hidden on every row.
		holder.hotel_listeitem_bargain.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		ImageView hotel_listitem_image;
		TextView hotel_listitem_name;
		RatingBar hotel_listitem_starcode;
		TextView hotel_listitem_area;
		TextView hotel_listitem_price;
		TextView hotel_listeitem_bargain;
		
	}

	private ParentActivity mContext;

}

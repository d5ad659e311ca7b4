/*
 * Backs a hotel list view with pages of hotels fetched by a remote GetHotelList call. getDataList
 * turns the shared req into JSON, sends it, and parses the reply. Page index 0 replaces resp;
 * later pages append their hotels to it, then ifAll is set once the loaded pages cover the total
 * count. getCount and getView both read resp, so rows only appear after getDataList has run.
 * getView recycles row views through ViewHolder and shows cached hotel images from PIC_PATH, or a
 * placeholder.
 */
package com.fenlevel.highrail.elong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetHotelListReq;
import com.fenlevel.highrail.elong.pojo.GetHotelListResp;
import com.fenlevel.highrail.elong.pojo.HotelItem;
import com.fenlevel.highrail.pub.ParentActivity;

import java.io.File;
import java.util.Date;

public class HotelListAdapter extends BaseAdapter {
	private ParentActivity mContext;
	/**
	 * Callers set paging and filter fields here before each getDataList; its page index decides
	 * between replace and append.
	 */
	public GetHotelListReq req;
	public GetHotelListResp resp;
    public static  final String PIC_PATH="/sdcard/fenlevel/highrail/elong/";
    /**
     * Set once every hotel is loaded: with count 35, page size 20 and page index 1, 35 <= 20*2, so
     * it becomes true.
     */
    public  boolean ifAll=false;
	public HotelListAdapter(ParentActivity c) {
		mContext = c;
		req=new GetHotelListReq();
	}
	
	
	public void getDataList(){
		GsonBuilder gsonBuilder = new GsonBuilder(); 
		// Dates are written through DateSerializerUtils. The same builder then registers
		// DateDeserializerUtils to read the reply.
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class,new DateSerializerUtils()).setDateFormat(java.text.DateFormat.LONG).create();
		
		String ss=gson.toJson(req);
		
   	 
    	String sss=CallELong.eLongApi("Hotel.aspx", "GetHotelList", ss);
    	 
    	gson = gsonBuilder.registerTypeAdapter(Date.class,new DateDeserializerUtils()).setDateFormat(java.text.DateFormat.LONG).create();
    	// This local resp shadows the field. Later pages are appended to the field's list, which a
    	// page-0 call must have set.
    	GetHotelListResp resp=gson.fromJson(sss,GetHotelListResp.class);
    	if (req.getPageIndex()==0){
    		this.resp=resp;
    	}
    	else{
    		this.resp.getHotelList().addAll(resp.getHotelList());
    	}
    	ifAll=false;
    	if (this.resp.getHotelCount()<=req.getPageSize()*(req.getPageIndex()+1))
    		ifAll=true;
	}
	 
	public int getCount() {  
		// Gives 0 while resp or its list is absent, because the exception is swallowed.
		int i= 0;
		try{
		 i= resp.getHotelList().size();
		}catch(Exception e){};
		return i;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_item, null);
			holder=new ViewHolder();
			holder.hotel_listitem_image=(ImageView)convertView.findViewById(R.id.hotel_listitem_image);
			holder.hotel_listitem_name=(TextView)convertView.findViewById(R.id.hotel_listitem_name);
			holder.hotel_listitem_starcode=(RatingBar)convertView.findViewById(R.id.hotel_listitem_starcode);
			holder.hotel_listitem_rating=(TextView)convertView.findViewById(R.id.hotel_listitem_rating);
			holder.hotel_listitem_area=(TextView)convertView.findViewById(R.id.hotel_listitem_area);
			holder.hotel_listitem_price=(TextView)convertView.findViewById(R.id.hotel_listitem_price);
			holder.hotel_listeitem_bargain=(TextView)convertView.findViewById(R.id.hotel_listeitem_bargain);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		 
		// position indexes the list accumulated across all loaded pages, not just the latest one.
		HotelItem hotel=resp.getHotelList().get(position);
		//读图片
		
	    String filename=PIC_PATH+hotel.getHotelId()+"_hotelpic.jia";
	    
		File file=new File(filename);
		// The cached file is decoded only when it exists and is non-empty; otherwise the no_pic
		// placeholder is shown.
		if (file.exists() && file.length()>0){
		 try{
		  Bitmap bit =BitmapFactory.decodeFile(filename);
		  holder.hotel_listitem_image.setImageBitmap(bit);
		 }
		 catch(Exception e){
			 try{
				 file.deleteOnExit(); 
			 }
			 catch(Exception e2){};
		 }
		}
		else{
		    file.deleteOnExit();
			holder.hotel_listitem_image.setImageResource(R.drawable.no_pic);
		}
		holder.hotel_listitem_name.setText(hotel.getHotelName());
		holder.hotel_listitem_starcode.setNumStars(5);
		
		holder.hotel_listitem_starcode.setRating(hotel.getStarCode());
		holder.hotel_listitem_rating.setText("点评:"+hotel.getRating()+"分");
		// Distance is in metres, turned into km and cut to two decimals as a string. For 1234 the
		// result is "1.23". For 1500 the string is "1.5", so substring overruns; the exception is
		// caught and "1.5" stays.
		if (hotel.getDistance()>0){
			double distanceKm=hotel.getDistance()/1000.0;
			String sDistance=distanceKm+"";
			int iPos=sDistance.indexOf('.');
			if (iPos>0){
				 try{ sDistance=sDistance.substring(0,iPos+3);}catch(Exception e){};
			}
			holder.hotel_listitem_area.setText(hotel.getDistrictName()+"("+sDistance+"km)"); 
		}
		else{
			holder.hotel_listitem_area.setText(hotel.getDistrictName()); 
		}
	 
		holder.hotel_listitem_price.setText("￥"+hotel.getLowestPrice());
		// The bargain label is hidden when the text is empty, and otherwise shown with it.
		if ("".equalsIgnoreCase(hotel.getLastMinutesDesp()) ){
			holder.hotel_listeitem_bargain.setVisibility(View.GONE);
		}
		else{
			holder.hotel_listeitem_bargain.setVisibility(View.VISIBLE);
			holder.hotel_listeitem_bargain.setText(hotel.getLastMinutesDesp());
		}
		return convertView;
	}
    
	/**
	 * Holds a row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder{
		ImageView hotel_listitem_image;
		TextView hotel_listitem_name;
		RatingBar hotel_listitem_starcode;
		TextView hotel_listitem_rating;
		TextView hotel_listitem_area;
		TextView hotel_listitem_price;
		TextView hotel_listeitem_bargain;
	}
}

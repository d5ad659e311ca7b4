/*
 * Turns myApp's ad entries for the MyApp page into list rows. getDataList rebuilds markList and
 * must run before the adapter is attached, since getCount and getView read only markList. getView
 * draws each row in one of two styles by show_type, loading pictures from the same cache path the
 * activity downloads to. Each row's click handler picks its action from after_click and then logs
 * an analytics event.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.AdInfo;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.ImageProc;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyAppListAdapter extends BaseAdapter {
	
	private ParentActivity mContext;
	public List<AdInfo> markList=new ArrayList<AdInfo>();
	
	public MyAppListAdapter(ParentActivity context) {
		mContext = context;
	}

	public void getDataList() {
		markList.clear();
		String sCh=mContext.getChannel();
		// other_info "0" means every channel; otherwise it is a substring match, e.g. with channel
		// "abc" an ad with "abc,xyz" is kept and one with "xyz" is dropped.
		for (AdInfo ad:mContext.myApp.adList) {
			if (ad.getPos_type().indexOf("50")>=0 &&   //50--MyApp页面广告
					(ad.getOther_info().equalsIgnoreCase("0") ||
					  ad.getOther_info().indexOf(sCh)>=0)		)
				markList.add(ad);
		}
	}
	
	public int getCount() {
		return markList.size();
	}

	/**
	 * Returns the position itself, not the AdInfo, so callers must read markList directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A row view is inflated only when none is recycled; recycled rows get their views
			// back from the ViewHolder stored in the tag.
			convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_my_ad, null);
			holder=new ViewHolder();
			holder.ad_image=(ImageView)convertView.findViewById(R.id.ad_image);
			holder.ad_text=(LinearLayout)convertView.findViewById(R.id.ad_text);
			holder.icon_image=(ImageView)convertView.findViewById(R.id.icon_image);
			holder.ad_name=(TextView)convertView.findViewById(R.id.ad_name);
			holder.ad_info=(TextView)convertView.findViewById(R.id.ad_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AdInfo ad=markList.get(position);
		//图标加文字广告
		if (ad.getShow_type()==1) {
			holder.ad_image.setVisibility(View.GONE);
			holder.ad_text.setVisibility(View.VISIBLE);
			String spic="/sdcard/fenlevel/ad/"+"show_pic_"+ad.getAdid()+".jia";
			Bitmap bit=ImageProc.getBitmap(spic,38,38);
			if (bit!=null) 
				holder.icon_image.setImageBitmap(bit);
			else
				holder.icon_image.setImageResource(R.drawable.icon);
			holder.ad_name.setText(ad.getAd_name());
			// A file size is shown in brackets before the text, e.g. size "2.1M" and text "Tool"
			// give "[2.1M]Tool".
			if (wwpublic.ss(ad.getFile_size()).equalsIgnoreCase(" "))
				holder.ad_info.setText(ad.getShow_text());
			else
				holder.ad_info.setText("["+ad.getFile_size()+"]"+ad.getShow_text());
		} else {
			holder.ad_image.setVisibility(View.VISIBLE);
			holder.ad_text.setVisibility(View.GONE);
			String spic="/sdcard/fenlevel/ad/"+"show_pic_"+ad.getAdid()+".jia";
			Bitmap bit=ImageProc.getBitmap(spic,320,48);
			if (bit!=null) 
				holder.ad_image.setImageBitmap(bit);
			else
				holder.ad_image.setImageResource(R.drawable.icon);
		}
		//广告点击
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
		        	if (ad.getAfter_click()==1 || ad.getAfter_click()==2) {
		        		Android.QMsgDlg(mContext, "是否下载"+ad.getAd_name()+"？", 
	        					new IQMsgDlgCallback(){
	        						public void onSureClick() {
	        							// Only sts 1 or 3 start a download; setting sts to 2 first
	        							// means a second confirm for the same ad does nothing.
	        							if (ad.getSts()==1 || ad.getSts()==3){
	        								ad.setSts(2);
	        								mContext.myApp.startAdDownload(mContext);
	        								Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT).show();
	        							}
	        						}
		        		});
		        	} else if (ad.getAfter_click()==3) {
		        		EaSou.callWeb(mContext,4,ad.getAfter_url(),"",ad.getAd_name(),"");
		        	} else if (ad.getAfter_click()==4){
		        		Intent intent = new Intent();
		        		intent.setAction("android.intent.action.VIEW");
		        		Uri content_url = Uri.parse(ad.getAfter_url());
		        		intent.setData(content_url);
		        		mContext.startActivity(intent);
		        	} else if (ad.getAfter_click()==5){
		        		// myAdOrder is the index in the full myApp.adList, not the row position in
		        		// the filtered markList.
		        		mContext.myApp.myAdOrder=mContext.myApp.adList.indexOf(ad); //图片页显示本广告
		        		Intent intent = new Intent();
		                intent.setClass(mContext, AdShowPicActivity.class);
		                mContext.startActivity(intent);
		            } else if (ad.getAfter_click()==6) {
		            	Uri telUri = Uri.parse("tel:"+ad.getAfter_url());
		            	Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
		            	mContext.startActivity(intent);
		            }
	                
	                //友盟统计更新
	                MobclickAgent.onEvent(mContext, "adclickcount", ad.getAdid());
	        	} catch (Exception ex) {
	        		
	        	}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView ad_image;
		LinearLayout ad_text;
		ImageView icon_image;
		TextView ad_name;
		TextView ad_info;
	}
}

/*
 * Collects a scenic-spot search and opens SceneryActivity with the criteria in a Bundle. onCreate
 * wires every view and listener, pre-fills the city from the launching intent and then from the
 * "default_scenery" setting, in that order. The two tab buttons set queryType, and setLayout
 * switches between the city/name panel and the radius panel. The query button validates the inputs
 * for the current type, then runs the shared querySure callback, either directly or as the OK
 * action of a confirm dialog. onActivityResult puts a city picked in CommonCitySelectActivity into
 * the city field.
 */
package com.fenlevel.highrail.tongcheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.CommonListAdapter;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;

public class SceneryQueryActivity extends ParentActivity{
	LinearLayout layoutCity,layoutRange;
	AutoCompleteTextView checkin_city;
	TextView city_select;
	Button query,query1,query2;
	EditText hotel_name;
	SeekBar hotelsearch_nearby_radius_seekbar ;
	TextView hotelsearch_nearby_radius_show ;
	
	CommonListAdapter citylist;
	
	/**
	 * Query mode: 1 searches by city and name, 2 searches around the current location. The tab
	 * buttons set it, and the query button and its callback read it.
	 */
	int queryType=1;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_query);
        
        setTitle(R.string.title_scenery);
        query1   = (Button) findViewById(R.id.query1);
        query2   = (Button) findViewById(R.id.query2);
        query   = (Button) findViewById(R.id.query);
        layoutCity=(LinearLayout) findViewById(R.id.layoutCity);
        layoutRange=(LinearLayout) findViewById(R.id.layoutRange);
        checkin_city = (AutoCompleteTextView) findViewById(R.id.checkin_city);
        city_select = (TextView) findViewById(R.id.city_select);
        hotel_name = (EditText) findViewById(R.id.hotel_name);
        hotelsearch_nearby_radius_seekbar = (SeekBar) findViewById(R.id.hotelsearch_nearby_radius_seekbar) ;
        hotelsearch_nearby_radius_show = (TextView) findViewById(R.id.hotelsearch_nearby_radius_show) ;
      //设置初始值
      		String city_name="";
              // When the intent has no extras, getExtras() returns null and the call throws; the
              // catch keeps city_name as "", so the field starts blank.
              try {
      			Intent intent= getIntent();
      			city_name =intent.getExtras().getString("city_name");
      		  } catch (Exception e) {
      			e.printStackTrace();
      		}
      		checkin_city.setText(city_name);
        //设置radius
      		hotelsearch_nearby_radius_seekbar.setProgress(5);
      		hotelsearch_nearby_radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The label updates only when the finger lifts off the bar, not at each step
					// of a drag.
					SceneryQueryActivity.this.hotelsearch_nearby_radius_show.setText(seekBar.getProgress() + "km");
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
				}
			});
        //设置定位默认城市
        	String  ss=wwpublic.ss(PC_SYS_CONFIG.getConfValue(this,"default_scenery","1"));
			// This runs after the intent's city is set, so settings '2' and '3' overwrite it. With
			// '2', the located city is used only when a location object exists.
			if(this.myApp.mylocate!=null&& ss.charAt(0)=='2' ){
				checkin_city.setText(this.myApp.mylocate.getCityName());
			}else if(ss.charAt(0)=='3'){
				// Reads back the newest city saved under hot type "85", which is the same type
				// the query button writes.
				String sd=this.myApp.dbAdapter.queryOneReturn("select DEPARTURE from MY_HOT where HOT_TYPE='85' order by ADD_TIME desc");
				checkin_city.setText(sd);
			}       
        
        // The autocomplete suggestions come from the same scenery_cities.txt list that the city
        // picker below is given.
        citylist=new CommonListAdapter(this, "scenery_cities.txt");
        checkin_city.setAdapter(citylist);
        
        query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the launch step once, so it can run at once or be handed to
				// Android.QMsgDlg and run only when the user confirms.
				IQMsgDlgCallback querySure=new IQMsgDlgCallback() {
					@Override
					public void onSureClick() {
						String sCityName="";
						String sSceneryName="";
						int radius=0;
						if(queryType==1){
							//名字查询
							sCityName=checkin_city.getText().toString();
							sSceneryName=hotel_name.getText().toString();
							// Only name queries store the city under hot type "85", which is where
							// the '3' default setting reads the latest city from.
							MY_HOT.saveToHot(SceneryQueryActivity.this, "85", sCityName, "");
						}else{
							//位置查询
							radius=hotelsearch_nearby_radius_seekbar.getProgress();
						}
						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putInt("querytype", queryType);
						myBundelForName.putString("checkin_city", sCityName);
						myBundelForName.putString("hotel_name",sSceneryName );
						// The km value from the bar is multiplied by 1000: progress 5 is sent as
						// 5000. Name queries send 0.
						myBundelForName.putInt("radius",radius*1000);
						// Coordinates are attached for both query types whenever a location object
						// exists; location queries only get this far when one does.
						if(myApp.mylocate != null){
							myBundelForName.putDouble("latitude", myApp.mylocate.getLatitude());
							myBundelForName.putDouble("longitude", myApp.mylocate.getLongitude());
						}
						intent.putExtras(myBundelForName);
						intent.setClass(SceneryQueryActivity.this, SceneryActivity.class);
						SceneryQueryActivity.this.startActivity(intent);
					}
				};
				if(queryType==1){
					String sCityName=checkin_city.getText().toString();
					String sSceneryName=hotel_name.getText().toString();
					// The search goes ahead if either the city or the scenery name is filled in;
					// only both empty shows the error.
					if ("".equalsIgnoreCase(sCityName) && "".equalsIgnoreCase(sSceneryName)) {	//城市和名称至少填写一个
						Android.EMsgDlg(SceneryQueryActivity.this, "请输入景点城市或景点名称");
						checkin_city.requestFocus();
					}else {
						querySure.onSureClick();
					}
				}else{
					// A missing location object or locate type 0 means no position, so an error is
					// shown. Type 1 asks first, warning that the position came from cell towers,
					// not GPS. Any other type queries at once.
					if(myApp.mylocate!=null&&myApp.mylocate.getLocateType()!=0){
						if(myApp.mylocate.getLocateType()==1){
							Android.QMsgDlg(SceneryQueryActivity.this, "GPS未能获取到位置（室外，并且时间较久），使用基站定位，可能影响位置的准确性，是否查询？", querySure);
						}else{
							querySure.onSureClick();
						}
					}else{
						Android.EMsgDlg(SceneryQueryActivity.this, "未能定位您的位置，请稍候再试");
					}
				}
			}
		});
        city_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonCitySelectActivity.selectCity(SceneryQueryActivity.this, "scenery_cities.txt","85");
			}
		});
        query1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryType=1;
				setLayout();
			}
		});
        query2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryType=2;
				setLayout();
				// Switching to location mode also calls MyLocate.openGPS, so a GPS fix can be in
				// place before the query is sent.
				MyLocate.openGPS(SceneryQueryActivity.this);
			}
		});
    }
    
    /**
     * Shows the panel for the current queryType and highlights its tab. A value other than 1 or 2
     * leaves the layout as it is.
     */
    private void setLayout(){
    	if(queryType==1){
    		layoutCity.setVisibility(View.VISIBLE);
            layoutRange.setVisibility(View.GONE);
            query1.setBackgroundResource(R.drawable.button_press);
            query2.setBackgroundResource(R.drawable.main_button);
    	}else if(queryType==2){
    		layoutCity.setVisibility(View.GONE);
            layoutRange.setVisibility(View.VISIBLE);
            query1.setBackgroundResource(R.drawable.main_button);
            query2.setBackgroundResource(R.drawable.button_press);
    	}
    }
    //选择城市返回执行
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with request code 8 is handled. If data or its extras are null,
		// the exception is swallowed and the city field keeps its text.
		if (resultCode == Activity.RESULT_OK && requestCode == 8) {
			try {
				String ss = data.getExtras().getString("city_name");
				checkin_city.setText(ss);
				// Moves focus to the name field so the user can go on typing after picking a city.
				hotel_name.requestFocus();
			} catch (Exception ee) {
			}
		}
	}
    
}

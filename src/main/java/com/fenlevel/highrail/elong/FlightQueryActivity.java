/*
 * Runs a flight search screen with two tabs: a booking search and a flight-status lookup, switched
 * through queryType and setLayout. Departure and return dates live in cal1 and cal2; updateDate
 * redraws both and keeps the return date at least one day after departure. The booking tab checks
 * both cities against the shared city list, saves the route to MY_HOT as type "82", copies the
 * search into fields on myApp and starts FlightActivity. The status tab passes flight number and
 * cities as extras to FlightDynActivity. City pickers are opened with the tapped view's tag as
 * request code, and onActivityResult writes the chosen city or city pair back into the matching
 * fields.
 */
package com.fenlevel.highrail.elong;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevel.highrail.FlightDynActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TrainTimeQueryActivity;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.CommonListAdapter;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeRadio;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FlightQueryActivity extends ParentActivity {
	//用于记录当前查询的方式
	int queryType=1;
	/**
	 * query1 and query2 switch tabs; query and query_dyn both run the same search listener.
	 */
	Button query1,query2,query;
	ScrollView layout1, layout2;
	//航班类型
	CodeRadio flight_type;
	//日期显示内容
	Calendar cal1,cal2;
	/**
	 * Pattern "yyyy-MM-dd" is year first and zero-padded, so updateDate can compare two formatted
	 * dates as plain strings and get date order.
	 */
	SimpleDateFormat df;
	//1单程，2去程往返，3回程往返，4联程
	int flightType=1;

	/**
	 * The search handler removes "(今天)" and "(明天)" from these texts before copying the dates into
	 * myApp.
	 */
	EditText leave_date,arrive_date;
	Button  query_dyn ;
	/**
	 * Row holding the return date; hidden while flightType is 1 and shown for any other type.
	 */
	LinearLayout layoutarrive_date;
	/**
	 * The first pair feeds the booking tab and the swap button; the "2" pair feeds the status tab.
	 */
	AutoCompleteTextView checkin_city,checkout_city,checkin_city2,checkout_city2;
	/**
	 * One adapter serves all four city boxes and also validates booking-tab cities through
	 * checkName.
	 */
	CommonListAdapter citylist;
	EditText flightnum;
	CodeSpinner space_select,airline;
	/**
	 * Each of these opens the city picker; its tag, parsed as an int, becomes the request code
	 * that onActivityResult dispatches on.
	 */
	TextView city_select1,city_select2,city_select3,city_select4;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_query);
        setTitle(R.string.btn_flight_query);

		query1= (Button) findViewById(R.id.query1);
		query2= (Button) findViewById(R.id.query2);
		query = (Button) findViewById(R.id.query);
		query_dyn = (Button) findViewById(R.id.query_dyn);
		layout1   =  (ScrollView) findViewById(R.id.layout1);
		layout2   =  (ScrollView) findViewById(R.id.layout2);
		layoutarrive_date = (LinearLayout) findViewById(R.id.layoutarrive_date);

		flight_type =  (CodeRadio) findViewById(R.id.flight_type);
		city_select1= (TextView) findViewById(R.id.city_select1);
		city_select2= (TextView) findViewById(R.id.city_select2);
		city_select3= (TextView) findViewById(R.id.city_select3);
		city_select4= (TextView) findViewById(R.id.city_select4);
		checkin_city =       (AutoCompleteTextView)  findViewById(R.id.checkin_city);
		checkout_city=       (AutoCompleteTextView)  findViewById(R.id.checkout_city);
		checkin_city2 =       (AutoCompleteTextView)  findViewById(R.id.checkin_city2);
		checkout_city2=       (AutoCompleteTextView)  findViewById(R.id.checkout_city2);
		space_select =       (CodeSpinner)  findViewById(R.id.space_select);
		airline =       (CodeSpinner)  findViewById(R.id.airline);
		leave_date =          (EditText) findViewById(R.id.leave_date);
		arrive_date =          (EditText) findViewById(R.id.arrive_date);
		flightnum =          (EditText) findViewById(R.id.flightnum);
		// Only the first character of the "default_flight" setting matters: '2' fills both
		// departure boxes with the located city when a location exists, and '3' fills both tabs
		// from the newest saved route.
		String ss= wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "default_flight", "2"));
		if(myApp.mylocate!=null&&(ss.charAt(0)=='2')){
			checkin_city.setText(myApp.mylocate.getCityName());
			checkin_city2.setText(myApp.mylocate.getCityName());
		} else if(ss.charAt(0)=='3'){
			 // Rows are ordered by ADD_TIME descending so the most recently saved type "82" route
			 // comes first.
			 ss= myApp.dbAdapter.queryOneReturn("select DEPARTURE from MY_HOT where HOT_TYPE='82' order by ADD_TIME desc");
			 checkin_city.setText(ss);
			 checkin_city2.setText(ss);
			 ss= myApp.dbAdapter.queryOneReturn("select ARRIVAL from MY_HOT where HOT_TYPE='82' order by ADD_TIME desc");
			 checkout_city.setText(ss);
			 checkout_city2.setText(ss);
		} 
		citylist=new CommonListAdapter(FlightQueryActivity.this, "flight_cities.txt");
		checkin_city.setAdapter(citylist);
		checkout_city.setAdapter(citylist);
		checkin_city2.setAdapter(citylist);
		checkout_city2.setAdapter(citylist);
		
		//设置默认的航班类型
		flight_type.setCode("1");
		// Default type is "1", so the return-date row starts hidden.
		layoutarrive_date.setVisibility(View.GONE);
		flight_type.setOnCheckedChangeListener(new  OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) { 
				// Adds one to the checked id, so id 0 gives type 1 and hides the return row; any
				// other id shows it.
				flightType=checkedId+1;
				if(flightType==1){
					layoutarrive_date.setVisibility(View.GONE);
				} else {
					layoutarrive_date.setVisibility(View.VISIBLE);
				}
			}
		});
		cal1=Calendar.getInstance();
		cal2=Calendar.getInstance();
		// Return starts one day after departure; with default_flight_time starting with '2' both
		// move one more day, so from today the departure is tomorrow and the return the day after.
		cal2.add(Calendar.DAY_OF_MONTH, 1);
		if(wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "default_flight_time", "2")).charAt(0)=='2'){//ahead 1 day
			cal1.add(Calendar.DAY_OF_MONTH, 1);
			cal2.add(Calendar.DAY_OF_MONTH, 1);
		}
    	df= new SimpleDateFormat("yyyy-MM-dd"); 
    	// Must run after df is created, since updateDate formats both calendars with it.
    	updateDate();
    	//跳转选择日期
		leave_date.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Opening on focus covers the first tap, which only moves focus to the box; the
				// click listener below covers later taps while it already has focus.
				if (hasFocus) { 
					new DatePickerDialog(FlightQueryActivity.this, listener1, cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH)).show();
				}
			}
		}); 
		//跳转选择日期
		arrive_date.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) { 
					new DatePickerDialog(FlightQueryActivity.this, listener2, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH)).show();
				}
			}
		}); 
    	
		leave_date.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				new DatePickerDialog(FlightQueryActivity.this, listener1, cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH)).show();
			}});
		arrive_date.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				new DatePickerDialog(FlightQueryActivity.this, listener2, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH)).show();
			}});
    	
    	
    	queryType=1;
    	// Starts on the booking tab.
    	setLayout();
      
		query1 = (Button) findViewById(R.id.query1);  
		query1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				queryType=1;
		    	setLayout();
			}});
		query2 = (Button) findViewById(R.id.query2);  
		query2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				queryType=2;
		    	setLayout();
			}});
    	
	
	   
	    TextView btn_change =  (TextView) findViewById(R.id.btn_change);   
		btn_change.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Swaps only the booking-tab cities; the status-tab pair is untouched.
				String ss=checkin_city.getText().toString().trim();
				checkin_city.setText(checkout_city.getText().toString().trim());
				checkout_city.setText(ss);
			}});
		//查询  
		OnClickListener queryClick=new OnClickListener(){
			@Override
			public void onClick(View v) { 
				if(queryType==1){
					String  checkin_city =	FlightQueryActivity.this.checkin_city.getText().toString().trim();
					String  checkout_city =	FlightQueryActivity.this.checkout_city.getText().toString().trim();
					// Strips the day markers, leaving only the remaining date text for myApp.
					String checkin_date = leave_date.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
					String checkout_date =	arrive_date.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
					String space_select = FlightQueryActivity.this.space_select.getCode();
					String airline = FlightQueryActivity.this.airline.getCode();
					// An empty departure or one not found by citylist.checkName shows an error and
					// focuses the box; the arrival city gets the same check next.
					if("".equalsIgnoreCase(checkin_city)||!citylist.checkName(checkin_city)){
						Android.EMsgDlg(FlightQueryActivity.this,getString(R.string.hint_flight_departure_please));
						FlightQueryActivity.this.checkin_city.requestFocus();
					} else if ("".equalsIgnoreCase(checkout_city)||!citylist.checkName(checkout_city)){
						Android.EMsgDlg(FlightQueryActivity.this,getString(R.string.hint_flight_arrival_please));
						FlightQueryActivity.this.checkout_city.requestFocus();
					} else {
						// Saves the route before leaving, so the '3' default can restore it on the
						// next visit.
						MY_HOT.saveToHot(FlightQueryActivity.this, "82", checkin_city,checkout_city);
						myApp.flight_type=flightType;
						myApp.checkin_city=checkin_city;
						myApp.checkout_city=checkout_city;
						myApp.checkin_date=checkin_date;
						myApp.checkout_date=checkout_date;
						myApp.space_select=space_select;
						myApp.airline=airline;
						// Clears both chosen flights and sets leave_or_arrive to 1 for the new
						// search; the return date is stored even for one-way trips.
						myApp.leave_flight=null;
						myApp.arrive_flight=null;
						myApp.leave_or_arrive=1;
						 
						Intent intent=new Intent();
				 	
						intent.setClass(FlightQueryActivity.this, FlightActivity.class);
						startActivity(intent); 
					}
				} else if(queryType==2){
					String  checkin_city =	checkin_city2.getText().toString().trim();
					String  checkout_city =	checkout_city2.getText().toString().trim();
					String sFlightnum = flightnum.getText().toString().trim(); 
					// Needs either a flight number or both cities: a blank number with departure
					// set but arrival blank fails, while a number alone passes.
					if ("".equalsIgnoreCase(sFlightnum)&&("".equalsIgnoreCase(checkin_city)||"".equalsIgnoreCase(checkout_city))){
						Android.EMsgDlg(FlightQueryActivity.this,getString(R.string.hint_flight_d_and_a_please));
						flightnum.requestFocus();
					} else {
						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putString("flightnum", sFlightnum );
						myBundelForName.putString("depart", checkin_city );
						myBundelForName.putString("arrival", checkout_city );
						intent.putExtras(myBundelForName);
						intent.setClass(FlightQueryActivity.this, FlightDynActivity.class);
						startActivity(intent);
					}
				}
			}
		};
		// Both buttons share one listener; queryType, not the button pressed, picks the branch.
		query.setOnClickListener(queryClick);
		query_dyn.setOnClickListener(queryClick);
		
		//查询从我的驿站
		OnClickListener hotListen=new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A missing or non-numeric tag makes parseInt throw, which is caught and falls
				// back to request code 1.
				String sTag=(String) v.getTag();
				int iTag=1;
				try{
					iTag= Integer.parseInt(sTag);
				} catch(Exception e){
					iTag=1;
				}
				Intent intent=new Intent();
				Bundle myBundelForName=new Bundle();
				// Tells the picker which city file to list and which saved-route type to offer.
				myBundelForName.putString("filename", "flight_cities.txt");
				myBundelForName.putString("hot_type", "82");
				intent.putExtras(myBundelForName); 
			 	intent.setClass(FlightQueryActivity.this, CommonCitySelectActivity.class);
				startActivityForResult(intent,  iTag);		 	
			}
		};

		city_select1.setOnClickListener(hotListen);
		city_select2.setOnClickListener(hotListen);
		city_select3.setOnClickListener(hotListen);
		city_select4.setOnClickListener(hotListen);
		
	}

   
    //设置xml参数
    private void setLayout(){
    	// Shows the chosen tab's layout and marks its button with the pressed background; any
    	// other queryType changes nothing.
    	if(queryType==1){
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			query1.setBackgroundResource(R.drawable.button_press);
			query2.setBackgroundResource(R.drawable.main_button);
		} else if(queryType==2){
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);
			query1.setBackgroundResource(R.drawable.main_button);
			query2.setBackgroundResource(R.drawable.button_press);
		}
    }
	//第一个日期选择框默认值
	private OnDateSetListener  listener1 =  new  OnDateSetListener()  {
		@Override
		public  void  onDateSet(DatePicker dp, int  year,int  monthOfYear,
				int  dayOfMonth)  {
			// Sets only the date fields of cal1; updateDate then may push cal2 forward.
			cal1.set(Calendar.YEAR               , year);
			cal1.set(Calendar.MONTH              , monthOfYear);
			cal1.set(Calendar.DAY_OF_MONTH, dayOfMonth); 
	    	updateDate();
		}
	}; 
	//第二个日期选择框默认值
	private OnDateSetListener  listener2 =  new  OnDateSetListener()  {
		@Override
		public  void  onDateSet(DatePicker dp, int  year,int  monthOfYear,
				int  dayOfMonth)  {
			// A return date on or before departure is replaced by updateDate with departure plus
			// one day.
			cal2.set(Calendar.YEAR               , year);
			cal2.set(Calendar.MONTH              , monthOfYear);
			cal2.set(Calendar.DAY_OF_MONTH, dayOfMonth); 
	    	updateDate();
		}
	}; 

	//设置日期选择显示
	private void updateDate() { 
		TrainTimeQueryActivity.setDateshow(leave_date, cal1, df);
		String s1=df.format(cal1.getTime());
		String s2=df.format(cal2.getTime());
        // Compares day strings, so time of day is ignored; when both format to the same day, cal2
        // is set to cal1's instant and moved one day later.
        if(s1.compareTo(s2)>=0){
			cal2.setTimeInMillis(cal1 .getTimeInMillis());
			cal2 .add(Calendar.DATE, 1);
		}	
		// Redrawn after the check so the box shows any corrected return date.
		TrainTimeQueryActivity.setDateshow(arrive_date, cal2, df);
	}
   
	//获取返回值
	@Override
	protected void onActivityResult (int  requestCode,int  resultCode,Intent  data)  {     
		super.onActivityResult(requestCode, resultCode, data);		
		// Any exception here, such as a result with no extras, is caught and leaves the fields
		// unchanged.
		try{ 
			// A cancelled picker changes nothing.
			if(resultCode== RESULT_OK)
			{
				String ss=data.getExtras().getString("city_name");
				// A '-' after the first character splits the name into departure and arrival, so
				// "A - B" gives "A" and "B"; a leading '-' gives posi 0 and no split.
				int posi=ss.indexOf('-');
				String s1=ss,s2="";
				if(posi>0){
					s1=ss.substring(0,posi).trim();
					s2=ss.substring(posi+1).trim();
				}
				// Codes 1 and 2 fill the booking-tab boxes and codes 3 and 4 the status-tab boxes;
				// a pair sets both boxes whichever code came back.
				if (requestCode == 1) { //出发起飞城市
					if(posi>0){
						checkin_city.setText(s1);
						checkout_city.setText(s2);
						flightnum.requestFocus();
					}else {
						checkin_city.setText(ss);
						flightnum.requestFocus();
					}
				} else if (requestCode == 2) { //目的降落城市
					if(posi>0){
						checkin_city.setText(s1);
						checkout_city.setText(s2);
						flightnum.requestFocus();
					}else {
						checkout_city.setText(ss);
						flightnum.requestFocus();
					}
				} else if (requestCode == 3) { //出发起飞城市
					if(posi>0){
						checkin_city2.setText(s1);
						checkout_city2.setText(s2);
						flightnum.requestFocus();
					}else {
						checkin_city2.setText(ss);
						flightnum.requestFocus();
					}
				} else if (requestCode == 4) { //目的降落城市
					if(posi>0){
						checkin_city2.setText(s1);
						checkout_city2.setText(s2);
						flightnum.requestFocus();
					}else {
						checkout_city2.setText(ss);
						flightnum.requestFocus();
					}
				}
			}
		} catch(Exception e){
		}

};

}

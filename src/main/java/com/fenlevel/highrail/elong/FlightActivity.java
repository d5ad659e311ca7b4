/*
 * Shows flight search results for one leg of a trip. onCreate picks the title from
 * myApp.flight_type and myApp.leave_or_arrive, keeps a copy of the leg and starts getList. getList
 * fills the adapter's request from shared myApp fields on a background thread, runs the query,
 * then posts -1 to mHandler. On the UI thread, mHandler closes the progress dialog and then
 * reports an error, reports that nothing was found, or binds the adapter and shows a summary.
 * Tapping a row stores that flight as myApp's leave or arrive flight and opens FlightInfoActivity.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.FlightItem;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;

public class FlightActivity extends ParentActivity{
	ProgressDialog progress;
	ListView gridview;
	FlightListAdapter listadapter;
	/**
	 * 1 means the outbound leg (checkin city to checkout city); any other value means the return
	 * leg.
	 */
	int	leave_or_arrive=1;
	TextView flighthint;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list);
		if(myApp.flight_type == 1){
			setTitle(R.string.title_flight_list);
		}else{
			if(myApp.leave_or_arrive ==1){
				setTitle(R.string.title_flight_leave);
			}else{
				setTitle(R.string.title_flight_arrive);
			}
		}
		leave_or_arrive = myApp.leave_or_arrive;
		flighthint = (TextView) findViewById(R.id.flighthint);
		gridview = (ListView) findViewById(R.id.gridview);
		listadapter=new FlightListAdapter(this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    	// myApp.leave_or_arrive is shared and a later screen may have changed it, so this
		    	// page's copy is restored before the tapped flight is stored in the slot for its
		    	// leg.
		    	myApp.leave_or_arrive = leave_or_arrive;
		    	FlightItem flight;
		    	// arg2 is the row position, which indexes the same flight list that the adapter
		    	// draws.
		    	flight = listadapter.resp.getFlightList().get(arg2);
		    	if(myApp.leave_or_arrive == 1){
		    		myApp.leave_flight = flight;
		    	}else{
		    		myApp.arrive_flight = flight;
		    	}
		    	Intent intent =new Intent();  
				intent.setClass(FlightActivity.this, FlightInfoActivity.class);    
				startActivity(intent);  
		    }
		});
		getList();
	}
	private final Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case -1:
               	// The dialog is closed first, so it goes away on every path below.
               	progress.dismiss();
               	// If the query threw, resp may be null. The error check is then skipped, getCount
               	// returns 0 and the no-data message is shown.
               	try{
               		if(listadapter.resp.isError()){
               			Android.WMsgDlg(FlightActivity.this,listadapter.resp.getErrorMessage());
               			break;
               		}
               	}catch(Exception e){}
                if(listadapter.getCount() <=0){
               		Android.WMsgDlg(FlightActivity.this,"查询无数据！");
               		break;
                }
               	// The adapter is attached only after results have arrived.
               	gridview.setAdapter(listadapter);
               	if(myApp.leave_or_arrive ==1){
               		// The date was parsed with the "yyyy-MM-dd" pattern, so substring(5) drops the
               		// year and dash and leaves month-day. The summary also shows the route and the
               		// flight count.
               		flighthint.setText(myApp.checkin_date.substring(5)+","+myApp.checkin_city+"-"+
            		   myApp.checkout_city	+"共有"+ listadapter.getCount() +"个航班信息");
               	}else{
               		flighthint.setText(myApp.checkout_date.substring(5)+","+myApp.checkout_city+"-"+
                    		   myApp.checkin_city	+"共有"+ listadapter.getCount() +"个航班信息");
               	}
               	Toast.makeText(FlightActivity.this, flighthint.getText().toString(),Toast.LENGTH_SHORT).show();
          }
        }
	};	
	private void getList(){ 
		progress = Android.runningDlg(this, getString(R.string.hint_querying));
		new Thread() { 
			public void run() { 
                try  { 
                	// The outbound leg searches checkin_city to checkout_city on checkin_date; the
                	// return leg swaps the cities and uses checkout_date.
                	if(myApp.leave_or_arrive ==1){
                		listadapter.req.setDepartCityName(myApp.checkin_city);
                		listadapter.req.setArrivalCityName(myApp.checkout_city);
                		listadapter.req.setDepartDate(date.getDate(myApp.checkin_date,"yyyy-MM-dd"));
                	}else{
                		listadapter.req.setDepartCityName(myApp.checkout_city);
                		listadapter.req.setArrivalCityName(myApp.checkin_city);
                		listadapter.req.setDepartDate(date.getDate(myApp.checkout_date,"yyyy-MM-dd"));
                	}
                	listadapter.req.setAirCorpCode(myApp.airline);
                	// A space_select that is not a number leaves the request's class type as it
                	// was.
                	try{
                		listadapter.req.setClassType(Integer.parseInt(myApp.space_select));
                	}catch(Exception e){}
                    listadapter.getDataList();
                } catch (Exception e)  { 
                     e.printStackTrace(); 
                } 
                SrvProxy.sendMsg(mHandler, -1); 
             } 
        }.start(); 
	}
}

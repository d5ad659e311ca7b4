/*
 * Shows the details of the flight chosen on the list screen and lets the user go on to book.
 * onCreate reads the leg from myApp.leave_or_arrive, takes the matching flight from myApp and
 * fills in the header, times, plane type and prices from the flight and its first seat entry. It
 * then calls getFlightInfo, which on a background thread asks the remote API for the terminal and
 * for the change and refund rules. Results go into myApp's leg-1 or leg-2 fields, and mHandler
 * later displays those fields. The book button opens the return-leg list for a round trip that is
 * still on its outbound leg, and otherwise opens FlightOrderActivity.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.FlightItem;
import com.fenlevel.highrail.elong.pojo.GetRestrictionReq;
import com.fenlevel.highrail.elong.pojo.GetRestrictionResp;
import com.fenlevel.highrail.elong.pojo.GetTerminalReq;
import com.fenlevel.highrail.elong.pojo.GetTerminalResp;
import com.fenlevel.highrail.elong.pojo.SiteItem;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;

import java.text.DateFormat;
import java.util.Date;

public class FlightInfoActivity extends ParentActivity{
	ProgressDialog progress;
	String hotel_id = "";
	String hotel_name = "";
	TextView flights_info;
	TextView	flights_info_departtime;
	TextView	flights_info_arrivetime;
	TextView	flights_info_terminal;
	TextView	flights_info_aplanetype;
	TextView	ticketrefund_rule;
	TextView	change_order_rule;
	TextView flight_price_acount;
	TextView flight_price_detail;
	TextView	flights_info_book;
	FlightItem flight;
	/**
	 * A copy of the shared leg value, taken on creation and restored when booking.
	 */
	int	leave_or_arrive=1;
	ImageView	flight_aircrop_sign;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flights_info);
		setTitle(R.string.title_flight_info);
		flight_aircrop_sign =(ImageView)findViewById(R.id.flight_aircrop_sign);
		flights_info =(TextView)findViewById(R.id.flights_info);
		flights_info_departtime =(TextView)findViewById(R.id.flights_info_departtime);
		flights_info_arrivetime =(TextView)findViewById(R.id.flights_info_arrivetime);
		flights_info_terminal =(TextView)findViewById(R.id.flights_info_terminal);
		flights_info_aplanetype =(TextView)findViewById(R.id.flights_info_aplanetype);
		ticketrefund_rule =(TextView)findViewById(R.id.ticketrefund_rule);
		change_order_rule =(TextView)findViewById(R.id.change_order_rule);
		flight_price_acount =(TextView)findViewById(R.id.flight_price_acount);
		flight_price_detail =(TextView)findViewById(R.id.flight_price_detail);
		flights_info_book =(TextView)findViewById(R.id.flights_info_book);
		
		leave_or_arrive = myApp.leave_or_arrive;
		// Leg 1 shows myApp.leave_flight; any other value shows myApp.arrive_flight.
		if(myApp.leave_or_arrive == 1){
	    	flight = myApp.leave_flight;
		}else{
			flight = myApp.arrive_flight;
		}
		try{
			// A failed icon lookup is ignored and leaves the layout's own image.
			flight_aircrop_sign.setImageResource(CallELong.getAirCorpImg(flight.getAirCorpCode()));
		}catch(Exception e){}
		String placetype = "";
		double price = 0;
		String discount ="";
		// With no seat entries, price stays 0 and the discount and seat type stay empty, so the
		// header and total still render.
		try{
			SiteItem site =flight.getSites().get(0);
			price =site.getPrice();
			placetype = site.getTypeName();
			discount = CallELong.getDiscountDisp(site.getDiscount());
		}catch(Exception e){}
		flights_info.setText(flight.getAirCorpName()+ " "+flight.getFlightNumber() +" " +
				discount + " " + placetype);
		flights_info_departtime.setText(date.ConvDateTime(flight.getDepartTime()));
		flights_info_arrivetime.setText(date.ConvDateTime(flight.getArriveTime()));
		flights_info_aplanetype.setText(flight.getPlaneType());
		double allprice = flight.getAirTax() + price + flight.getOilTax();
		String ss =allprice +"";
		if(ss.endsWith(".0")){
			ss = ss.substring(0,ss.length()-2);
		}
		flight_price_acount.setText(ss);
		// The breakdown prints the raw double values, so whole amounts show with ".0".
		flight_price_detail.setText("成人票价￥"+ price + "+机场建设费￥"+flight.getAirTax()
				+"+燃油税￥" + flight.getOilTax());
		flights_info_book.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
		    	// Restore this page's leg, because going back from a return-leg list leaves the
		    	// shared value at 2.
		    	myApp.leave_or_arrive = leave_or_arrive;
		    	// For flight_type 2 on the outbound leg, the shared leg is switched to 2 and the
		    	// list reopens for return flights; in every other case the order screen opens.
		    	if(myApp.flight_type == 2 && myApp.leave_or_arrive == 1){
		    		myApp.leave_or_arrive = 2;
			    	Intent intent =new Intent();  
					intent.setClass(FlightInfoActivity.this, FlightActivity.class);    
					startActivity(intent);  
		    	}else{
		    	  Intent intent =new Intent();  
		    	  intent.setClass(FlightInfoActivity.this, FlightOrderActivity.class); 
			      startActivity(intent);  
		    	}
			} 
		}); 
		getFlightInfo();
		
	}
	private Handler mHandler = new Handler() { 
        @Override
        public void handleMessage(Message msg) { 
               	// Every message closes the progress dialog, including when the lookup failed.
               	progress.dismiss(); 
               	switch (msg.what) { 
                    case -1: 
                           // The text comes from myApp rather than from the replies, so a field
                           // whose call failed shows whatever it held before.
                           if(myApp.leave_or_arrive ==1){
                        	   flights_info_terminal.setText(myApp.Terminal1);
                        	   ticketrefund_rule.setText(myApp.ReturnRegulate1);
                        	   change_order_rule.setText(myApp.ChangeRegulate1);
                           }else{
                        	   flights_info_terminal.setText(myApp.Terminal2);
                        	   ticketrefund_rule.setText(myApp.ReturnRegulate2);
                        	   change_order_rule.setText(myApp.ChangeRegulate2);
                           }
                           break; 
               } 
       } 
    };  
	private void getFlightInfo(){ 
		progress = Android.runningDlg(this, "正在查询...");
		new Thread() { 
			public void run() { 
                try  { 
                	// The terminal is looked up by departure airport code and flight number.
                	GetTerminalReq req = new GetTerminalReq();
                	req.setAirPortCode(flight.getDepartAirportCode());
                	req.setFlightNumber(flight.getFlightNumber());
	                GsonBuilder gsonBuilder = new GsonBuilder();
	                // Outgoing Date fields are written by DateSerializerUtils.
	                Gson gson = gsonBuilder.registerTypeAdapter(Date.class,new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
	                String ss = gson.toJson(req);
	                String sss = CallELong.eLongApi("Flight.aspx","GetTerminal", ss);
	                // The same builder is reused and given DateDeserializerUtils before parsing
	                // the reply.
	                gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
	                GetTerminalResp resp = gson.fromJson(sss,GetTerminalResp.class);
	                // On an error reply, the leg's terminal field is left unchanged.
	                if(resp.isError() == false){
	                	if(myApp.leave_or_arrive ==1){
	                		myApp.Terminal1 = resp.getTerminal();
	                	}else{
	                		myApp.Terminal2 = resp.getTerminal();
	                	}                	
	                }
	                // 取机票变更规定
                	GetRestrictionReq req2 = new GetRestrictionReq();
                	// The rules request uses the airline, checkin_city as the issue city, the
                	// current time as the issue date and the first seat's class tag and promotion
                	// data. A flight without seats throws here and the rules are skipped, but a
                	// terminal already stored is kept.
                	req2.setAirCorpCode(flight.getAirCorpCode());
                	req2.setIssueCityName(myApp.checkin_city);
                	req2.setIssueDate(new Date());
                	req2.setDepartDate(flight.getDepartTime());
                	req2.setClassTag(flight.getSites().get(0).getClassTag());
                	req2.setPromotionId(flight.getSites().get(0).getPromotionId());
                	req2.setPromotion(flight.getSites().get(0).isPromotion());
	                gson = gsonBuilder.registerTypeAdapter(Date.class,new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
	                ss = gson.toJson(req2);
	                sss = CallELong.eLongApi("Flight.aspx","GetRestriction", ss);
	                gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
	                GetRestrictionResp resp2 = gson.fromJson(sss,GetRestrictionResp.class);
	                if(resp2.isError() ==false){
	                	if(myApp.leave_or_arrive ==1){
		                	myApp.ChangeRegulate1 = resp2.getChangeRegulate();
		                	myApp.ReturnRegulate1 = resp2.getReturnRegulate(); 	                		
	                	}else{
		                	myApp.ChangeRegulate2 = resp2.getChangeRegulate();
		                	myApp.ReturnRegulate2 = resp2.getReturnRegulate(); 		                		
	                	}
	                }
                } catch (Exception e)  { 
                     e.printStackTrace(); 
                } 
                // The message is sent even after a failure, so the dialog is always dismissed.
                SrvProxy.sendMsg(mHandler, -1); 
             } 
        }.start(); 
	}
}

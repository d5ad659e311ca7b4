/*
 * Shows a confirmation screen for a flight order built from intent extras and the shared myApp
 * selection, then submits that order on a background thread. onCreate fills in the outbound leg,
 * plus a second leg when flight_type is 2. It also looks up passengers and the delivery address in
 * local records and computes the total price. When next is tapped, a worker thread builds a
 * GenerateFlightOrderReq, sends it as JSON through CallELong.eLongApi, parses the reply into resp
 * and stores a FLIGHTORDER row if the reply is not an error. It then posts -1 to mHandler, which
 * dismisses the progress dialog and reports the outcome based on resp.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserFlightOrderActivity;
import com.fenlevel.highrail.elong.pojo.Address;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.CreditCardInfo;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.FlightClass;
import com.fenlevel.highrail.elong.pojo.FlightItem;
import com.fenlevel.highrail.elong.pojo.GenerateFlightOrderReq;
import com.fenlevel.highrail.elong.pojo.GenerateFlightOrderResp;
import com.fenlevel.highrail.elong.pojo.PassengerInfo;
import com.fenlevel.highrail.elong.pojo.SiteItem;
import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pojo.CUSTOMER;
import com.fenlevel.highrail.pojo.FLIGHTORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.Date;

/**
 * Depends on state that the previous screens left in myApp: leave_flight, arrive_flight,
 * flight_type, the Terminal, ReturnRegulate and ChangeRegulate values, and the city names.
 */
public class FlightOrderSubmitActivity extends ParentActivity {
	ImageView flight_aircrop_sign;
	TextView flights_info;
	TextView flights_info_departtime;
	TextView flights_info_arrivetime;
	TextView flights_info_terminal;
	TextView flights_info_aplanetype;
	TextView ticketrefund_rule;
	TextView change_order_rule;
	
	ImageView flight_aircrop_sign_roundway;
	TextView flights_info_roundway;
	TextView flights_info_departtime_roundway;
	TextView flights_info_arrivetime_roundway;
	TextView flights_info_terminal_roundway;
	TextView flights_info_aplanetype_roundway;
	TextView ticketrefund_rule_roundway;
	TextView change_order_rule_roundway;
	
	/**
	 * Container for the second-leg views, made visible only when flight_type is 2; the second-leg
	 * fields above stay null otherwise.
	 */
	LinearLayout roundway_list;
	
	TextView passenger_name;
	TextView passenger_mobile;
	
	LinearLayout itinerary_type;
	TextView itinerary_title;
	TextView itinerary_text;
	
	TextView total_price;
	
	TextView next;	
	TextView show_order;
	
	/**
	 * Customer record IDs separated by ";", for example "3;7" for two passengers; the number of
	 * pieces after splitting is used as the passenger count.
	 */
	String users;
	String customer_name;
	String customer_phone;
	String addr_id;
	/**
	 * True when tickets are to be delivered to the address in addr_id; this selects ticket get
	 * type 1 instead of 0 and shows the itinerary block.
	 */
	boolean is_used;
	/**
	 * Total for all passengers, computed once in onCreate and sent unchanged as the request's
	 * total price.
	 */
	double allprice;
	/**
	 * Card number used as the lookup key into the local CREDITCARDINFO records; it stays "" if the
	 * extras could not be read.
	 */
	String cardid ="";
	/**
	 * Four characters that replace the last four characters of the stored card number before it is
	 * sent.
	 */
	String cardid4bit = "";
	String identifier = "";
	ProgressDialog progress;
	
	/**
	 * Written by the submit thread and read by mHandler after the -1 message; it stays null when
	 * the request fails before a reply is parsed.
	 */
	GenerateFlightOrderResp resp; 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_verify); 	
		setTitle(R.string.title_order_verify);
		
		 // If the extras are missing, the catch only logs the error, so users stays null and the
		 // split further down throws.
		 try {
			  Intent intent = this.getIntent();
			  Bundle myBundle = intent.getExtras();
			  users = myBundle.getString("users");
			  customer_name = myBundle.getString("customer_name");
			  customer_phone = myBundle.getString("customer_phone");
			  addr_id = myBundle.getString("addr_id");
			  is_used = myBundle.getBoolean("is_used");
			  cardid = myBundle.getString("cardid");
			  cardid4bit = myBundle.getString("cardid4bit");
			  identifier = myBundle.getString("identifier");
			  
           } catch (Exception e1) {
		     e1.printStackTrace();
	      }
		
		flight_aircrop_sign = (ImageView) findViewById(R.id.flight_aircrop_sign);
		flights_info = (TextView) findViewById(R.id.flights_info);	
		flights_info_departtime = (TextView) findViewById(R.id.flights_info_departtime);	
		flights_info_arrivetime = (TextView) findViewById(R.id.flights_info_arrivetime);
		flights_info_terminal = (TextView) findViewById(R.id.flights_info_terminal);
		flights_info_aplanetype = (TextView) findViewById(R.id.flights_info_aplanetype);
		ticketrefund_rule  = (TextView) findViewById(R.id.ticketrefund_rule);			
		change_order_rule  = (TextView) findViewById(R.id.change_order_rule);
		
		passenger_name = (TextView) findViewById(R.id.passenger_name);
		passenger_mobile = (TextView) findViewById(R.id.passenger_mobile);
		total_price = (TextView) findViewById(R.id.total_price);
		next = (TextView) findViewById(R.id.next);
		show_order = (TextView) findViewById(R.id.show_order);
		// Disabled until mHandler sees a successful reply, so the order list can only be opened
		// after an order was accepted.
		show_order.setEnabled(false);
		
		String placetype = "";
		String discount = ""; 
		FlightItem flight = myApp.leave_flight;
		flight_aircrop_sign.setImageResource(CallELong.getAirCorpImg(flight.getAirCorpCode()));				
		// An empty sites list throws here; placetype and discount then stay "", and only those
		// parts of the header line are blank.
		try {
			SiteItem site = flight.getSites().get(0);							       
			placetype = site.getTypeName();
			discount = CallELong.getDiscountDisp(site.getDiscount());
			
		} catch (Exception e){
			
		}		
		flights_info.setText(flight.getAirCorpName() + " " + flight.getFlightNumber()+" " +discount+" "+placetype);
		flights_info_departtime.setText(date.ConvDateTime(flight.getDepartTime()));
		flights_info_arrivetime.setText(date.ConvDateTime(flight.getArriveTime())); 		
		flights_info_aplanetype.setText(flight.getPlaneType());
		flights_info_terminal.setText(myApp.Terminal1);										
		ticketrefund_rule.setText(myApp.ReturnRegulate1);			
		change_order_rule.setText(myApp.ChangeRegulate1);		
		
		
		
		// flight_type 2 adds a second leg, taken from arrive_flight and shown with the values
		// ending in 2.
		if (myApp.flight_type==2){
			roundway_list = (LinearLayout) findViewById(R.id.roundway_list);
			flight_aircrop_sign_roundway = (ImageView)findViewById(R.id.flight_aircrop_sign_roundway);
			flights_info_roundway = (TextView) findViewById(R.id.flights_info_roundway);	
			flights_info_departtime_roundway = (TextView)findViewById(R.id.flights_info_departtime_roundway);	
			flights_info_arrivetime_roundway = (TextView) findViewById(R.id.flights_info_arrivetime_roundway);
			flights_info_terminal_roundway = (TextView) findViewById(R.id.flights_info_terminal_roundway);
			flights_info_aplanetype_roundway = (TextView) findViewById(R.id.flights_info_aplanetype_roundway);
			ticketrefund_rule_roundway  = (TextView)findViewById(R.id.ticketrefund_rule_roundway);			
			change_order_rule_roundway  = (TextView)findViewById(R.id.change_order_rule_roundway);
			roundway_list.setVisibility(View.VISIBLE);
			// Reset so that a missing site on the second leg does not show the first leg's class
			// and discount.
			placetype = "";
			discount = "";
			flight = myApp.arrive_flight;
			flight_aircrop_sign_roundway.setImageResource(CallELong.getAirCorpImg(flight.getAirCorpCode()));					        					       					
			try {
				SiteItem site = flight.getSites().get(0);							        					       					 
				placetype = site.getTypeName();						     						
				discount = CallELong.getDiscountDisp (site.getDiscount());						
			} catch (Exception e){
				
			}		
			flights_info_roundway.setText( flight.getAirCorpName() + " " + flight.getFlightNumber()+" " +discount+" "+placetype);
			flights_info_departtime_roundway.setText(date.ConvDateTime(flight.getDepartTime()));
			flights_info_arrivetime_roundway.setText(date.ConvDateTime(flight.getArriveTime())); 		
			flights_info_aplanetype_roundway.setText(flight.getPlaneType());
			flights_info_terminal_roundway.setText(myApp.Terminal2);										
			ticketrefund_rule_roundway.setText(myApp.ReturnRegulate2);			
			change_order_rule_roundway.setText(myApp.ChangeRegulate2);
		}
		
		// "".split(";") gives one empty element, so an empty users string still counts as one
		// passenger and looks up an empty ID.
		String[] customerIds = users.split(";");	
		int allcount = customerIds.length;
		StringBuffer swrite = new StringBuffer();
		for (int i=0;i<allcount;i++) {
			CUSTOMER cust = new CUSTOMER(this,"ID="+DatabaseUtils.sqlEscapeString(customerIds[i]));	
			swrite.append(cust.getNAME()).append("/").append(cust.getIDTYPENAME()).append("/").append(cust.getIDNUMBER()).append("\n");
		}
		// Removes the trailing newline added after the last passenger, so the text does not end
		// with a blank line.
		if (swrite.length()>0) swrite.deleteCharAt(swrite.length() - 1);
		passenger_name.setText(swrite.toString());
		passenger_mobile.setText(customer_name + "/"+customer_phone);		
		if (is_used) {
			itinerary_type = (LinearLayout) findViewById(R.id.itinerary_type);
			itinerary_type.setVisibility(View.VISIBLE);
			itinerary_title = (TextView) findViewById(R.id.itinerary_title);
			itinerary_text = (TextView) findViewById(R.id.itinerary_text);
			ADDRESS addr = new ADDRESS(this,"ID="+DatabaseUtils.sqlEscapeString(addr_id));							
			itinerary_text.setText(addr.getNAME()+"/"+addr.getADDRESSCONTENT()+"/"+addr.getPOSTCODE());				
		}
		// Per leg, the amount is airport tax + oil tax + first site price, then multiplied by the
		// passenger count. Example: 50 + 20 + 500 = 570 outbound and 60 + 20 + 400 = 480 return
		// give 1050, and two passengers give 2100.0. On an exception the total_price text is not
		// set.
		try {
			allprice = myApp.leave_flight.getAirTax() + myApp.leave_flight.getOilTax()
			+ myApp.leave_flight.getSites().get(0).getPrice();
			if (myApp.flight_type==2){
				allprice += myApp.arrive_flight.getAirTax() + myApp.arrive_flight.getOilTax()
				+ myApp.arrive_flight.getSites().get(0).getPrice();				
			}
			allprice = allprice * allcount;
			total_price.setText(String.valueOf(allprice));
		}catch (Exception e){}
			
		show_order.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)	{									
				Intent intent = new Intent();
	        	intent.setClass(FlightOrderSubmitActivity.this,  UserFlightOrderActivity.class);
	        	startActivity(intent);	        	
			}
		});
		
        next.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v)	{
				// The dialog is dismissed only by mHandler, so every path through the thread must
				// end with a -1 message.
				progress = Android.runningDlg(FlightOrderSubmitActivity.this, "正在提交订单...");
	    		new Thread(){
	    			public void run(){
	    				try {
	    					GenerateFlightOrderReq req = new GenerateFlightOrderReq();    					
	    					// Cleared before each attempt so that a failure before parsing reads
	    					// as an empty reply in mHandler rather than an old result.
	    					resp = null;
	    					req.setContactMobile(customer_phone);
	    					req.setContactorName(customer_name);
	    					req.setIssueCityName(myApp.checkin_city);
	    					req.setTotalPrice(allprice);
	    					if (is_used){
	    						req.getDeliveryInfo().setTicketGetType(1);
	    						ADDRESS addr = new ADDRESS(FlightOrderSubmitActivity.this,"ID="+DatabaseUtils.sqlEscapeString(addr_id));						
	    						req.getDeliveryInfo().setAddress(new Address());
	    						// The address is sent inline with id 0, built from the fields of
	    						// the local ADDRESS record.
	    						req.getDeliveryInfo().getAddress().setId(0);
	    						req.getDeliveryInfo().getAddress().setAddressContent(addr.getADDRESSCONTENT());
	    						req.getDeliveryInfo().getAddress().setName(addr.getNAME());
	    						req.getDeliveryInfo().getAddress().setPostcode(addr.getPOSTCODE());
	    						req.getDeliveryInfo().getAddress().setPhoneNo(addr.getPHONENO());
	    					} else {
	    						req.getDeliveryInfo().setTicketGetType(0);
	    					}    					
	    					CREDITCARDINFO creditcard = new CREDITCARDINFO(FlightOrderSubmitActivity.this,"CREDITCARDNUMBER="+DatabaseUtils.sqlEscapeString(String.valueOf(cardid)));
	    					// If the stored card number comes back as " " from wwpublic.ss, the
	    					// order is not sent; -1 is posted while resp is still null, so the
	    					// handler shows the empty-reply failure.
	    					if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")) {
	    						SrvProxy.sendMsg(mHandler,-1);
	    						return;
	    					}
	    					req.setCreditCard(new CreditCardInfo());	    					
	    					req.getCreditCard().getCreditCardType().setId(creditcard.getCREDITCARDTYPE());
	    					req.getCreditCard().getCreditCardType().setName(creditcard.getCREDITCARDTYPENAME());
    		                /////////////////解密银行卡卡号//////////////////////////
	    					String dec = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());
	    		            // Keeps every character of the decrypted number except the last four
	    		            // and appends cardid4bit, then re-encrypts the result. Example:
	    		            // "ABCDEFGH" with "WXYZ" becomes "ABCDWXYZ". Numbers shorter than four
	    		            // characters make substring throw, which is caught below.
	    		            String input = CallELong.encryptAndEncoding(dec.substring(0, dec.length() - 4) + cardid4bit);	    		        	
	    		        	req.getCreditCard().setCreditCardNumber(input);
	    					req.getCreditCard().setHolderName(creditcard.getHOLDERNAME());
	    					req.getCreditCard().setVerifyCode(identifier);
	    					// A card certificate type that is not numeric is skipped, and the
	    					// request's default value is kept; the expiry year and month below are
	    					// handled the same way.
	    					try{req.getCreditCard().setCertificateType(Integer.parseInt(creditcard.getCERTIFICATETYPE()));
	    					} catch (Exception e) {}
	    					input = CallELong.encryptAndEncoding(creditcard.getCERTIFICATENUMBER());	    		        		    						 					
	    					req.getCreditCard().setCertificateNumber(input);	 
	    					try{
	    						req.getCreditCard().setExpireYear(Integer.parseInt(creditcard.getEXPIREYEAR()));
	    						req.getCreditCard().setExpireMonth(Integer.parseInt(creditcard.getEXPIREMONTH()));
	    					} catch (Exception e) {}
	    					// One FlightClass per leg, outbound first; the refund rule for each
	    					// leg is passed in as its restriction.
	    					req.getFlightClassList().add(fillFlightClass(myApp.leave_flight, myApp.ReturnRegulate1));
	    					if (myApp.flight_type==2){
	    						req.getFlightClassList().add(fillFlightClass(myApp.arrive_flight, myApp.ReturnRegulate2));
	    					}	    					
	    					// Splits users again instead of reusing onCreate's list; the passenger
	    					// order here matches the order in which the names are displayed.
	    					String[] customerIds = users.split(";");	
	    					int allcount = customerIds.length;	    					
	    					for (int i=0;i<allcount;i++) {
	    						CUSTOMER cust = new CUSTOMER(FlightOrderSubmitActivity.this,"ID="+DatabaseUtils.sqlEscapeString(customerIds[i]));						
	    						PassengerInfo passenger = new PassengerInfo();
	    						passenger.setName(cust.getNAME());
	    						try{passenger.setCertificateType(Integer.parseInt(cust.getIDTYPE()));} catch (Exception e) {}	    						
	    						input = CallELong.encryptAndEncoding(cust.getIDNUMBER());
		    					passenger.setCertificateNumber(input);
	    						req.getPassengerList().add(passenger);
	    					}
	    					try {    						
        						GsonBuilder gsonBuilder = new GsonBuilder();        						
        						// Dates are written by DateSerializerUtils; the second create()
        						// reuses this builder, so the response Gson carries both
        						// registrations.
        						Gson gson = gsonBuilder.registerTypeAdapter(java.util.Date.class,  
        								new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
        						String ss = gson.toJson(req);
        						String sss = CallELong.eLongApi("Flight.aspx", "GenerateFlightOrder",ss);
        						gson = gsonBuilder.registerTypeAdapter(java.util.Date.class,  
        								new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
        						// If eLongApi or fromJson throws, resp stays null and the handler
        						// reports an empty reply; gson.fromJson returns null for empty
        						// input, and resp.isError() then throws into the same catch.
        						resp = gson.fromJson(sss, GenerateFlightOrderResp.class);
        						if (!resp.isError()) {
        							// keep a local copy of the accepted order
        							FLIGHTORDER order = new FLIGHTORDER(FlightOrderSubmitActivity.this);
        							order.setORDERNO(resp.getOrderNo());
        							order.setFLIGHT_TYPE(String.valueOf(myApp.flight_type));
        							order.setCHECKIN_CITY(myApp.checkin_city);
        							order.setCHECKOUT_CITY(myApp.checkout_city);
        							order.setAIRCROP(myApp.leave_flight.getAirCorpCode());
        							order.setAIRCORPNAME(myApp.leave_flight.getAirCorpName());
        							order.setFLIGHTNUMBER(myApp.leave_flight.getFlightNumber());
        							// Uses the first site, the same one used for the price and for
        							// fillFlightClass, so the saved class matches what was
        							// charged.
        							order.setPLACETYPE(myApp.leave_flight.getSites().get(0).getTypeName());
        							order.setDISCOUNT(String.valueOf(myApp.leave_flight.getSites().get(0).getDiscount()));
        							order.setDEPARTTIME(date.ConvDateTime(myApp.leave_flight.getDepartTime()));
        							order.setARRIVETIME(date.ConvDateTime(myApp.leave_flight.getArriveTime()));
        							order.setTERMINAL(myApp.Terminal1);
        							order.setAPLANETYPE(myApp.leave_flight.getPlaneType());
        							order.setTICKETREFUND_RULE(myApp.ReturnRegulate1);
        							order.setCHANGE_ORDER_RULE(myApp.ChangeRegulate1);
									
        							if (myApp.flight_type==2){
        								order.setAIRCROP_ROUNDWAY(myApp.arrive_flight.getAirCorpCode());
            							order.setAIRCORPNAME_ROUNDWAY(myApp.arrive_flight.getAirCorpName());
            							order.setFLIGHTNUMBER_ROUNDWAY(myApp.arrive_flight.getFlightNumber());
            							order.setPLACETYPE_ROUNDWAY(myApp.arrive_flight.getSites().get(0).getTypeName());
            							order.setDISCOUNT_ROUNDWAY(String.valueOf(myApp.arrive_flight.getSites().get(0).getDiscount()));
            							order.setDEPARTTIME_ROUNDWAY(date.ConvDateTime(myApp.arrive_flight.getDepartTime()));
            							order.setARRIVETIME_ROUNDWAY(date.ConvDateTime(myApp.arrive_flight.getArriveTime()));
            							order.setTERMINAL_ROUNDWAY(myApp.Terminal2);
            							order.setAPLANETYPE_ROUNDWAY(myApp.arrive_flight.getPlaneType());
            							order.setTICKETREFUND_RULE_ROUNDWAY(myApp.ReturnRegulate2);
            							order.setCHANGE_ORDER_RULE_ROUNDWAY(myApp.ChangeRegulate2);
        							}	
        							
        							order.setPASSENGER_NAME(passenger_name.getText().toString());
        							order.setPASSENGER_MOBILE(passenger_mobile.getText().toString());
        							if (is_used) {
        								order.setITINERARY_TYPE("1");
        								order.setITINERARY_TEXT(itinerary_text.getText().toString());
        							} else {
        								order.setITINERARY_TYPE("0");
        								order.setITINERARY_TEXT("");
        							}
        							order.setTOTAL_PRICE(total_price.getText().toString());
        							// Every new row starts with the same fixed processing status
        							// text.
        							order.setSTATECODE("订单处理中");
        							order.insert();  							
        						}    						
	    					} catch (Exception e){e.printStackTrace();}  					
	        				} catch (Exception e) {e.printStackTrace();}
	    				// Posted after both success and failure; mHandler tells the outcomes apart
	    				// by resp alone.
	    				SrvProxy.sendMsg(mHandler,-1);
	    			}
	    		}.start();								
			}
		});
        
       }
	/**
	 * Created as a field initializer, so it is bound to the Looper of the thread that constructs
	 * the activity; the worker thread only posts messages to it.
	 */
	private Handler mHandler = new Handler() {		
		public void handleMessage(Message msg) {
			// -1: order submission finished
			if (msg.what == -1) {
				progress.dismiss();
				// next is disabled after any attempt, including a failed one, so this screen
				// submits at most once.
				next.setEnabled(false);				
				if (resp == null) {
					Android.EMsgDlg(FlightOrderSubmitActivity.this, "提交订单失败：返回为空");
				} else if (resp.isError()) {
					Android.EMsgDlg(FlightOrderSubmitActivity.this, "提交订单失败:"+resp.getErrorMessage());
				} else {
					// Analytics errors are ignored so that they cannot block the success dialog.
					try {MobclickAgent.onEvent(FlightOrderSubmitActivity.this, "flightorder");}catch (Exception e){}
					show_order.setEnabled(true);
					Android.IMsgDlg(FlightOrderSubmitActivity.this, "\t提交订单成功！\n"
					+ "\t订单号为："+resp.getOrderNo()+"\n"								
					+ "\t艺龙旅游网将会给您发送订单信息的短信;\n"
					+ "\t您可以通过用户中心的订单管理查看。");
				}
			}
		}
	};
	
    /**
     * Copies flight-level fields and the first site's fields into the request's FlightClass;
     * Restriction is stored as given. A flight with no sites throws here, and that exception ends
     * the whole submission in the outer catch.
     */
    private FlightClass fillFlightClass(FlightItem flight, String Restriction ){
        FlightClass flightclass = new FlightClass();
        SiteItem site = flight.getSites().get(0);
       
        flightclass.setAirCorpCode(flight.getAirCorpCode());
        flightclass.setAirTax(flight.getAirTax());
        flightclass.setArriveAirportCode(flight.getArriveAirportCode());
        flightclass.setArriveTime(flight.getArriveTime());
        flightclass.setClassTag(site.getClassTag());
        flightclass.setDepartAirportCode(flight.getDepartAirportCode());
        flightclass.setDepartTime(flight.getDepartTime());
        flightclass.setDiscount(site.getDiscount());
        flightclass.setETicket(flight.isEticket());
        flightclass.setFlightNumber(flight.getFlightNumber());
        flightclass.setIssueCityId(site.getIssueCityId());
        flightclass.setKilometers(flight.getKilometers());
        flightclass.setOilTax(flight.getOilTax());
        flightclass.setPlaneType(flight.getPlaneType());
        flightclass.setPrice(site.getPrice());
        flightclass.setPromotion(site.isPromotion());
        flightclass.setPromotionId(site.getPromotionId());
        flightclass.setRestriction(Restriction);
        flightclass.setStops(flight.isStops());        
        flightclass.setTimeOfLastIssued(site.getTimeOfLastIssued());
        return flightclass;
    }

   

}

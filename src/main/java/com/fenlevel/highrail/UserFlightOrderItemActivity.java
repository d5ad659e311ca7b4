/*
 * Shows the details of one stored flight order, all in onCreate. The order number comes from the
 * "orderno" intent extra. It is escaped into an ORDERNO condition that builds a FLIGHTORDER, whose
 * getters fill the outbound flight, passenger and price views. The return-leg views are looked up,
 * filled and revealed only when FLIGHT_TYPE parses to 2. The itinerary block is revealed only when
 * ITINERARY_TYPE is "1".
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.pojo.FLIGHTORDER;
import com.fenlevel.highrail.pub.ParentActivity;

/**
 * 机票订单详情
 *
 */
public class UserFlightOrderItemActivity extends ParentActivity {
	
	/**
	 * Order number from the launching intent; stays null if the intent carries no extras, because
	 * the exception is caught and only printed.
	 */
	String orderno ;
	/**
	 * Order record read once in onCreate and used as the source for every view below.
	 */
	FLIGHTORDER order;
	TextView order_no;
	ImageView flight_aircrop_sign;
	TextView flights_info;
	TextView flights_info_departtime;
	TextView flights_info_arrivetime;
	TextView flights_info_aplanetype;
	TextView flights_info_terminal;
	TextView ticketrefund_rule;
	TextView change_order_rule;
	
	/**
	 * Return-leg views stay null unless the order's FLIGHT_TYPE parses to 2.
	 */
	TextView flights_info_roundway;
	TextView flights_info_departtime_roundway;
	TextView flights_info_arrivetime_roundway;
	TextView flights_info_aplanetype_roundway;
	TextView flights_info_terminal_roundway;
	TextView ticketrefund_rule_roundway;
	TextView change_order_rule_roundway;
	
	/**
	 * Container of the return-leg views, made visible only for FLIGHT_TYPE 2.
	 */
	LinearLayout roundway_list;
	ImageView flight_aircrop_sign_roundway;
	
	TextView passenger_name;
	TextView passenger_mobile;
	TextView total_price;
	
	/**
	 * Itinerary block and its text, looked up only when ITINERARY_TYPE is "1".
	 */
	LinearLayout itinerary_type;
	TextView itinerary_text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_flight_order_item);
		setTitle(R.string.title_order_detail);
		
		try {
			Intent intent = getIntent();
			orderno = intent.getExtras().getString("orderno");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		order_no = (TextView) findViewById(R.id.order_no);
		flight_aircrop_sign = (ImageView) findViewById(R.id.flight_aircrop_sign);
		flights_info = (TextView) findViewById(R.id.flights_info);
		flights_info_departtime = (TextView) findViewById(R.id.flights_info_departtime);
		flights_info_arrivetime = (TextView) findViewById(R.id.flights_info_arrivetime);
		flights_info_terminal = (TextView) findViewById(R.id.flights_info_terminal);
		flights_info_aplanetype = (TextView) findViewById(R.id.flights_info_aplanetype);
		ticketrefund_rule = (TextView) findViewById(R.id.ticketrefund_rule);
		change_order_rule = (TextView) findViewById(R.id.change_order_rule);
		
		passenger_name = (TextView) findViewById(R.id.passenger_name);
		passenger_mobile = (TextView) findViewById(R.id.passenger_mobile);
		total_price = (TextView) findViewById(R.id.total_price);
		
		order_no.setText(orderno);
		
		// sqlEscapeString quotes the value and doubles embedded quotes, so orderno 12345 becomes
		// ORDERNO='12345'. A null orderno goes through String.valueOf as the text "null", giving
		// ORDERNO='null'.
		order = new FLIGHTORDER(this, "ORDERNO="+DatabaseUtils.sqlEscapeString(String.valueOf(orderno)));
		// Stays 1 when FLIGHT_TYPE is null or not an integer. The list adapter labels "1" as
		// one-way, and only 2 opens the return-leg section below.
		int flight_type = 1;
		try {
			flight_type = Integer.parseInt(order.getFLIGHT_TYPE());
		}
		catch (Exception e) {}
		
		// CallELong maps the carrier code to a drawable resource id for the airline logo.
		flight_aircrop_sign.setImageResource(CallELong.getAirCorpImg(order.getAIRCROP()));
		// The summary line joins airline name, flight number, the discount display derived from
		// DISCOUNT parsed as a double, and cabin type, separated by spaces.
		flights_info.setText(order.getAIRCORPNAME()+" "+order.getFLIGHTNUMBER()+" "+CallELong.getDiscountDisp(Double.parseDouble(order.getDISCOUNT()))+" "+order.getPLACETYPE());
		flights_info_departtime.setText(order.getDEPARTTIME());
		flights_info_arrivetime.setText(order.getARRIVETIME());
		flights_info_aplanetype.setText(order.getAPLANETYPE());
		flights_info_terminal.setText(order.getTERMINAL());
		ticketrefund_rule.setText(order.getTICKETREFUND_RULE());
		change_order_rule.setText(order.getCHANGE_ORDER_RULE());
		// For any other type the return-leg fields are never looked up, so the section keeps
		// whatever visibility the layout gives it.
		if (flight_type==2) {
			roundway_list = (LinearLayout) findViewById(R.id.roundway_list);
			flight_aircrop_sign_roundway = (ImageView) findViewById(R.id.flight_aircrop_sign_roundway);
			flights_info_roundway = (TextView) findViewById(R.id.flights_info_roundway);
			flights_info_departtime_roundway = (TextView) findViewById(R.id.flights_info_departtime_roundway);
			flights_info_arrivetime_roundway = (TextView) findViewById(R.id.flights_info_arrivetime_roundway);
			flights_info_terminal_roundway = (TextView) findViewById(R.id.flights_info_terminal_roundway);
			flights_info_aplanetype_roundway = (TextView) findViewById(R.id.flights_info_aplanetype_roundway);
			ticketrefund_rule_roundway = (TextView) findViewById(R.id.ticketrefund_rule_roundway);
			change_order_rule_roundway = (TextView) findViewById(R.id.change_order_rule_roundway);
			
			roundway_list.setVisibility(View.VISIBLE);
			flight_aircrop_sign_roundway.setImageResource(CallELong.getAirCorpImg(order.getAIRCROP_ROUNDWAY()));
			flights_info_roundway.setText(order.getAIRCORPNAME_ROUNDWAY()+" "+order.getFLIGHTNUMBER_ROUNDWAY()+" "+CallELong.getDiscountDisp(Double.parseDouble(order.getDISCOUNT_ROUNDWAY()))+" "+order.getPLACETYPE_ROUNDWAY());
			flights_info_departtime_roundway.setText(order.getDEPARTTIME_ROUNDWAY());
			flights_info_arrivetime_roundway.setText(order.getARRIVETIME_ROUNDWAY());
			flights_info_aplanetype_roundway.setText(order.getAPLANETYPE_ROUNDWAY());
			flights_info_terminal_roundway.setText(order.getTERMINAL_ROUNDWAY());
			ticketrefund_rule_roundway.setText(order.getTICKETREFUND_RULE_ROUNDWAY());
			change_order_rule_roundway.setText(order.getCHANGE_ORDER_RULE_ROUNDWAY());
		}
		
		passenger_name.setText(order.getPASSENGER_NAME());
		passenger_mobile.setText(order.getPASSENGER_MOBILE());
		
		// The comparison is case-insensitive, and a null ITINERARY_TYPE simply skips the block.
		if ("1".equalsIgnoreCase(order.getITINERARY_TYPE())) {
			itinerary_type = (LinearLayout) findViewById(R.id.itinerary_type);
			itinerary_type.setVisibility(View.VISIBLE);
			itinerary_text = (TextView) findViewById(R.id.itinerary_text);
			itinerary_text.setText(order.getITINERARY_TEXT());
		}
		total_price.setText(order.getTOTAL_PRICE());
	}
}

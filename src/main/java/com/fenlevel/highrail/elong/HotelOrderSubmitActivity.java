/*
 * Shows a booking confirmation for the hotel and room held in myApp.curr_hotel and
 * myApp.curr_room, plus the guest details passed as Intent extras, and submits the booking. When a
 * guarantee is needed, onCreate opens HotelVouchsetActivity at once, and onActivityResult stores
 * the card id, last four digits and verify code that the submit thread later reads. Submitting
 * builds a GenerateHotelOrderReq on a background thread, sends it as JSON through
 * CallELong.eLongApi, parses the reply into the shared resp field and, on success, saves a
 * HOTELORDER row. The thread then sends message -1 to mHandler, which closes the progress dialog
 * and reports the result on the UI thread.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserHotelOrderActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.CreditCardInfo;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GenerateHotelOrderReq;
import com.fenlevel.highrail.elong.pojo.GenerateHotelOrderResp;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pojo.HOTELORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelOrderSubmitActivity extends ParentActivity {
	String users;
	int roomcount = 1;
	TextView total_price,pay_type,hotelorder_verify_namelabel,hotelorder_verify_addresslabel,hotelorder_verify_checkindate;
	TextView hotelorder_verify_checkoutdate,hoterorder_arrive_time,room_type,hotel_order_verify_checkinman,hotelorder_verify_phone;
	TextView hotelorder_verify_submit,show_order;
	ProgressDialog progress;
	/**
	 * Written by the submit thread and read by mHandler only after message -1 arrives.
	 */
	GenerateHotelOrderResp resp;
	String customer_name,customer_phone,arrive_time;
	boolean if_vouch=false;
	/**
	 * These three stay empty unless onActivityResult receives a guarantee card; the submit thread
	 * reads them when if_vouch is true.
	 */
	String cardid="";
	String cardid4bit="";
	String identifier="";
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_verify);
        setTitle(R.string.title_order_verify);
        MobclickAgent.onResume(this);
        
		// Any failure while reading the extras is caught, for example a launch with no extras, and
		// the fields keep their defaults.
		try {
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			users = myBundle.getString("users");
			// getInt returns 0 when the key is absent, which replaces the default of 1.
			roomcount = myBundle.getInt("roomcount");
			customer_name = myBundle.getString("customer_name");
			customer_phone = myBundle.getString("customer_phone");
			arrive_time = myBundle.getString("arrive_time");
			if_vouch = myBundle.getBoolean("if_vouch");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
				
		total_price = (TextView)findViewById(R.id.total_price);
		pay_type = (TextView)findViewById(R.id.pay_type);
		hotelorder_verify_namelabel = (TextView)findViewById(R.id.hotelorder_verify_namelabel);
		hotelorder_verify_addresslabel = (TextView)findViewById(R.id.hotelorder_verify_addresslabel);
		hotelorder_verify_checkindate = (TextView)findViewById(R.id.hotelorder_verify_checkindate);
		hotelorder_verify_checkoutdate = (TextView)findViewById(R.id.hotelorder_verify_checkoutdate);
		hoterorder_arrive_time = (TextView)findViewById(R.id.hoterorder_arrive_time);

		room_type = (TextView)findViewById(R.id.room_type);
		hotel_order_verify_checkinman = (TextView)findViewById(R.id.hotel_order_verify_checkinman);
		hotelorder_verify_phone = (TextView)findViewById(R.id.hotelorder_verify_phone);
		hotelorder_verify_submit = (TextView)findViewById(R.id.hotelorder_verify_submit);
        show_order = (TextView)findViewById(R.id.show_order);
        // Stays disabled until mHandler sees a successful reply, so the order list can't be opened
        // before an order exists.
        show_order.setEnabled(false);
        		
		
		// The room total is multiplied by roomcount; for example, 2 rooms at 350.0 show "￥700.0".
		final double tprice = roomcount * myApp.curr_room.getTotalPrice();
		total_price.setText("￥"+tprice);
		// Pay type 2 (online only) selects the pay_type2 label; pay at the hotel (1), either (3) or
		// unset (0) selects pay_type1.
		if(myApp.curr_room.getPayType()!=2)
			pay_type.setText(getString(R.string.pay_type1));
		else
			pay_type.setText(getString(R.string.pay_type2));
			
		hotelorder_verify_namelabel.setText(myApp.curr_hotel.getHotelName());
		hotelorder_verify_addresslabel.setText(myApp.curr_hotel.getAddress());
		hotelorder_verify_checkindate.setText(myApp.checkin_date);
		hotelorder_verify_checkoutdate.setText(myApp.checkout_date);
		hoterorder_arrive_time.setText(arrive_time);

		room_type.setText(myApp.curr_room.getRoomTypeName());		
		hotel_order_verify_checkinman.setText(users);
		hotelorder_verify_phone.setText(customer_phone);
		
        
        show_order.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setClass(HotelOrderSubmitActivity.this, UserHotelOrderActivity.class);
                startActivity(intent);
			}
        });

        hotelorder_verify_submit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Kept in a field so mHandler can dismiss it from the UI thread.
				progress = Android.runningDlg(HotelOrderSubmitActivity.this,"正在提交订单...");
				new Thread(){
					public void run(){
						try {
							GenerateHotelOrderReq req = new GenerateHotelOrderReq();
							// Cleared first so a failed attempt is never reported with an earlier
							// reply.
							resp=null;
							req.setHotelId(myApp.curr_hotel.getHotelId());
							req.setRoomTypeId(myApp.curr_room.getRoomTypeId());
							req.setRatePlanID(myApp.curr_room.getRatePlanId());
							req.setArriveDate(date.getDate(myApp.checkin_date, "yyyy-MM-dd"));
							req.setLeaveDate(date.getDate(myApp.checkout_date, "yyyy-MM-dd"));

							// nextDate is the check-in date plus one calendar day, in yyyy-MM-dd
							// form, for arrival windows that run past midnight.
							Date arriveDate = date.getDate(myApp.checkin_date, "yyyy-MM-dd");  
							Calendar cal = Calendar.getInstance();
				            cal.setTimeInMillis(arriveDate.getTime());
				            cal.add(Calendar.DATE,1);  
				            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
				            String nextDate = df.format(cal.getTime());  
							
							String d1,d2;
							// arrive_time is split at its first '-', for example "20:00-次日02:00"
							// gives d1 = check-in date + " 20:00" and d2 = nextDate + " 02:00".
							// Without a '-', substring throws, the outer catch takes it and the
							// handler reports an empty reply.
							int iPos = arrive_time.indexOf('-');
							String s1 = arrive_time.substring(0, iPos);
							String s2 = arrive_time.substring(iPos+1);
							// A "次日" prefix on the start time puts both ends of the window on the
							// next day.
							if(s1.startsWith("次日")){
								d1 = nextDate+" "+s1.replace("次日", "");
								d2 = nextDate+" "+s2.replace("次日", "");
							}else if(s2.startsWith("次日")){
								d1 = myApp.checkin_date+" "+s1.replace("次日", "");
								d2 = nextDate+" "+s2.replace("次日", "");
							}else{
								d1 = myApp.checkin_date+" "+s1.replace("次日", "");
								d2 = myApp.checkin_date+" "+s2.replace("次日", "");
							}

							req.setArriveTimeEarly(date.getDate(d1, "yyyy-MM-dd HH:mm"));
							req.setArriveTimeLate(date.getDate(d2, "yyyy-MM-dd HH:mm"));

							
							// Sent total matches the displayed one: room count times the per-room
							// total.
							req.setTotalPrice(roomcount * myApp.curr_room.getTotalPrice());
							req.setRoomCount(roomcount);
							// Guest names are separated by ';' in users; each piece becomes one
							// entry in the request.
							String GuestNames[] = users.split(";"); 
							for(int i=0;i<GuestNames.length;i++)
								req.getGuestNames().add(GuestNames[i]);
							req.setGuestType(myApp.curr_room.getGuestType());
							req.setCurrency(myApp.curr_room.getCurrency());
							req.setConnectorMobile(customer_phone);
							req.setConnectorName(customer_name);
							// No guarantee by default; the if_vouch branch overwrites both values.
							req.setVouchSetType(0);
							req.setVouchMoney(0);
							
							if(if_vouch){
								// Loads the stored card row whose CREDITCARDNUMBER equals cardid,
								// escaped as a SQL string literal.
								CREDITCARDINFO creditcard = new CREDITCARDINFO(HotelOrderSubmitActivity.this, "CREDITCARDNUMBER="+DatabaseUtils.sqlEscapeString(String.valueOf(cardid)));
								// If the stored number, passed through wwpublic.ss, equals a
								// single space, the thread stops with resp still null, so the
								// handler shows the empty-reply error.
								if(wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
									SrvProxy.sendMsg(mHandler, -1);
									return;
								}
								req.setVouchSetType(1);
								// Vouch money type 1 guarantees only the first day's price; any
								// other type guarantees one room's full total, not multiplied by
								// roomcount.
								if(myApp.curr_room.getVouchSet().getVouchMoneyType()==1){	//担保最多一天 
									req.setVouchMoney(myApp.curr_room.getFirstDayPrice());
								}else{
									req.setVouchMoney(myApp.curr_room.getTotalPrice());
								}
								req.setCreditCard(new CreditCardInfo());
								req.getCreditCard().getCreditCardType().setId(creditcard.getCREDITCARDTYPE());
								req.getCreditCard().getCreditCardType().setName(creditcard.getCREDITCARDTYPENAME());

								// The stored number is decrypted, its last four characters are
								// replaced with the digits entered in cardid4bit, and the result
								// is encrypted again; a 16-character number keeps its first 12
								// characters.
								String dec = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());
								String input = CallELong.encryptAndEncoding(dec.substring(0, dec.length()-4)+cardid4bit);
								
								req.getCreditCard().setCreditCardNumber(input);
								
								req.getCreditCard().setHolderName(creditcard.getHOLDERNAME());
								req.getCreditCard().setVerifyCode(identifier);
								
								// An unparseable certificate type leaves that field unset and the
								// request is still sent.
								try{
									req.getCreditCard().setCertificateType(Integer.parseInt(creditcard.getCERTIFICATETYPE()));
								}catch(Exception error){
								}
								input = CallELong.encryptAndEncoding(creditcard.getCERTIFICATENUMBER());
								req.getCreditCard().setCertificateNumber(input);
								
								// If the year fails to parse, the month is skipped too; if only
								// the month fails, the year is already set.
								try{
									req.getCreditCard().setExpireYear(Integer.parseInt(creditcard.getEXPIREYEAR()));
									req.getCreditCard().setExpireMonth(Integer.parseInt(creditcard.getEXPIREMONTH()));
								}catch(Exception error){
								}
							}
							
							try{
								GsonBuilder gsonBuilder = new GsonBuilder(); 
								// Request Date fields are written by DateSerializerUtils.
								Gson g = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();  
								String ss = g.toJson(req);
							    String sss = CallELong.eLongApi("Hotel.aspx","GeneratHotelOrder",ss);

								// The same builder is reused, so this Gson keeps the serializer
								// and adds DateDeserializerUtils for Date fields in the reply.
								g = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();  
							    resp = g.fromJson(sss,GenerateHotelOrderResp.class);
							    // An order counts as placed only when isError is false and
							    // isSucceed is true; the handler uses the same test.
							    if(!resp.isError() && resp.isSucceed())
							    {
							    	// A local copy of the placed order is saved with a processing
							    	// status, for the order list opened by show_order.
							    	HOTELORDER order = new HOTELORDER(HotelOrderSubmitActivity.this);
							    	order.setCHECKIN_DATE(myApp.checkin_date);
							    	order.setCHECKOUT_DATE(myApp.checkout_date);
							    	order.setARRIVAL_TIME(arrive_time);
							    	double tprice = roomcount * myApp.curr_room.getTotalPrice();
							    	order.setCHECK_IN_MAN(users);
							    	order.setCOST(""+tprice);
							    	order.setHOTEL_ADDRESS(hotelorder_verify_addresslabel.getText().toString());
							    	order.setHOTEL_NAME(myApp.curr_hotel.getHotelName());
							    	order.setLATITUDE(myApp.curr_hotel.getLatitude());
							    	order.setLONGITUDE(myApp.curr_hotel.getLongitude());
							    	order.setORDER_MAN(customer_name);
							    	order.setORDER_PHONE(customer_phone);
							    	order.setORDERNO(""+resp.getOrderNo());
							    	order.setPAY_TYPE(pay_type.getText().toString());
							    	order.setROOM_TYPE(myApp.curr_room.getRoomTypeName());
							    	order.setSTATECODE("订单处理中");
							    	order.insert();
							    }
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Sent after success, failure or any caught exception, so each attempt
						// ends with exactly one -1 message; the early return above sends its own.
						SrvProxy.sendMsg(mHandler, -1);
					}
				}.start();
			}
        });
        
        
        if(if_vouch){
	        Intent intent = new Intent();
	        intent.setClass(this, HotelVouchsetActivity.class);
	        startActivityForResult(intent, 0);        	
        }
        
    }
    
    /**
     * Created on the UI thread, so handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		
    		switch (msg.what) {
    		case -1:
    			progress.dismiss();
    			// Submit is disabled after every outcome, so each screen allows one attempt.
    			hotelorder_verify_submit.setEnabled(false);
    		    if(resp==null)
					Android.EMsgDlg(HotelOrderSubmitActivity.this, "提交订单失败：返回为空");
    		    else if(resp.isError() || !resp.isSucceed())
					Android.EMsgDlg(HotelOrderSubmitActivity.this, "提交订单失败:" + resp.getErrorMessage());
    		    else{
    				try {
    					MobclickAgent.onEvent(HotelOrderSubmitActivity.this,"hotelorder");
					} catch (Exception e) {
					}
    		    	show_order.setEnabled(true);
    				Android.IMsgDlg(HotelOrderSubmitActivity.this, "\t提交订单成功！\n\t订单号为："+resp.getOrderNo()+"\n\t艺龙旅游网将会给您发送订单信息的短信;\n\t您可以通过用户中心的订单管理查看。");
    		    }
    			break;
    		}
    	}
    };
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates the card fields; other result codes leave them empty.
		if (resultCode == RESULT_OK ) {
			cardid = data.getExtras().getString("cardid");
			cardid4bit = data.getExtras().getString("cardid4bit");
			identifier = data.getExtras().getString("identifier");
			// An empty card id from the guarantee screen closes this confirmation screen.
			if("".equalsIgnoreCase(cardid))
				finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the MobclickAgent.onResume call in onCreate.
		MobclickAgent.onPause(this);
		super.onDestroy();
	}
	
}

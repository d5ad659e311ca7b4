/*
 * Collects a hotel booking's guests, room count, contact phone and arrival slot, checks them, and
 * passes them to HotelOrderSubmitActivity. onCreate wires the views and preselects an arrival slot
 * from the current hour when the check-in date is today. It also prefills contact details from the
 * stored ACCOUNT, or else from the phone's line number. Guest names come back from
 * UserSelectActivity through onActivityResult as a semicolon-separated string. checkVouch uses
 * myApp.curr_room's VouchSet to decide whether the order needs a guarantee, and its result is sent
 * on as if_vouch.
 */
package com.fenlevel.highrail.elong;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserSelectActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.VouchSet;
import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;

public class HotelOrderActivity extends ParentActivity {

	EditText customers;
	TextView room_add;
	TextView room_delete;
	TextView room_count;
	TextView select_customer;
	TextView customer_select;
	TextView sure;
	
	
	EditText customer_name;
	EditText customer_phone;
	CodeSpinner arrive_time;
	
	
	
	/**
	 * The add and delete buttons keep this between 1 and 10.
	 */
	int roomcount=1;
	ACCOUNT account;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order);
		setTitle(R.string.title_hotel_order);
		sure=(TextView)findViewById(R.id.sure);
		room_delete=(TextView)findViewById(R.id.room_delete);
		room_count=(TextView)findViewById(R.id.room_count);
		room_add=(TextView)findViewById(R.id.room_add);
		select_customer=(TextView)findViewById(R.id.select_customer);
		customers=(EditText)findViewById(R.id.customers);
		customer_select=(TextView)findViewById(R.id.customer_select);
		customer_name=(EditText)findViewById(R.id.customer_name);
		customer_phone=(EditText)findViewById(R.id.customer_phone);
		arrive_time=(CodeSpinner)findViewById(R.id.arrive_time);
		
		
	
		try{
		 String sdate=date.GetLocalTime();
		 // Runs only when local time starts with the check-in date. Characters 11-12 are read as
		 // the hour. The loop stops at the first slot whose leading hour is at least that hour,
		 // and stays on the last slot if none is. A parse failure leaves whatever selection the
		 // loop had reached.
		 if (sdate.startsWith(myApp.checkin_date)){
			int iHour=Integer.parseInt(sdate.substring(11,13));
			for(int i=0;i<arrive_time.getCount();i++){
				 arrive_time.setSelection(i);
				 String s1=arrive_time.getName();
				 int iPos=s1.indexOf(':');
				 String s2=s1.substring(0,iPos);
				 int iHour2=Integer.parseInt(s2);
				 if (iHour2>=iHour){
					 break;
				 }
			}
		 }
		}catch(Exception e){};
		
		
		
		
		account=new ACCOUNT(this,"1=1");
		
		
		// A stored user prefills the guest and phone fields; otherwise the device line number is
		// tried.
		if (!wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")){
			customers.setText(account.getUSERNAME());
			customer_phone.setText(account.getMOBILENO());
		}		
		else{
		    try{
				TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE); 
				String tel=tm.getLine1Number();
			    customer_phone.setText(tel); 
			   
		    }catch(Exception e){};
		}
		
		
		room_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (roomcount>1){
					--roomcount;
					room_count.setText(roomcount+"");
				}
			}
		});
		
		
		room_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (roomcount<10){
					roomcount++;
					room_count.setText(roomcount+"");
				}
			}
		});
		
		customer_select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("users", customers.getText().toString().trim());  
				myBundelForName.putInt("type", 1);
				intent.putExtras(myBundelForName);
				intent.setClass(HotelOrderActivity.this, UserSelectActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String users=customers.getText().toString().trim();
				if (wwpublic.ss(users).equalsIgnoreCase(" ")){
					Android.EMsgDlg(HotelOrderActivity.this, "请选择入住人");
					return;
				}
				String[] ss=users.split(";");
				// Each room takes at least one and at most two guests. Two rooms with five names
				// fails this check; three rooms with two names fails the next one.
				if (roomcount*2<ss.length){
					Android.EMsgDlg(HotelOrderActivity.this, getString(R.string.select_customer_note));
					return;
				}
				if (roomcount>ss.length){
					Android.EMsgDlg(HotelOrderActivity.this, "房间数必须小于等于入住人数");
					return;
				}
				
				if ("".equalsIgnoreCase(customer_phone.getText().toString().trim())){
					Android.EMsgDlg(HotelOrderActivity.this, "请录入联系人手机号码");
					customer_phone.requestFocus();
					return;
				}
				// The phone must be exactly 11 characters after trimming.
				if (customer_phone.getText().toString().trim().length()!=11){
					Android.EMsgDlg(HotelOrderActivity.this, "联系人手机号码不正确");
					customer_phone.requestFocus();
					return;
				}
				
				// With no stored user, the first guest and this phone are saved as the account
				// with user ID "1", so later orders prefill them.
				if (wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")){
					try{
						account.setUSERID("1");
						account.setUSERNAME(ss[0]);
						account.setMOBILENO(customer_phone.getText().toString());
						account.insert();
					}catch(Exception e){};
				}
				
				
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("users",users);  
				myBundelForName.putInt("roomcount", roomcount);
				
				myBundelForName.putString("customer_name", customer_name.getText().toString());
				myBundelForName.putString("customer_phone", customer_phone.getText().toString());
				myBundelForName.putString("arrive_time", arrive_time.getName());
				myBundelForName.putBoolean("if_vouch", checkVouch());
				intent.putExtras(myBundelForName);
				intent.setClass(HotelOrderActivity.this, HotelOrderSubmitActivity.class);
				startActivity(intent);
				
			}
		});
		
		
	}

	/**
	 * Returns true when the room count reaches the VouchSet threshold, when the chosen arrival
	 * slot overlaps the guarantee window, or when neither rule is enabled. Returns false with no
	 * VouchSet or on any exception.
	 */
	public boolean checkVouch(){
		boolean bRet=false;
		try{
			VouchSet vouchSet=myApp.curr_room.getVouchSet();
			if (vouchSet!=null){
				if (vouchSet.isRoomCountVouch() ){
						if (roomcount>=vouchSet.getRoomCount()){
							return true;
						}
				}
				if (vouchSet.isArriveTimeVouch()){
						String datestr="2011-01-01";
						String arrivetime=arrive_time.getName().trim();
						// The slot name is split at '-' into start and end. If the start has the
						// 次日 prefix and the end lacks it, the end gets it too, so both parse on
						// the same basis.
						int iPos=arrivetime.indexOf('-');
						String s1=arrivetime.substring(0,iPos);
						String s2=arrivetime.substring(iPos+1);
						if (s1.startsWith("次日")&& !s2.startsWith("次日")){
							s2="次日"+s2;
						}
						// All four times are converted against one fixed base date and compared in
						// milliseconds. For example, arrival 18:00-20:00 against a guarantee
						// window of 19:00 to 23:00 overlaps, since 20:00 > 19:00 and 18:00 <
						// 23:00.
						long d1=CallELong.tranDate(datestr,s1).getTime();
						long d2=CallELong.tranDate(datestr,s2).getTime();
						 
						long d3=CallELong.tranDate(datestr,vouchSet.getArriveStartTime()).getTime();
						 
						long d4=CallELong.tranDate(datestr,vouchSet.getArriveEndTime()).getTime();
						
						//判断到店时段是否与担保时段有重叠
						if (d2>d3 && d1<d4){
							return true;
						}
				}
				
				
				// Reached only when no enabled rule matched; a VouchSet with neither rule enabled
				// still yields true.
				if (!vouchSet.isRoomCountVouch() && !vouchSet.isArriveTimeVouch()){
					bRet=true;
			   }
			}
		}catch(Exception e){};
		return bRet;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);
		// Only the result code is checked, so any OK result replaces the guest list with the
		// returned users string.
		switch(resultCode)
		{
			case RESULT_OK: //子Activity执行了setResult（）之后，该操作被执行
				String users = data.getExtras().getString("users");
				 
				customers.setText(users);
			  
			
			break;
		}
	}
	
	@Override
	protected void onDestroy(){
		
		super.onDestroy();
	}
}

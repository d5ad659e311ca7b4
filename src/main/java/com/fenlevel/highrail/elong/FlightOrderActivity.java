/*
 * Collects the details of a flight booking (passengers, contact name and phone, and an optional
 * mailing address for the itinerary) and passes them to FlightPayActivity. onCreate works out a
 * per-passenger fare from the flights held on the shared application object. It fills in the
 * contact from a stored ACCOUNT or the SIM line number and wires the buttons. The passenger and
 * address pickers return through onActivityResult with request codes 0 and 1, which update users,
 * allcount, the total and addr_id. The confirm handler then validates and forwards these values.
 */
package com.fenlevel.highrail.elong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserAddrActivity;
import com.fenlevel.highrail.UserAddrAddActivity;
import com.fenlevel.highrail.UserSelectActivity;
import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pojo.CUSTOMER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

public class FlightOrderActivity extends ParentActivity{
	ACCOUNT account;
	TextView sure,select_customer,customers,customer_select,all_price,addr_select,address;
	EditText customer_name,customer_phone;
	CheckBox is_used;
	LinearLayout layoutAddrSelect,layoutAddr;
	
	/**
	 * users holds the semicolon-separated customer IDs returned by the picker; addr_id stays empty
	 * until an address exists, and both the address button and the confirm checks test for that.
	 */
	String users="",addr_id="";
	int allcount=0;
	/**
	 * Per-passenger fare; it stays 0 if the flight data cannot be read.
	 */
	double price=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.flight_order);
        this.setTitle(R.string.title_hotel_order);
        
		sure=(TextView) this.findViewById(R.id.sure);
		select_customer=(TextView) this.findViewById(R.id.select_customer);
		customers=(TextView) this.findViewById(R.id.customers);
		customer_select=(TextView) this.findViewById(R.id.customer_select);
		customer_name=(EditText) this.findViewById(R.id.customer_name);
		customer_phone=(EditText) this.findViewById(R.id.customer_phone);
		all_price=(TextView) this.findViewById(R.id.all_price);
		addr_select=(TextView) this.findViewById(R.id.addr_select);
		address=(TextView) this.findViewById(R.id.address);
		is_used=(CheckBox) this.findViewById(R.id.is_used);
		
		layoutAddrSelect=(LinearLayout) this.findViewById(R.id.layoutAddrSelect);
		layoutAddr=(LinearLayout) this.findViewById(R.id.layoutAddr);
        
        all_price.setText("0");
        try{
        	// Fare is airport tax plus fuel tax plus the first site's price, with the return leg
        	// added when flight_type is 2. For example, 50+20+800 outbound and 50+20+700 return
        	// gives 1640. If the return leg throws, price keeps the outbound sum.
        	price=myApp.leave_flight.getAirTax()+myApp.leave_flight.getOilTax()+myApp.leave_flight.getSites().get(0).getPrice();
        	if(myApp.flight_type==2){
        		price+=myApp.arrive_flight.getAirTax()+myApp.arrive_flight.getOilTax()+myApp.arrive_flight.getSites().get(0).getPrice();
        	}
        }catch(Exception e){  }
        
        // The row with the highest ID becomes the default address.
        ADDRESS addr=new ADDRESS(this, "1=1 order by ID desc");
        addr_id=addr.getID();
        if(!"".equalsIgnoreCase(addr_id)){
        	
        }
        address.setText(addr.getNAME()+"/"+addr.getADDRESSCONTENT()+"/"+addr.getPOSTCODE());
        
        // Only when checked does the confirm handler require an address.
        is_used.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					layoutAddrSelect.setVisibility(LinearLayout.VISIBLE);
					layoutAddr.setVisibility(LinearLayout.VISIBLE);
				}else{
					layoutAddrSelect.setVisibility(LinearLayout.GONE);
					layoutAddr.setVisibility(LinearLayout.GONE);
				}
			}
        });
        
        account=new ACCOUNT(this, "1=1");
        // A user ID that wwpublic.ss turns into a single space is treated as no saved account.
        if(!wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")){
        	customer_name.setText(account.getUSERNAME());
        	customer_phone.setText(account.getMOBILENO());
        }else{
        	try{
                // Any failure reading the line number is swallowed and the phone field stays
                // blank.
                TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                String tel = tm.getLine1Number();//自己手机卡  
            	customer_phone.setText(tel);
        	}catch(Exception e){}
        }
        customer_select.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle myBundelForName = new Bundle();
				// Opens the picker with nothing preselected; the result returns under request code
				// 0.
				myBundelForName.putString("users","");
				myBundelForName.putInt("type", 2);
				intent.putExtras(myBundelForName);
				intent.setClass(FlightOrderActivity.this, UserSelectActivity.class);
				FlightOrderActivity.this.startActivityForResult(intent, 0);
			}
        });
        addr_select.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("addr_id",addr_id);
				myBundelForName.putInt("type", 1);
				intent.putExtras(myBundelForName);
				// With no address yet, the add screen opens instead of the list; both return under
				// request code 1.
				if("".equalsIgnoreCase(addr_id)){
					intent.setClass(FlightOrderActivity.this, UserAddrAddActivity.class);
				}else{
					intent.setClass(FlightOrderActivity.this, UserAddrActivity.class);
				}
				FlightOrderActivity.this.startActivityForResult(intent, 1);
			}
        });
        sure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure; the trimmed phone must be
				// exactly 11 characters.
				if(allcount<=0){
					Android.EMsgDlg(FlightOrderActivity.this, "请选择乘机人");
				}else if("".equalsIgnoreCase(customer_name.getText().toString().trim())){
					Android.EMsgDlg(FlightOrderActivity.this, "请录入联系人姓名");
					customer_name.requestFocus();
				}else if("".equalsIgnoreCase(customer_phone.getText().toString().trim())){
					Android.EMsgDlg(FlightOrderActivity.this, "请录入联系人手机号码");
					customer_phone.requestFocus();
				}else if(customer_phone.getText().toString().trim().length()!=11){
					Android.EMsgDlg(FlightOrderActivity.this, "联系人手机号码不正确");
					customer_phone.requestFocus();
				}else if(is_used.isChecked() && "".equalsIgnoreCase(addr_id)){
					Android.EMsgDlg(FlightOrderActivity.this, "请选择行程单邮寄地址");
				}else{
					// With no saved account, the entered contact is stored under user ID "1" so
					// later visits prefill it. Insert errors are ignored and navigation still
					// continues.
					if(wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")){
						try{
							account.setUSERID("1");
							account.setUSERNAME(customer_name.getText().toString().trim());
							account.setMOBILENO(customer_phone.getText().toString().trim());
							account.insert();
						}catch(Exception e){
							
						}
					}
					Intent intent=new Intent();
					Bundle myBundelForName = new Bundle();
					// Only IDs and text go forward; the computed total is not passed.
					myBundelForName.putString("users",users);
					myBundelForName.putString("customer_name",customer_name.getText().toString().trim());
					myBundelForName.putString("customer_phone",customer_phone.getText().toString().trim());
					myBundelForName.putBoolean("is_used",is_used.isChecked());
					myBundelForName.putString("addr_id",addr_id);
					intent.putExtras(myBundelForName);
					intent.setClass(FlightOrderActivity.this, FlightPayActivity.class);
					FlightOrderActivity.this.startActivity(intent);
				}
			}
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	try{
	    	if(resultCode==RESULT_OK){
	    		if(requestCode==0){//乘机人
		    		users=data.getExtras().getString("users");
		    		// An empty users string splits into one empty entry, so allcount would be 1.
		    		String[] ss=users.split(";");
		    		allcount=ss.length;
					StringBuffer swrite=new StringBuffer();
					for(int i=0;i<allcount;i++){
						// Each line reads name/ID type/ID number; the first passenger fills the
						// contact name only if it is blank.
						CUSTOMER cust=new CUSTOMER(this, "ID="+ss[i]);
						swrite.append(cust.getNAME()).append("/").append(cust.getIDTYPENAME()).append("/").append(cust.getIDNUMBER()).append("\n");
						if(i==0 && "".equalsIgnoreCase(customer_name.getText().toString().trim())){
							customer_name.setText(cust.getNAME());
						}
					}
					// Removes the trailing newline after the last passenger.
					if(swrite.length()>0){
						swrite.deleteCharAt(swrite.length()-1);
					}
					customers.setText(swrite.toString());
					// Total is fare times passenger count, e.g. 1640 × 2 = 3280.0, shown in double
					// formatting.
					double allprice=price*allcount;
		    		all_price.setText(allprice+"");
	    		}else{
	    			// Any successful result other than request code 0 is treated as an address
	    			// choice.
	    			addr_id=data.getExtras().getString("addr_id");
	    	        ADDRESS addr=new ADDRESS(this, "ID="+addr_id);
	    	        address.setText(addr.getNAME()+"/"+addr.getADDRESSCONTENT()+"/"+addr.getPOSTCODE());
	    		}
	    	}
    	}catch(Exception e){
    		
    	}
    }
}

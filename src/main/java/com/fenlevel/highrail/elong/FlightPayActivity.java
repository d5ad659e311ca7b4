/*
 * Credit-card payment step of a flight order. It shows the total for all passengers, loads the
 * default or first stored card, and forwards the order to submission. The record in creditcard and
 * its number in cardid are shared by the select, confirm and result handlers, and getCreditcard
 * refreshes both along with the card text. A card picked elsewhere comes back through
 * onActivityResult, which saves it as the default.
 */
package com.fenlevel.highrail.elong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserCreditCardActivity;
import com.fenlevel.highrail.UserCreditcardAddActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;

// 机票信用卡支付界面
public class FlightPayActivity extends ParentActivity {
	// 控件
	TextView 
		sure,	// 下一步
		all_price,	// 总价
		creditcard_select,	// 信用卡选择
		credit_card_info,	// 信用卡信息
		card_id_pre,		// 信用卡号
		help;	// 信用卡cvv说明
	EditText card_id,		// 信用卡后四位编号
			identifier;		// 识别码
	CREDITCARDINFO creditcard;
	// 默认信用卡的存储卡号
	String cardid;
	// 订单页传入的乘机人、联系人和行程单
	Bundle orderBundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_pay);
		
		setTitle(R.string.title_creditcard_pay);
		
		orderBundle = getIntent().getExtras();
		sure = (TextView) findViewById(R.id.sure);
		all_price = (TextView) findViewById(R.id.all_price);
		creditcard_select = (TextView) findViewById(R.id.creditcard_select);
		credit_card_info = (TextView) findViewById(R.id.credit_card_info);
		card_id_pre = (TextView) findViewById(R.id.card_id_pre);
		help = (TextView)findViewById(R.id.help);
		card_id = (EditText) findViewById(R.id.card_id);
		identifier = (EditText) findViewById(R.id.identifier);
		// 总价 = 每人票价(去程，往返时加回程) × 乘机人数
		double price = 0;
		try{
			// An exception keeps the sum reached so far. If the outbound flight fails the total is
			// 0, and if only the return leg fails it is the outbound price alone.
			price=myApp.leave_flight.getAirTax()+myApp.leave_flight.getOilTax()+myApp.leave_flight.getSites().get(0).getPrice();
			if(myApp.flight_type==2){
				price+=myApp.arrive_flight.getAirTax()+myApp.arrive_flight.getOilTax()+myApp.arrive_flight.getSites().get(0).getPrice();
			}
		}catch(Exception e){  }
		// Passengers are counted by splitting users on ";". "A;B" gives 2, and an empty string
		// still gives 1. With a per-person price of 500 and 2 passengers the label reads ￥1000.0
		// (500.0X2).
		int allcount = orderBundle.getString("users").split(";").length;
		all_price.setText("￥"+price*allcount+" ("+price+"X"+allcount+")");
		
		// 系统配置
		cardid = PC_SYS_CONFIG.getConfValue(FlightPayActivity.this, "DEFAULT_CREDIT_CARD", "");	// 默认信用卡
		getCreditcard();
		
		// 信用卡说明
		help.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				try {
					ImageView image = new ImageView(FlightPayActivity.this);	// 信用卡说明图片
					image.setImageResource(R.drawable.cvv);
					AlertDialog.Builder builder = new AlertDialog.Builder(FlightPayActivity.this);
					builder.setTitle("信用卡录入提示");
					builder.setIcon(R.drawable.dlginfor);
					builder.setView(image);
					builder.setPositiveButton(R.string.btn_sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
					AlertDialog dlg = builder.create();
					dlg.show();
				} catch (Exception e) {
				}
			}
		});
		// 信用卡选择
		creditcard_select.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("cardid",cardid);// 信用卡号
		 		myBundelForName.putInt("type",1);// 进入方式
				intent.putExtras(myBundelForName);
				// 判断是否有信用卡
				if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
					intent.setClass(FlightPayActivity.this, UserCreditCardActivity.class);
				}else{
					intent.setClass(FlightPayActivity.this, UserCreditcardAddActivity.class);
				}
				startActivityForResult(intent, 0);
			}
		});
		
       // 下一步
       sure.setOnClickListener(new View.OnClickListener()
       {
			public void onClick(View v) {
				if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
					Android.EMsgDlg(FlightPayActivity.this,"请选择信用卡");
				}else{
					Intent intent = new Intent();
					// The copy keeps everything from orderBundle and adds the stored card number,
					// the typed last four digits and the CVV, both trimmed.
					Bundle myBundelForName = new Bundle(orderBundle);
					myBundelForName.putString("cardid",creditcard.getCREDITCARDNUMBER());// 信用卡号
					myBundelForName.putString("cardid4bit",card_id.getText().toString().trim());// 信用卡后四位号
					myBundelForName.putString("identifier",identifier.getText().toString().trim());// 信用卡CVV码
					intent.putExtras(myBundelForName);
					intent.setClass(FlightPayActivity.this, FlightOrderSubmitActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	// 获取个人信用卡
	private void getCreditcard(){
		// String.valueOf turns a null cardid into the text "null". sqlEscapeString quotes the
		// value so it can sit inside the selection.
		creditcard = new CREDITCARDINFO(this, "CREDITCARDNUMBER="+DatabaseUtils.sqlEscapeString(String.valueOf(cardid)));// 指定信用卡
		// 取第一条记录
		if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
			// Without a match, the unconditional "1=1" selection is used and its number becomes
			// the current cardid. It is not written to the config here.
			creditcard = new CREDITCARDINFO(this, "1=1");
			cardid = creditcard.getCREDITCARDNUMBER();// 默认信用卡号
		}
		if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
			String str = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());//取信用卡号，并解密 
			// The decrypted number needs at least 10 characters for the substrings below. For 16
			// digits, characters 1-4 show, 5-10 go through toStar, 11-12 show, and the last four
			// are left for the user to type into card_id.
			credit_card_info.setText(creditcard.getHOLDERNAME()+"   	"+creditcard.getCREDITCARDTYPENAME());
			// 显示前4位、中间星号和后四位之前的两位，后四位由用户录入
			card_id_pre.setText(str.substring(0,4)+creditcard.toStar(str.substring(4,str.length()-6))+str.substring(str.length()-6,str.length()-4));
		}else{								// 无信用卡
			credit_card_info.setText("无信用卡，请按‘选择’进行新增");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			// The chosen number is saved as the default before getCreditcard reloads, so the next
			// visit starts with it.
			cardid = data.getExtras().getString("cardid");//信用卡号
			PC_SYS_CONFIG.setConfValue(FlightPayActivity.this, "DEFAULT_CREDIT_CARD", cardid);// 保存默认信用卡
			getCreditcard();
		}
	}
	
}

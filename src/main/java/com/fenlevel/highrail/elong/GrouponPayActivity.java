/*
 * Shows the order total and the chosen credit card in masked form, collects the card's last four
 * digits and its CVV, and passes them to the order submit screen. The card comes from the
 * DEFAULT_CREDIT_CARD setting, falling back to the first stored card. Picking another card goes
 * through a card list or an add-card screen; its result becomes the new default and is reloaded by
 * getCreditcard.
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

// 信用卡支付界面
public class GrouponPayActivity extends ParentActivity {
	// 控件
	TextView 
		sure,	// 确定
		all_price,	// 总价
		all_price_hint,	// 总价提示
		creditcard_select,	// 信用卡选择
		credit_card_info,	// 信用卡信息
		card_id_pre,		// 信用卡号
		help;	// 信用卡cvv说明
	/**
	 * The full number is never typed here; only its last four digits are entered, and the submit
	 * screen splices them into the stored number.
	 */
	EditText card_id,		// 信用卡后四位编号
			identifier;		// 识别码
	/**
	 * Replaced on every getCreditcard call; a single-space wwpublic.ss value for its number means
	 * there is no card.
	 */
	CREDITCARDINFO creditcard;
	/**
	 * Key of the card row as stored in the card table: first the saved default, then updated by
	 * the fallback or by the card chooser.
	 */
	String cardid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_pay);
		
		setTitle(R.string.title_creditcard_pay);
		
		sure = (TextView) findViewById(R.id.sure);
		all_price = (TextView) findViewById(R.id.all_price);
		all_price_hint = (TextView) findViewById(R.id.all_price_hint);
		creditcard_select = (TextView) findViewById(R.id.creditcard_select);
		credit_card_info = (TextView) findViewById(R.id.credit_card_info);
		card_id_pre = (TextView) findViewById(R.id.card_id_pre);
		help = (TextView)findViewById(R.id.help);
		card_id = (EditText) findViewById(R.id.card_id);
		identifier = (EditText) findViewById(R.id.identifier);
		// 显示团购订单价格
		if (!myApp.GrouponOrder.getIsInvoice()){
			// Same total as on the submit screen: salePrice × bookingNums, plus expressFee once
			// when an invoice is wanted.
			all_price.setText(GrouponListAdapter.tranPrice("￥"+myApp.GrouponOrder.getSalePrice()*myApp.GrouponOrder.getBookingNums()));// 总价
	        all_price_hint.setText("("+GrouponListAdapter.tranPrice("￥"+myApp.GrouponOrder.getSalePrice())+"X"+myApp.GrouponOrder.getBookingNums()+")");// 提示
        }else{
        	all_price.setText(GrouponListAdapter.tranPrice("￥"+(myApp.GrouponOrder.getSalePrice()*myApp.GrouponOrder.getBookingNums()+myApp.GrouponOrder.getExpressFee())));// 总价
	        all_price_hint.setText("("+GrouponListAdapter.tranPrice("￥"+myApp.GrouponOrder.getSalePrice())+"X"+myApp.GrouponOrder.getBookingNums()+"+"+myApp.GrouponOrder.getExpressFee()+"快递费)");// 提示
        }
		
		
		
		// 系统配置
		cardid = PC_SYS_CONFIG.getConfValue(GrouponPayActivity.this, "DEFAULT_CREDIT_CARD", "");	// 默认信用卡
		// Must run after the views are bound, since it writes into credit_card_info and
		// card_id_pre.
		getCreditcard();
		
		// 信用卡说明
		help.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				try {
					// Any failure while building the CVV help dialog is swallowed, so the tap then
					// does nothing.
					ImageView image = new ImageView(GrouponPayActivity.this);	// 信用卡说明图片
					image.setImageResource(R.drawable.cvv);
					AlertDialog.Builder builder = new AlertDialog.Builder(GrouponPayActivity.this);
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
				// The chooser receives the current card id and mode 1; its answer returns through
				// onActivityResult under request code 0.
				myBundelForName.putString("cardid",cardid);// 信用卡号
		 		myBundelForName.putInt("type",1);// 进入方式
				intent.putExtras(myBundelForName);
				
				// 判断是否有信用卡
				if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
					// With at least one stored card the list screen opens; with none the user goes
					// straight to adding a card.
					intent.setClass(GrouponPayActivity.this, UserCreditCardActivity.class);
				}else{
					intent.setClass(GrouponPayActivity.this, UserCreditcardAddActivity.class);
				}
				
				startActivityForResult(intent, 0);
				
			}
			
		});
		
       // 下一步
       sure.setOnClickListener(new View.OnClickListener()
       {
		
			public void onClick(View v) {
				
				
				
				// Checked because the screen can be reached with no stored card at all.
				if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
					Android.EMsgDlg(GrouponPayActivity.this,"请选择信用卡");
				}else{
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					
					// The stored value is passed on, and the submit screen uses it as its lookup
					// key; the last four digits and the CVV go as typed, trimmed and unvalidated.
					myBundelForName.putString("cardid",creditcard.getCREDITCARDNUMBER());// 信用卡号
					myBundelForName.putString("cardid4bit",card_id.getText().toString().trim());// 信用卡后四位号
					myBundelForName.putString("identifier",identifier.getText().toString().trim());// 信用卡CVV码
					
					intent.putExtras(myBundelForName);
					intent.setClass(GrouponPayActivity.this, GrouponOrderSubmitActivity.class);
					startActivity(intent);
				}
				
			
			}
		});
	}
	
	// 获取个人信用卡
	private void getCreditcard(){
		// Looks up the saved default with an escaped equality query; if nothing matches, the first
		// row from the always-true condition is used and its number becomes cardid.
		creditcard = new CREDITCARDINFO(this, "CREDITCARDNUMBER="+DatabaseUtils.sqlEscapeString(String.valueOf(cardid)));// 指定信用卡
		// 取第一条记录
		if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
			creditcard = new CREDITCARDINFO(this, "1=1");
			cardid = creditcard.getCREDITCARDNUMBER();// 默认信用卡号
		}
		if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
			String str = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());//取信用卡号，并解密 
			credit_card_info.setText(creditcard.getHOLDERNAME()+"   	"+creditcard.getCREDITCARDTYPENAME());
			// Shows the first four characters, then the middle passed through creditcard.toStar,
			// then the two characters before the last four; the last four are left out. For 16
			// characters this is 0–3, 4–9 starred, then 10–11. The decrypted number needs at least
			// ten characters for these substrings.
			card_id_pre.setText(str.substring(0,4)+creditcard.toStar(str.substring(4,str.length()-6))+str.substring(str.length()-6,str.length()-4));// *****
		}else{								// 无信用卡
			credit_card_info.setText("无信用卡，请按‘选择’进行新增");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled choice keeps the current card; a confirmed one must carry a cardid extra.
		if (resultCode == Activity.RESULT_OK){
			cardid = data.getExtras().getString("cardid");//信用卡号
			// Saved before reloading so the chosen card is also the default the next time the
			// screen opens.
			PC_SYS_CONFIG.setConfValue(GrouponPayActivity.this, "DEFAULT_CREDIT_CARD", cardid);// 保存默认信用卡
			getCreditcard();
		}
	}
	
}

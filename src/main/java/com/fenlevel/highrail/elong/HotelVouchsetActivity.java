/*
 * Lets the user pick a stored credit card to guarantee a hotel room and returns the card, the
 * typed last four digits and the verification code to the caller. On creation it shows the vouch
 * description of myApp.curr_room, reads the default card id from config and loads that card
 * through getCreditcard, falling back to any stored card. The select button opens the card list,
 * or the add screen when there is no card; the returned id becomes the default and the card is
 * reloaded. The sure button returns the result directly, while checkCard verifies the card on a
 * worker thread and lets mHandler return the same extras on success.
 */
package com.fenlevel.highrail.elong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserCreditCardActivity;
import com.fenlevel.highrail.UserCreditcardAddActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.VerifyCreditCardReq;
import com.fenlevel.highrail.elong.pojo.VerifyCreditCardResp;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

import java.text.DateFormat;
import java.util.Date;

/**
 * 酒店担保
 */
public class HotelVouchsetActivity extends ParentActivity {
	TextView hotel_vouch_note;
	TextView creditcard_select;
	TextView credit_card_info;
	EditText card_id;
	EditText identifier;
	TextView sure;
	TextView help;
	TextView card_id_pre;

	/**
	 * Key of the chosen card: read from DEFAULT_CREDIT_CARD, then replaced by the fallback card or
	 * the picker's result.
	 */
	String cardid;
	/**
	 * Throughout, a number that wwpublic.ss turns into a single space counts as "no card".
	 */
	CREDITCARDINFO creditcard;
	ProgressDialog progress;
	/**
	 * Written by the worker thread in checkCard and read by mHandler after message -2.
	 */
	VerifyCreditCardResp resp2;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_vouchset);
		setTitle(R.string.title_hotel_vouch);
		sure = (TextView) findViewById(R.id.sure);
		hotel_vouch_note = (TextView) findViewById(R.id.hotel_vouch_note);
		creditcard_select = (TextView) findViewById(R.id.creditcard_select);
		credit_card_info = (TextView) findViewById(R.id.credit_card_info);
		card_id_pre = (TextView) findViewById(R.id.card_id_pre);
		help = (TextView) findViewById(R.id.help);
		card_id = (EditText)findViewById(R.id.card_id);
		identifier = (EditText)findViewById(R.id.identifier);

		// Requires myApp.curr_room to be set and to have a vouch set; otherwise this line throws
		// NullPointerException.
		hotel_vouch_note.setText(myApp.curr_room.getVouchSet().getDescrition());
		cardid = PC_SYS_CONFIG.getConfValue(this, "DEFAULT_CREDIT_CARD", "");
		getCreditcard();
		
		// Shows the CVV hint image in a dialog, and any exception while building it is ignored.
		help.setOnClickListener(new View.OnClickListener() { //帮助
			public void onClick(View v) {
				try {
					ImageView image = new ImageView(HotelVouchsetActivity.this);
					image.setImageResource(R.drawable.cvv);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HotelVouchsetActivity.this);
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
					builder.create().show();
				} catch (Exception e) {
				}
			}
		});
		creditcard_select.setOnClickListener(new View.OnClickListener() { //选择信用卡
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();

				myBundelForName.putString("cardid", cardid);
				myBundelForName.putInt("type", 1);
				intent.putExtras(myBundelForName);
				// Sends the current cardid with type 1 to the list screen when a card exists,
				// otherwise to the add screen; the result comes back with request code 0.
				if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")) {
					intent.setClass(HotelVouchsetActivity.this, UserCreditCardActivity.class);
				} else {
					intent.setClass(HotelVouchsetActivity.this, UserCreditcardAddActivity.class);
				}
				startActivityForResult(intent, 0);
			}
		});
		sure.setOnClickListener(new View.OnClickListener() { //返回
			public void onClick(View v) {
				// Only requires that a card is chosen; the typed digits and code are returned as
				// typed, without being checked.
				if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")) {
		            Android.EMsgDlg(HotelVouchsetActivity.this, "请选择信用卡");
				} else {
					Intent backIntent = new Intent();
					Bundle myBundelForName = new Bundle();
					myBundelForName.putString("cardid", creditcard.getCREDITCARDNUMBER()); //加密的卡号
					myBundelForName.putString("cardid4bit", card_id.getText().toString().trim()); //返回的4位卡号
					myBundelForName.putString("identifier", identifier.getText().toString().trim()); //验证码
					backIntent.putExtras(myBundelForName);
					setResult(RESULT_OK, backIntent);
					finish(); 
				}
			}
		});
	}

	private void getCreditcard() {
		// cardid is quoted with sqlEscapeString before it is placed in the condition text.
		creditcard = new CREDITCARDINFO(this, "CREDITCARDNUMBER=" + DatabaseUtils.sqlEscapeString(String.valueOf(cardid)));
		if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")) {
			//如果默认信用卡不存在，另取一张
			creditcard = new CREDITCARDINFO(this, "1=1");	
			cardid = creditcard.getCREDITCARDNUMBER();
		}
		if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")) {
			String dec = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());
			credit_card_info.setText(creditcard.getHOLDERNAME()+"   \t"+ creditcard.getCREDITCARDTYPENAME());
			// Masks the decrypted number. For "1234567890123456" this shows "1234", then toStar of
			// "567890", then "12"; the last four digits are left for the user to type. A number
			// shorter than ten characters makes substring throw.
			card_id_pre.setText(dec.substring(0, 4) +
								creditcard.toStar(dec.substring(4, dec.length()-6)) +
								dec.substring(dec.length()-6, dec.length()-4));
		} else {
			credit_card_info.setText("无信用卡，请按‘选择’进行新增");
		}
	}
	
	/**
	 * Only RESULT_OK changes anything. The returned cardid is saved as the default and the card is
	 * reloaded; data must carry extras with "cardid".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    super.onActivityResult(requestCode, resultCode, data); 
	    if (resultCode == RESULT_OK) {
		    cardid = data.getExtras().getString("cardid");
		    PC_SYS_CONFIG.setConfValue(this, "DEFAULT_CREDIT_CARD", cardid);
	    	getCreditcard();
	    }
	}

	/**
	 * Rebuilds the full number from the stored one without its last four digits plus the four
	 * typed digits, then encrypts it again. For stored "1234567890123456" and typed "3456", the
	 * original number is sent. The worker always posts -2, even after an exception, so the
	 * progress dialog is dismissed. When the call throws before assignment, resp2 is not set.
	 */
	private void checkCard() {
		progress = Android.runningDlg(this, "正在验证信用卡...");
		new Thread() {
			public void run() {
				try {
					VerifyCreditCardReq req = new VerifyCreditCardReq();
					String dec = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());
					String input = CallELong.encryptAndEncoding(dec.substring(0, dec.length()-4) + 
							card_id.getText().toString().trim());
					req.setCreditCardNo(input);
					req.setVerifyCode(identifier.getText().toString().trim());

					Gson gson;
					String ss;
					GsonBuilder gsonBuilder = new GsonBuilder();
					gson = gsonBuilder.registerTypeAdapter(Date.class,
							new DateSerializerUtils()).setDateFormat(
							DateFormat.LONG).create();
					
					ss = gson.toJson(req);
					ss = CallELong.eLongApi("MyElong.aspx", "VerifyCreditCard", ss);
					
					gson = gsonBuilder.registerTypeAdapter(Date.class,
							new DateDeserializerUtils()).setDateFormat(
							DateFormat.LONG).create();
					resp2 = gson.fromJson(ss, VerifyCreditCardResp.class);
				} catch (Exception e) {
					e.printStackTrace();

				}
				SrvProxy.sendMsg(mHandler, -2);
			}
		}.start();
	}

	//从子线程中返回主程序界面
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
			} else if (msg.what == -2) {
				progress.dismiss();
				if (resp2 != null) {
					if (resp2.isError()) {
			            Android.EMsgDlg(HotelVouchsetActivity.this, resp2.getErrorMessage());
					} else {
						if (!resp2.isValid()) {
				            Android.EMsgDlg(HotelVouchsetActivity.this, "无效的信用卡");
						} else {
				        	Toast.makeText(HotelVouchsetActivity.this, "信用卡验证成功", Toast.LENGTH_SHORT).show();
				        	Intent backIntent = new Intent();
							Bundle myBundelForName = new Bundle();
							myBundelForName.putString("cardid", creditcard.getCREDITCARDNUMBER());
							myBundelForName.putString("cardid4bit", card_id.getText().toString().trim()); //返回的4位卡号
							myBundelForName.putString("identifier", identifier.getText().toString().trim()); //验证码
							backIntent.putExtras(myBundelForName);
							setResult(RESULT_OK, backIntent);
							finish(); 
						}
					}
				} else {
		            Android.EMsgDlg(HotelVouchsetActivity.this, "信用卡验证异常");
				}
			}
		}
	};

	/**
	 * Back returns RESULT_OK with empty strings rather than a cancel code, so the caller sees an
	 * empty cardid. The method returns false after finish; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent();
			Bundle myBundelForName = new Bundle();
			myBundelForName.putString("cardid", "");
			myBundelForName.putString("cardid4bit", ""); //返回的4位卡号
			myBundelForName.putString("identifier", ""); //验证码
			backIntent.putExtras(myBundelForName);
			setResult(RESULT_OK, backIntent);
			finish(); 
			result=false;
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

/*
 * Lets the user add a new credit card or edit a stored one, and offers an online check of the
 * card. onCreate loads any saved record matching the "cardid" extra. If one exists, the screen
 * switches to edit mode with the number, verification code and issuer locked. It then starts a
 * background fetch of the issuer list. Two worker threads call the remote API and store the parsed
 * response in a field, then post a message that mHandler handles on the UI thread. Submitting
 * validates the form, inserts or updates the record, and returns the stored card number to the
 * caller with RESULT_OK.
 */
package com.fenlevel.highrail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetCreditCardTypeReq;
import com.fenlevel.highrail.elong.pojo.GetCreditCardTypeResp;
import com.fenlevel.highrail.elong.pojo.VerifyCreditCardReq;
import com.fenlevel.highrail.elong.pojo.VerifyCreditCardResp;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

import java.text.DateFormat;
import java.util.Date;

public class UserCreditcardAddActivity extends ParentActivity{

	EditText card_id;
	EditText alidity_year;
	EditText alidity_month;
	EditText identifier;
	EditText cardholder;
	EditText id_num;
	CodeSpinner card_issuer;
	CodeSpinner id_type;
	CREDITCARDINFO creditcard;

	/**
	 * Stays "" when the intent has no extras, because the NullPointerException is caught. It
	 * becomes null when extras exist without a "cardid" key.
	 */
	String cardid="";
	/**
	 * Set to false in onCreate when a stored record is found. It then chooses update over insert
	 * on submit and disables the cancel (verify) button.
	 */
	boolean ifNew=true;
	ProgressDialog progress;

	/**
	 * Fallback issuer list used when the remote list cannot be built: "TEXTLIST:" followed by
	 * code|name| pairs, the format card_issuer.setListSQL receives.
	 */
	final String CREDITCARDTYPE="TEXTLIST:1|招商银行|4|中国建设银行|3|中国工商银行|2|中国银行|10|交通银行|5|中信银行|6|广发银行|21|中国民生银行|8|兴业银行|22|上海浦东发展银行|9|中国光大银行|28|中国农业银行|23|平安银行|7|深圳发展银行|24|北京银行|26|上海银行|25|华夏银行|27|中国邮政储蓄银行|29|宁波银行|11|VISA|12|MASTERCARD|13|AMEX|15|JCB|";
	/**
	 * Written by the worker thread and read by mHandler after the -1 message.
	 */
	GetCreditCardTypeResp cardTypeResp;
	VerifyCreditCardResp verifyResp;

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_creditcard_add);
		setTitle(R.string.title_user_credit_card);

		try{
			Intent intent = getIntent(); 
			cardid=intent.getExtras().getString("cardid");
		} catch(Exception e){
			e.printStackTrace();
		}
		
		card_id = (EditText)findViewById(R.id.card_id);
		alidity_year = (EditText)findViewById(R.id.alidity_year);
		alidity_month = (EditText)findViewById(R.id.alidity_month);
		identifier = (EditText)findViewById(R.id.identifier);
		cardholder = (EditText)findViewById(R.id.cardholder);
		id_num = (EditText)findViewById(R.id.id_num);
		card_issuer = (CodeSpinner)findViewById(R.id.card_issuer);
		id_type = (CodeSpinner)findViewById(R.id.id_type);

		// Doubling single quotes keeps the number inside the quoted condition below; a null cardid
		// is passed on unchanged.
		String safeCardid = cardid == null ? null : cardid.replace("'", "''");
		creditcard=new CREDITCARDINFO(this,"CREDITCARDNUMBER='"+safeCardid+"'");
		
		// Edit mode is entered only when wwpublic.ss of the loaded number differs from a single
		// space, case ignored.
		if (!wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
			ifNew=false;
			card_id.setEnabled(false);
			identifier.setEnabled(false);
			card_issuer.setEnabled(false);
			
			String dec=CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());
			
			// The stored number is decrypted and its last 8 characters go through toStar. For a
			// 16-character number, the first 8 show as decrypted.
			card_id.setText(dec.substring(0,dec.length()-8)+ creditcard.toStar(dec.substring(dec.length()-8)));
			alidity_year.setText(creditcard.getEXPIREYEAR());
			alidity_month.setText(creditcard.getEXPIREMONTH());
			identifier.setText(creditcard.toStar(creditcard.getVERIFYCODE()));
			cardholder.setText(creditcard.getHOLDERNAME());
			id_num.setText(creditcard.getCERTIFICATENUMBER());
			id_type.setCode(creditcard.getCERTIFICATETYPE());
		}

		/*
		 * 输入提示
		 */
		TextView help=(TextView)findViewById(R.id.help);
		help.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				try{ 
					ImageView image = new ImageView(UserCreditcardAddActivity.this);
					//调用ImageView对象的setImageResource()方法设置显示图片
					image.setImageResource(R.drawable.card_hint);
					AlertDialog.Builder builder = new AlertDialog.Builder(UserCreditcardAddActivity.this); 
					builder.setTitle("卡号和有效期输入提示"); 
					builder.setIcon(R.drawable.dlginfor); 
					builder.setView(image);
					builder.setPositiveButton(R.string.btn_sure, 
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					builder.create().show(); 
				} catch (Exception e){
				}
			}
		});

		/*
		 * 提交确认
		 */
		TextView sure=(TextView)findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				//验证卡号
				if (wwpublic.ss(card_id.getText().toString().trim()).length()!=16){
					Android.EMsgDlg(UserCreditcardAddActivity.this, "信用卡号码位数不正确（应为16位）");
					card_id.requestFocus();
					return;
				}
				//年份统一为4位
				if (alidity_year.getText().toString().trim().length()==2){
					alidity_year.setText("20"+alidity_year.getText().toString().trim());
				}
				creditcard.setEXPIREYEAR(alidity_year.getText().toString().trim());
				creditcard.setEXPIREMONTH(alidity_month.getText().toString().trim());
				//判断有效期是否正确
				try{
					int ii=Integer.parseInt(creditcard.getEXPIREYEAR());
					// Years outside 2011 to 2100, or text that does not parse, show the same error
					// and stop the submit.
					if(ii>2100 || ii<2011) {
						Android.EMsgDlg(UserCreditcardAddActivity.this, "有效期年份不正确");
						alidity_year.requestFocus();
						return;
					}
				} catch(Exception e){
					Android.EMsgDlg(UserCreditcardAddActivity.this, "有效期年份不正确");
					alidity_year.requestFocus();
					return;
				}
				try{
					int ii=Integer.parseInt(creditcard.getEXPIREMONTH());
					// Months must parse to 1 through 12; anything else stops the submit.
					if(ii>12 || ii<1) {
						Android.EMsgDlg(UserCreditcardAddActivity.this, "有效期月份不正确");
						alidity_month.requestFocus();
						return;
					}
				} catch(Exception e){
					Android.EMsgDlg(UserCreditcardAddActivity.this, "有效期月份不正确");
					alidity_month.requestFocus();
					return;
				}

				//开户银行 和 验证码 不需要
				//验证持卡人
				if (wwpublic.ss(cardholder.getText().toString().trim()).equalsIgnoreCase(" ")){
					Android.EMsgDlg(UserCreditcardAddActivity.this, "持卡人不正确");
					cardholder.requestFocus();
					return;
				}
				String idtype=id_type.getCode();
				String idnum=id_num.getText().toString();
				// Only id type code "0" has a length rule: the untrimmed id number must be 15 or
				// 18 characters long. Other types accept any value.
				if ("0".equalsIgnoreCase(wwpublic.ss(idtype))){
					if (idnum.length()!=15 && idnum.length()!=18){
						Android.EMsgDlg(UserCreditcardAddActivity.this, "身份证号码位数不正确");
						id_num.requestFocus();
						return;
					}
				}
				
				// These fields are saved in both branches. On update, the number, verification
				// code and issuer are left as loaded, since their views are disabled.
				creditcard.setHOLDERNAME(cardholder.getText().toString().trim());
				creditcard.setCERTIFICATENUMBER(id_num.getText().toString().trim());
				creditcard.setCERTIFICATETYPE(id_type.getCode());

				if (ifNew){
					creditcard.setCREDITCARDTYPE(card_issuer.getCode());
					creditcard.setCREDITCARDTYPENAME(card_issuer.getName());

					String ss= card_id.getText().toString().trim();
					// Only the last 4 characters go through toStar before encryption. For
					// "1234567812345678", "123456781234" is kept and "5678" is passed to toStar.
					ss=ss.substring(0,ss.length()-4)+  creditcard.toStar(ss.substring(ss.length()-4));
					String enc=CallELong.encryptAndEncoding(ss);
					creditcard.setCREDITCARDNUMBER(enc);
					
					ss= creditcard.toStar(identifier.getText().toString().trim());
					creditcard.setVERIFYCODE(ss);
					creditcard.insert();
				} else{
					creditcard.update();
				}
				Intent i = new Intent();
				Bundle myBundelForName = new Bundle();
				// The extra carries the stored, encrypted number, the same form used as the lookup
				// key when this screen is opened with "cardid".
				myBundelForName.putString("cardid", creditcard.getCREDITCARDNUMBER());
				i.putExtras(myBundelForName);
				setResult(RESULT_OK,i);
				finish();
			}
		});

		/*
		 * 取消按钮：验证信用卡
		 */
		TextView cancel=(TextView)findViewById(R.id.cancel);
		// Verification is only offered for a new card. An existing card's number is only available
		// in masked form here.
		if (!ifNew) cancel.setEnabled(false);
		cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				checkCard();
			}
		});

		// Runs last, after creditcard and card_issuer are set, because the -1 handler reads both.
		getCardTypeList();
	}

	/**
	 * What 'what' means here: -1 means the issuer list request ended, -2 means verification ended.
	 * Worker threads fill cardTypeResp/verifyResp before posting.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Each branch dismisses whichever progress dialog was opened last; both requests share
			// the progress field.
			if (msg.what==-1){
				progress.dismiss();
				String ss="TEXTLIST:";
				try{
					// Builds "TEXTLIST:id|name|..." in the same format as CREDITCARDTYPE. Any
					// exception, including a null cardTypeResp, falls back to that built-in list.
					for (int i=0;i<cardTypeResp.getCreditCardTypeList().size();i++){
						String s1 = cardTypeResp.getCreditCardTypeList().get(i).getId();
						String s2 = cardTypeResp.getCreditCardTypeList().get(i).getName();
						ss=ss + s1 + "|" + s2 + "|";
					}
				} catch (Exception e){
					ss=CREDITCARDTYPE;
				}
				card_issuer.setListSQL(ss);
				// The saved issuer code is reselected on the newly loaded list. For a new card,
				// this is whatever the empty record holds.
				card_issuer.setCode(creditcard.getCREDITCARDTYPE());
			} else if (msg.what==-2){
				progress.dismiss();
				// A null response means the request, the API call or parsing failed. Otherwise an
				// error message, an invalid result or a success toast is shown in that order of
				// checks.
				if (verifyResp!=null){
					if (verifyResp.isError()){
						Android.EMsgDlg(UserCreditcardAddActivity.this,verifyResp.getErrorMessage());
					} else{
						if (!verifyResp.isValid()){
							Android.EMsgDlg(UserCreditcardAddActivity.this,"无效的信用卡");
						} else{
							Toast.makeText(UserCreditcardAddActivity.this, "信用卡验证成功",Toast.LENGTH_SHORT).show();
						}
					}
				} else{
					Android.EMsgDlg(UserCreditcardAddActivity.this,"信用卡验证异常");
				}
			}
		};
	};

	/**
	 * Opens a progress dialog and fetches issuers on a worker thread. The request is serialized
	 * with Gson using the date serializer. The same builder then gets the date deserializer before
	 * parsing the reply into cardTypeResp.
	 */
	private void getCardTypeList() {
		progress=Android.runningDlg(this,"正在取得开户行列表...");
		new Thread() {
			public void run() {
				try{
					GetCreditCardTypeReq req=new GetCreditCardTypeReq();
					//使用GSON包对象转换JSON
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson gson=gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
					String ss=gson.toJson(req);

					//取得数据
					String sss=CallELong.eLongApi("MyElong.aspx", "GetCreditCardType", ss);

					gson=gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
					cardTypeResp=gson.fromJson(sss, GetCreditCardTypeResp.class);
				} catch (Exception e){
					e.printStackTrace();					
				}
				// Sent even when the call fails, so the dialog is always dismissed and the
				// built-in list is used.
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}
	
	/**
	 * Encrypts the full card number as typed, not a masked copy. It sends it with the verification
	 * code as entered, so verification reflects the form, not the saved record.
	 */
	private void checkCard() {
		progress=Android.runningDlg(this,"正在验证信用卡...");
		new Thread() {
			public void run() {
				// Cleared first so a result from an earlier check cannot be shown if this one
				// fails.
				verifyResp=null;
				try{
					VerifyCreditCardReq req=new VerifyCreditCardReq();
					//加密
					String input=CallELong.encryptAndEncoding(card_id.getText().toString().trim());
					req.setCreditCardNo(input);
					req.setVerifyCode(identifier.getText().toString().trim());
					//使用GSON包对象转换JSON
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson gson=gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
					String ss=gson.toJson(req);

					//取得数据
					String sss=CallELong.eLongApi("MyElong.aspx", "VerifyCreditCard", ss);

					gson=gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
					verifyResp=gson.fromJson(sss, VerifyCreditCardResp.class);
				} catch (Exception e){
					e.printStackTrace();					
				}
				// Posted even after an exception; a null verifyResp then shows the generic verification
				// error.
				SrvProxy.sendMsg(mHandler, -2);
			}
		}.start();
	}


}

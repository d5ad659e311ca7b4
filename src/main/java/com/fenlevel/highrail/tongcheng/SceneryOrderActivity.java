/*
 * Shows the booking form for the scenery and ticket type held in myApp, checks the entered
 * contacts, and submits an XML order body on a background thread. The sure listener saves the
 * contact into the local account table if none is stored yet, opens a progress dialog and starts
 * the thread. The thread stores the result in the order field and then always posts message -1 to
 * mHandler. On the main thread, mHandler reads that field: on success it records the order locally
 * as a COMMORDER row and enables show_order, which opens the user's scenery order list. cal1 and
 * df drive the travel-date field through updateDate.
 */
package com.fenlevel.highrail.tongcheng;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TrainTimeQueryActivity;
import com.fenlevel.highrail.UserSceneryOrderActivity;
import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pojo.COMMORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.tongcheng.pojo.SubmitOrder;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**景点订票页面
 */
public class SceneryOrderActivity extends ParentActivity {
	EditText scenery_name;
	EditText scenery_phone;
	EditText customer_name;
	EditText customer_phone;
	TextView sure;
	TextView show_order;
	TextView ticket_info;
	TextView room_delete;
	TextView room_count;
	TextView room_add;
	EditText checkin_date;
	/**
	 * Number of tickets ordered, kept between 1 and 100 by the minus and plus buttons and sent as
	 * ticketNumber.
	 */
	int roomcount = 1;
	ACCOUNT account;
	/**
	 * Written by the submit thread and read by mHandler after message -1; it stays null if the
	 * first submission throws before returning.
	 */
	SubmitOrder order;
	/**
	 * Both coordinates stay null when the launching intent has no extras, because the exception is
	 * caught and ignored.
	 */
	String latitude;// 纬度
	String longitude;// 经度
	/**
	 * Created in the sure handler before the thread starts, so mHandler can dismiss it.
	 */
	ProgressDialog progress;
	SimpleDateFormat df;
    /**
     * Selected travel date; it starts at tomorrow and is changed only by listener1.
     */
    Calendar cal1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_order);
		setTitle(R.string.title_hotel_order);
		
		// 进行友盟页面统计
		MobclickAgent.onResume(this);

		// A missing extras bundle makes getExtras return null, and the NullPointerException is
		// caught so the screen still opens.
		try {
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			latitude = myBundle.getString("latitude");
			longitude = myBundle.getString("longitude");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		sure = (TextView) findViewById(R.id.sure);
		show_order = (TextView) findViewById(R.id.show_order);
		ticket_info = (TextView) findViewById(R.id.ticket_info);
		room_delete = (TextView) findViewById(R.id.room_delete);
		room_count = (TextView) findViewById(R.id.room_count);
		room_add = (TextView) findViewById(R.id.room_add);

		checkin_date = (EditText) findViewById(R.id.checkin_date);
		scenery_name = (EditText) findViewById(R.id.scenery_name);
		scenery_phone = (EditText) findViewById(R.id.scenery_phone);

		customer_name = (EditText) findViewById(R.id.customer_name);
		customer_phone = (EditText) findViewById(R.id.customer_phone);

		show_order.setEnabled(false);
		// Builds two lines, the scenery name and then the ticket name followed by "/" and the
		// amount in yuan; myApp.scenery and myApp.ticketType must already be set.
		ticket_info.setText(new StringBuilder().append(
				myApp.scenery.getSceneryName()).append("\n").append(
				myApp.ticketType.getTicketTypeName()).append("/").append(
				myApp.ticketType.getAmount()).append("元").toString());
		cal1 = Calendar.getInstance();
		// For example, opening the form on the 30th of a 30-day month gives the 1st of the next
		// month, because Calendar.add rolls over.
		cal1.add(Calendar.DATE, 1);
		df = new SimpleDateFormat("yyyy-MM-dd");
		updateDate();

		// Gaining focus and clicking both open the picker, so the first tap on an unfocused field
		// also opens it.
		checkin_date
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					public void onFocusChange(View arg0, boolean arg1) {
						if (arg1) {
							new DatePickerDialog(SceneryOrderActivity.this,
									listener1, cal1.get(Calendar.YEAR), cal1
											.get(Calendar.MONTH), cal1
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					}
				});
		checkin_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(SceneryOrderActivity.this, listener1, cal1
						.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1
						.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		// 获取本地账号信息
		account = new ACCOUNT(this, "1=1");
		// The stored name and mobile fill both the traveler fields and the contact fields, but
		// only when wwpublic.ss of the USERID does not equal " ".
		if (!wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
			customer_name.setText(account.getUSERNAME());
			customer_phone.setText(account.getMOBILENO());
			scenery_name.setText(account.getUSERNAME());
			scenery_phone.setText(account.getMOBILENO());
		}

		room_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clicking minus at 1 does nothing, so the count never drops below one.
				if (roomcount > 1) {
					roomcount--;
					room_count.setText(String.valueOf(roomcount));
				}
			}
		});
		room_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (roomcount < 100) {
					roomcount++;
					room_count.setText(String.valueOf(roomcount));
				}
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in this order and stop at the first failure, which moves focus to the
				// field at fault.
				if ("".equalsIgnoreCase(scenery_name.getText().toString()
						.trim())) {
					Android.EMsgDlg(SceneryOrderActivity.this, "请录入出游人姓名");
					scenery_name.requestFocus();
					return;
				}
				if ("".equalsIgnoreCase(scenery_phone.getText().toString()
						.trim())) {
					Android.EMsgDlg(SceneryOrderActivity.this, "请录入出游人手机号码");
					scenery_phone.requestFocus();
					return;
				}
				// Only the length is checked, so a 10-character entry is rejected and any 11
				// characters pass.
				if (scenery_phone.getText().toString().trim().length() != 11) {
					Android.EMsgDlg(SceneryOrderActivity.this, "出游人手机号码不正确");
					scenery_phone.requestFocus();
					return;
				}
				if ("".equalsIgnoreCase(customer_name.getText().toString()
						.trim())) {
					Android.EMsgDlg(SceneryOrderActivity.this, "请录入联系人姓名");
					customer_name.requestFocus();
					return;
				}
				if ("".equalsIgnoreCase(customer_phone.getText().toString()
						.trim())) {
					Android.EMsgDlg(SceneryOrderActivity.this, "请录入联系人手机号码");
					customer_phone.requestFocus();
					return;
				}
				if (customer_phone.getText().toString().trim().length() != 11) {
					Android.EMsgDlg(SceneryOrderActivity.this, "联系人手机号码不正确");
					customer_phone.requestFocus();
					return;
				}

				// 将客户信息保存到用户账号表中
				if (wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
					try {
						account.setUSERID("1");
						account.setUSERNAME(customer_name.getText().toString()
								.trim());
						account
								.setMOBILENO(customer_phone.getText().toString()
										.trim());
						account.insert();
					} catch (Exception e) {
					}
				}

				progress = Android.runningDlg(SceneryOrderActivity.this,
						"正在提交订单...");
				new Thread() {
					public void run() {
						try {
							// User-entered text goes through xmlEscape so characters such as "<"
							// cannot break the body's tags. The IDs and the count are numbers and
							// are appended as they are.
							String body = new StringBuilder()
									.append("<body><bookingIP>").append(
											SrvProxy.getLocalIpAddress())
									.append("</bookingIP>")
									.append("<sceneryId>").append(
											myApp.scenery.getSceneryId())
									.append("</sceneryId>")
									.append(
											"<bookingName>"
													+ xmlEscape(customer_name.getText()
															.toString().trim())
													+ "</bookingName>")
									.append(
											"<bookingMobile>"
													+ xmlEscape(customer_phone.getText()
															.toString().trim())
													+ "</bookingMobile>")
									.append(
											"<travelerName>"
													+ xmlEscape(scenery_name.getText()
															.toString().trim())
													+ "</travelerName>")
									.append(
											"<travelerMobile>"
													+ xmlEscape(scenery_phone.getText()
															.toString().trim())
													+ "</travelerMobile>")
									.append(
											"<travelDate>"
													+ xmlEscape(checkin_date.getText()
															.toString()
															.replace("(今天)", "")
															.replace("(明天)", "")
															.trim())
													+ "</travelDate>")
									.append("<ticketNumber>")
									.append(roomcount).append(
											"</ticketNumber>").append(
											"<ticketPriceId>").append(
											myApp.ticketType.getTicketTypeId())
									.append("</ticketPriceId>").append(
											"<refId>YOUR_REF_ID</refId>").append(
											"<remark>无</remark></body>")
									.toString();
							order = SubmitOrder.submitOrder(body);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs whether or not submitOrder threw, so the progress dialog is always
						// dismissed.
						SrvProxy.sendMsg(mHandler, -1);
					}
				}.start();
			}
		});

		show_order.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SceneryOrderActivity.this,
						UserSceneryOrderActivity.class);
				startActivity(intent);
			}
		});
	}

	// 转义XML特殊字符
	private static String xmlEscape(String s) {
		// The ampersand must be replaced first. Otherwise "<" would become "&lt;" and then
		// "&amp;lt;". For example, "a<b&c" becomes "a&lt;b&amp;c".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				progress.dismiss();
				// The submit button is disabled after any reply, whether it succeeds or fails.
				sure.setEnabled(false);
				if (order == null) {
					Android.EMsgDlg(SceneryOrderActivity.this, "提交订单失败：返回为空");
				} else if (!order.getRspCode().equalsIgnoreCase("0000")) {
					Android.EMsgDlg(SceneryOrderActivity.this, "提交订单失败:"
							+ order.getRspDesc());
				} else {// 提交订单成功将订单数据存入本地
					try {
						MobclickAgent.onEvent(SceneryOrderActivity.this,
								"sceneryorder");
					} catch (Exception e) {
					}
					show_order.setEnabled(true);
					COMMORDER ordersubmit = new COMMORDER(SceneryOrderActivity.this);
					// Columns A1 to A12 store the fields listed in the trailing comments, and the
					// date is stripped the same way as in the request body.
					ordersubmit.setORDERNO(String.valueOf(order.getOrderSerialId()));
					ordersubmit.setORDER_TYPE("scenery");
					ordersubmit.setA1(String.valueOf(myApp.scenery.getSceneryId()));// 景区ID
					ordersubmit.setA2(myApp.scenery.getSceneryName());// 景区名称
					ordersubmit.setA3(myApp.ticketType.getTicketTypeName());// 规格名称
					ordersubmit.setA4(String.valueOf(myApp.ticketType.getAmount()));// 规格售价
					ordersubmit.setA5(customer_name.getText().toString().trim());// 联系人姓名
					ordersubmit.setA6(customer_phone.getText().toString()
							.trim());// 联系人手机
					ordersubmit.setA7(scenery_name.getText().toString()
							.trim());//旅客姓名
					ordersubmit.setA8(scenery_phone.getText().toString()
							.trim());//旅客手机
					ordersubmit.setA9(checkin_date.getText().toString()
							.replace("(今天)", "").replace("(明天)", "").trim());//出游日期
					ordersubmit.setA10(String.valueOf(roomcount));// 订购数量
					// If the extras lacked coordinates, latitude is null and String.valueOf gives
					// the text "null".
					ordersubmit.setA11(String.valueOf(latitude));// 纬度
					ordersubmit.setA12(String.valueOf(longitude));// 经度
					ordersubmit.insert();
					Android.IMsgDlg(SceneryOrderActivity.this, new StringBuilder().append(
							"	提交订单成功！\n").append("	订单号为：").append(
							order.getOrderSerialId()).append("\n").append(
							"	同程网将会给您发送订单信息的短信;\n").append("	您可以通过用户中心的订单管理查看。")
							.toString());
				}
			}
		}
	};

	/**
	 * DatePicker months are zero-based like Calendar.MONTH, so the picked values go straight into
	 * cal1 before the field is redrawn.
	 */
	private DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			cal1.set(Calendar.YEAR, arg1);
			cal1.set(Calendar.MONTH, arg2);
			cal1.set(Calendar.DAY_OF_MONTH, arg3);
			updateDate();
		}
	};

	private void updateDate() {
		// Shows cal1 in checkin_date in the df format.
		TrainTimeQueryActivity.setDateshow(checkin_date, cal1, df);
	}
	
	@Override
	protected void onDestroy() {
		// 进行友盟页面统计
		MobclickAgent.onPause(this);
		super.onDestroy();
	}
}

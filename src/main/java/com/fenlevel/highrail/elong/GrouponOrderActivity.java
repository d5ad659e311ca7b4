/*
 * Collects the buyer's details for a group-buy order already held in myApp.GrouponOrder, which
 * must be set before onCreate because its sale price is read there. The user picks a quantity, and
 * contact fields are prefilled from the stored account or from the phone's own number. The newest
 * saved address is shown for an optional invoice, and the address screen hands a new addr_id back
 * through onActivityResult. On confirm, the fields are checked, a local account is created if none
 * exists, and everything is copied into myApp.GrouponOrder. GrouponPayActivity is then opened.
 */
package com.fenlevel.highrail.elong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserAboutActivity;
import com.fenlevel.highrail.UserAddrActivity;
import com.fenlevel.highrail.UserAddrAddActivity;
import com.fenlevel.highrail.elong.pojo.GrouponInvoice;
import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.wwpublic;

public class GrouponOrderActivity extends ParentActivity {

	TextView groupon_order_delete;

	TextView groupon_order_count;

	TextView groupon_order_add;

	TextView groupon_order_unitprice;

	TextView groupon_order_totalprice;

	EditText customer_name;

	EditText groupon_order_mobile;

	EditText groupon_order_email;

	CheckBox groupon_order_needinvoice;

	LinearLayout invoice_input_layout;

	EditText invoice_title;

	CodeSpinner invoice_type;

	TextView addr_select;

	TextView address;

	TextView groupon_order_fillin_note;

	FrameLayout groupon_order_fillin_tip;

	TextView groupon_orderfillin_confirm;

	ACCOUNT account;

	String users = "";

	String addr_id = "";

	/**
	 * Number of units ordered. The buttons keep it at 1 or more, and each change recomputes the
	 * total.
	 */
	int roomcount = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_order_fillin);

		setTitle(R.string.title_hotel_order);

		groupon_order_delete = (TextView) findViewById(R.id.groupon_order_delete);
		groupon_order_count = (TextView) findViewById(R.id.groupon_order_count);
		groupon_order_add = (TextView) findViewById(R.id.groupon_order_add);
		groupon_order_unitprice = (TextView) findViewById(R.id.groupon_order_unitprice);
		groupon_order_totalprice = (TextView) findViewById(R.id.groupon_order_totalprice);

		customer_name = (EditText) findViewById(R.id.customer_name);
		groupon_order_mobile = (EditText) findViewById(R.id.groupon_order_mobile);
		groupon_order_email = (EditText) findViewById(R.id.groupon_order_email);

		groupon_order_needinvoice = (CheckBox) findViewById(R.id.groupon_order_needinvoice);
		invoice_input_layout = (LinearLayout) findViewById(R.id.invoice_input_layout);
		invoice_title = (EditText) findViewById(R.id.invoice_title);
		invoice_type = (CodeSpinner) findViewById(R.id.invoice_type);

		addr_select = (TextView) findViewById(R.id.addr_select);
		address = (TextView) findViewById(R.id.address);

		groupon_order_fillin_note = (TextView) findViewById(R.id.groupon_order_fillin_note);
		groupon_order_fillin_tip = (FrameLayout) findViewById(R.id.groupon_order_fillin_tip);
		groupon_orderfillin_confirm = (TextView) findViewById(R.id.groupon_orderfillin_confirm);

		// Starts at one unit, so unit price and total show the same amount.
		roomcount = 1;
		groupon_order_count.setText("1");
		groupon_order_unitprice.setText(GrouponListAdapter.tranPrice("￥"
				+ myApp.GrouponOrder.getSalePrice()));
		groupon_order_totalprice.setText(GrouponListAdapter.tranPrice("￥"
				+ myApp.GrouponOrder.getSalePrice()));
		groupon_order_delete.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The minus button does nothing at 1, so the quantity never drops below 1.
				if (roomcount > 1) {
					roomcount = roomcount - 1;
					groupon_order_count.setText(roomcount + "");
					// Total is sale price times quantity, trimmed at the decimal point: 199.0 × 3
					// gives "￥597.0", shown as "￥597".
					groupon_order_totalprice.setText(GrouponListAdapter
							.tranPrice("￥"
									+ myApp.GrouponOrder.getSalePrice()
									* roomcount));
				}
			}
		});
		groupon_order_add.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				roomcount = roomcount + 1;
				groupon_order_count.setText(roomcount + "");
				groupon_order_totalprice.setText(GrouponListAdapter
						.tranPrice("￥"
								+ myApp.GrouponOrder.getSalePrice()
								* roomcount));
			}
		});

		account = new ACCOUNT(this, "1=1");
		// Prefills from the stored account unless wwpublic.ss of its user id equals a single
		// space. Otherwise it tries the device's line number, and any failure, such as a missing
		// phone permission, leaves the mobile field empty.
		if (!wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
			customer_name.setText(account.getUSERNAME());
			groupon_order_mobile.setText(account.getMOBILENO());
			groupon_order_email.setText(account.getEMAIL());
		} else {
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String tel = tm.getLine1Number();
				groupon_order_mobile.setText(tel);
			} catch (Exception e) {
			}
		}

		// Takes the address with the highest ID. Its id decides which picker screen opens and
		// whether an invoice can be submitted.
		ADDRESS addr = new ADDRESS(this, "1=1 order by ID desc");
		addr_id = addr.getID();
		if (!"".equalsIgnoreCase(addr_id)) {
		}
		address.setText(addr.getNAME() + "/" + addr.getADDRESSCONTENT() + "/"
				+ addr.getPOSTCODE());

		groupon_order_needinvoice
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							invoice_input_layout.setVisibility(View.VISIBLE);
						} else {
							invoice_input_layout.setVisibility(View.GONE);
						}
					}
				});

		addr_select.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("addr_id", addr_id);
				myBundelForName.putInt("type", 1);
				intent.putExtras(myBundelForName);
				// With no saved address the picker goes straight to the add screen, otherwise to
				// the address list. Both are started with request code 1 and type 1.
				if ("".equalsIgnoreCase(addr_id))
					intent.setClass(GrouponOrderActivity.this,
							UserAddrAddActivity.class);
				else
					intent.setClass(GrouponOrderActivity.this,
							UserAddrActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		String grouponInfo = "";
		try {
			Intent intent = getIntent();
			// A missing extras bundle is caught, leaving the note empty.
			grouponInfo = intent.getExtras().getString("grouponinfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		groupon_order_fillin_note.setText(grouponInfo);

		groupon_order_fillin_tip.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				UserAboutActivity.callUserAbout(GrouponOrderActivity.this,
						"groupon.txt", "团购提示");
			}
		});

		groupon_orderfillin_confirm.setOnClickListener(new OnClickListener() {

			// Checks run in order and stop at the first failure: name, mobile present, mobile
			// exactly 11 characters after trimming. Only when an invoice is wanted do the invoice
			// title and a chosen address follow.
			public void onClick(View v) {
				if ("".equalsIgnoreCase(customer_name.getText().toString()
						.trim())) {
					Android.EMsgDlg(GrouponOrderActivity.this, "请录入联系人姓名");
					customer_name.requestFocus();
					return;
				}
				if ("".equalsIgnoreCase(groupon_order_mobile.getText()
						.toString().trim())) {
					Android.EMsgDlg(GrouponOrderActivity.this, "请录入联系人手机号码");
					groupon_order_mobile.requestFocus();
					return;
				}
				if (groupon_order_mobile.getText().toString().trim().length() != 11) {
					Android.EMsgDlg(GrouponOrderActivity.this, "联系人手机号码不正确");
					groupon_order_mobile.requestFocus();
					return;
				}
				if (groupon_order_needinvoice.isChecked()) {
					if ("".equalsIgnoreCase(invoice_title.getText().toString()
							.trim())) {
						Android.EMsgDlg(GrouponOrderActivity.this, "请录入发票抬头");
						return;
					}
					if ("".equalsIgnoreCase(addr_id)) {
						Android.EMsgDlg(GrouponOrderActivity.this,
								"请选择行程单邮寄地址");
						return;
					}
				}

				// With no stored account, inserts one built from the form with user id "1"; insert
				// failures are ignored and do not block the order.
				if (wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
					try {
						account.setUSERID("1");
						account.setUSERNAME(customer_name.getText().toString()
								.trim());
						account.setEMAIL(groupon_order_email.getText()
								.toString().trim());
						account.setMOBILENO(groupon_order_mobile.getText()
								.toString().trim());
						account.insert();
					} catch (Exception e) {
					}
				}

				myApp.GrouponOrder.setBookingNums(roomcount);
				myApp.GrouponOrder.setIsInvoice(groupon_order_needinvoice
						.isChecked());
				// The invoice takes receiver, address and post code from the row matching addr_id,
				// plus the form's title, mobile and spinner type name. Without an invoice, the
				// express fee is set to 0.0.
				if (groupon_order_needinvoice.isChecked()) {
					GrouponInvoice invoice = new GrouponInvoice();
					ADDRESS addr = new ADDRESS(GrouponOrderActivity.this, "ID="
							+ addr_id);
					invoice.setAddress(addr.getADDRESSCONTENT());
					invoice.setInvoiceTitle(invoice_title.getText().toString()
							.trim());
					invoice.setPhone(groupon_order_mobile.getText().toString()
							.trim());
					invoice.setPostCode(addr.getPOSTCODE());
					invoice.setReceiver(addr.getNAME());
					invoice.setType(invoice_type.getName());

					myApp.GrouponOrder.setInvoice(invoice);
				} else
					myApp.GrouponOrder.setExpressFee(0.0);
				myApp.GrouponOrder.setUserName(customer_name.getText()
						.toString().trim());
				myApp.GrouponOrder.setEmail(groupon_order_email.getText()
						.toString().trim());
				myApp.GrouponOrder.setMobile(groupon_order_mobile.getText()
						.toString().trim());

				Intent intent = new Intent();
				intent.setClass(GrouponOrderActivity.this,
						GrouponPayActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Any OK result, whatever the request code, replaces addr_id and redraws the address. A null
	 * data intent is caught and leaves both unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			try {
				addr_id = data.getExtras().getString("addr_id");
				ADDRESS addr = new ADDRESS(this, "ID=" + addr_id);
				address.setText(addr.getNAME() + "/" + addr.getADDRESSCONTENT()
						+ "/" + addr.getPOSTCODE());
			} catch (Exception e) {
			}
		}
	}

}

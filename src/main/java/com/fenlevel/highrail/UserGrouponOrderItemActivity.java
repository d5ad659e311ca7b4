/*
 * Shows one groupon order and the coupons issued for it. The "orderID" extra selects a
 * GROUPONORDER from local storage, which feeds three text blocks: name, amount and contact, then
 * invoice details. Coupons are fetched by the adapter on a worker thread while a progress dialog
 * shows. Message -1 to mHandler then dismisses the dialog and binds the list on the UI thread, or
 * reports the problem.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.elong.GrouponListAdapter;
import com.fenlevel.highrail.pojo.GROUPONORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;

/**
 * 用户团购订单详细信息列表
 */
public class UserGrouponOrderItemActivity extends ParentActivity {

	ListView gridview;
	UserGrouponOrderItemListAdapter listadapter;
	ProgressDialog progress;
	/**
	 * Left empty if the intent has no extras; the coupon request then fails in Long.parseLong and
	 * the failure is caught on the worker thread.
	 */
	String orderID = "";
	/**
	 * Not read anywhere in this class.
	 */
	String sMsg = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_groupon_order_item);
		setTitle(R.string.user_groupon_order);

		try {
			Intent intent = getIntent();
			orderID = intent.getExtras().getString("orderID");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		GROUPONORDER order = new GROUPONORDER(this, "ORDERNO="+DatabaseUtils.sqlEscapeString(String.valueOf(orderID)));
		String ss;
		boolean ifInvoice = false;
		TextView tv = (TextView) this.findViewById(R.id.traininfo);
		tv.setText(order.getORDERNO()+"   "+order.getPRODNAME());

		if ("true".equalsIgnoreCase(order.getISINVOICE())) {
			ifInvoice = true;
		}
		// The defaults survive a parse failure. Parsing stops at the first bad field, so a bad
		// BOOKINGNUMS keeps the parsed price but leaves the count at 1.
		double price = 0.0d,expressFee=0.0d;
		int icount = 1;
		try {
			price = Double.parseDouble(order.getSALEPRICE());
			icount = Integer.parseInt(order.getBOOKINGNUMS());
			if (ifInvoice) {
				expressFee = Double.parseDouble(order.getEXPRESSFEE());
			}
		}
		catch (Exception e){}
		if (!ifInvoice) {
			// The total is a double concatenated as text before tranPrice sees it. Price 99.5
			// times 2 gives "￥199.0".
			ss = "订单金额："+GrouponListAdapter.tranPrice("￥" + (icount * price));
			ss += "("+GrouponListAdapter.tranPrice("￥"+price)+"X"+icount+")";
		}
		else {
			// Express fee is added only for invoiced orders. For example, 99.5 times 2 plus 10.0
			// gives "￥209.0", and the fee is shown raw as "10.0".
			ss = "订单金额："+GrouponListAdapter.tranPrice("￥" + (icount * price + expressFee));
			ss += "("+GrouponListAdapter.tranPrice("￥"+price)+"X"+icount+"+"+expressFee+"快递费)";
		}
		ss += "\n" +order.getUSERNAME()+"/"+order.getMOBILE()+"/"+order.getEMAIL();
		tv = (TextView) this.findViewById(R.id.timeinfo);
		tv.setText(ss);
		if (ifInvoice) {
			ss = "需要发票：是\n"+
					order.getINVOICETITLE()+"("+order.getTYPE()+")\n"+
					order.getRECEIVER()+"/"+order.getADDRESS()+"/"+order.getPOSTCODE();
		}
		else {
			ss = "需要发票：否";
		}
		tv = (TextView) this.findViewById(R.id.ticketinfo);
		tv.setText(ss);

		gridview = (ListView) findViewById(R.id.gridview);
		// The adapter must exist before getList, since both the worker thread and mHandler use
		// this same instance.
		listadapter = new UserGrouponOrderItemListAdapter(this);
		getList();
	}

	/**
	 * The fetch blocks on the network, so it runs off the UI thread; the dialog field is dismissed
	 * later by mHandler.
	 */
	private void getList() {
		progress = Android.runningDlg(this, getString(R.string.hint_querying));
		new Thread() {
			public void run() {
				try {
					// 查询团购券
					listadapter.getDataList(orderID);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sent after success or failure alike, so the progress dialog is dismissed in both
				// cases.
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread where views may be touched.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				progress.dismiss();
				gridview.setAdapter(listadapter);
				try {
					// A null resp makes getErrorMessage throw, which lands in the catch below and
					// shows the network-status message instead.
					if (listadapter.resp ==null||listadapter.resp.isError()) {
						Android.EMsgDlg(UserGrouponOrderItemActivity.this, "无团购券数据！"+
								listadapter.resp.getErrorMessage());
					}
					else {
						// A successful reply with no coupons gets an information dialog rather
						// than an error.
						if (listadapter.getCount()<=0) {
							Android.IMsgDlg(UserGrouponOrderItemActivity.this, "无团购券数据，可能团购订单未确认！");
						}
					}
				}
				catch (Exception e){
					Android.EMsgDlg(UserGrouponOrderItemActivity.this, "无团购券数据，请检查网络状态！");
				}
				break;
			}

		}
	};
}

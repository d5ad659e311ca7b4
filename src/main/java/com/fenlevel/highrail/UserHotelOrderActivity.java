/*
 * Shows hotel orders kept in the local HOTELORDER table and keeps their state in step with the
 * remote MyElong.aspx service. execFlush and cancelOrder each start a worker thread that sends a
 * request through callOrder, which writes the returned state name into the local row, and then
 * posts a message to mHandler. The handler closes the progress dialog and calls getList, which
 * builds a new adapter from the table so the refreshed states appear; for a cancel it also reports
 * the outcome kept in sError. Tapping an order opens a dialog with its details, a cancel button
 * and a map button.
 */
package com.fenlevel.highrail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.CancelHotelOrderReq;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetHotelOrderReq;
import com.fenlevel.highrail.elong.pojo.GetHotelOrderResp;
import com.fenlevel.highrail.pojo.HOTELORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.BaiduMapView;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.SrvProxy;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户酒店订单：本地保存的订单列表，刷新订单状态，取消订单，查看酒店地图
 */
public class UserHotelOrderActivity extends ParentActivity {

	ListView gridview;
	HotelOrderListAdapter listadapter;
	ProgressDialog progress;
	/**
	 * Set at the end of showOrder, so the confirm callback can close the details dialog before the
	 * cancel starts.
	 */
	AlertDialog itemDlg;
	/**
	 * Written on the worker thread by cancelOrder and read on the main thread after the -2
	 * message; an empty value means success.
	 */
	String sError = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_hotel_order);
		setTitle(R.string.user_hotel_order);

		Button flush = (Button) findViewById(R.id.user_hotel_order_flush);
		flush.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				execFlush();
			}
		});

		gridview = (ListView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				showOrder(listadapter.orderList.get(arg2));
			}
		});
		getList();
	}

	// -1: 刷新结束；-2: 取消结束
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Both messages close the dialog and rebuild the list from the database, because
			// callOrder has already written the new states there.
			progress.dismiss();
			getList();
			if (msg.what == -2) {
				if ("".equalsIgnoreCase(sError)) {
					Android.IMsgDlg(UserHotelOrderActivity.this, "订单已取消");
				} else {
					Android.EMsgDlg(UserHotelOrderActivity.this, "取消订单失败:" + sError);
				}
			}
		}
	};

	/**
	 * Runs on the worker thread; a reply without an error stores the server's state name.
	 */
	private String callOrder(HOTELORDER order, String action, Object req) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// The request Gson writes Date fields with DateSerializerUtils.
		Gson gson = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
		String ss = CallELong.eLongApi("MyElong.aspx", action, gson.toJson(req));
		// The same builder then gains DateDeserializerUtils and builds a second Gson that reads
		// the reply's dates.
		gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
		GetHotelOrderResp resp = gson.fromJson(ss, GetHotelOrderResp.class);
		// Returns an empty string on success and a message otherwise; the local row changes only
		// on success.
		if (resp == null) return "请检查网络状态";
		if (resp.isError()) return resp.getErrorMessage();
		order.setSTATECODE(resp.getStateName());
		order.update();
		return "";
	}

	private void execFlush() {
		progress = Android.runningDlg(this, "正在刷新订单...");
		new Thread() {
			public void run() {
				// Walks the adapter's orders one by one. The return value of callOrder is not
				// used, so a refresh reports no per-order errors.
				for (int i = 0; i < listadapter.getCount(); i++) {
					try {
						HOTELORDER order = listadapter.orderList.get(i);
						GetHotelOrderReq req = new GetHotelOrderReq();
						// A non-numeric order number throws here, and the catch moves on to the
						// next order.
						req.setOrderNo(Integer.parseInt(order.getORDERNO()));
						callOrder(order, "GetHotelOrder", req);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Sent after the loop even when every order failed, so the dialog always closes.
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}

	private void cancelOrder(final HOTELORDER order) {
		progress = Android.runningDlg(this, "正在取消订单...");
		new Thread() {
			public void run() {
				try {
					CancelHotelOrderReq req = new CancelHotelOrderReq();
					req.setOrderNo(Integer.parseInt(order.getORDERNO()));
					sError = callOrder(order, "CancelHotelOrder", req);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a non-numeric order number, becomes this message,
					// and the -2 handler shows it as a failure.
					sError = "订单号不正确";
				}
				SrvProxy.sendMsg(mHandler, -2);
			}
		}.start();
	}

	/**
	 * 订单详情，可取消订单或查看酒店地图
	 */
	private void showOrder(final HOTELORDER order) {
		View view = LayoutInflater.from(this).inflate(R.layout.user_hotel_order_item, null);
		TextView order_no = (TextView) view.findViewById(R.id.order_no);
		order_no.setText("订单号：" + order.getORDERNO() + "\n订单状态：" + order.getSTATECODE()
				+ "\n酒店：" + order.getHOTEL_NAME() + "\n地址：" + order.getHOTEL_ADDRESS()
				+ "\n房型：" + order.getROOM_TYPE() + "\n入住：" + order.getCHECKIN_DATE() + " 至 " + order.getCHECKOUT_DATE()
				+ "\n到店时间：" + order.getARRIVAL_TIME() + "\n入住人：" + order.getCHECK_IN_MAN()
				+ "\n联系人：" + order.getORDER_MAN() + " " + order.getORDER_PHONE()
				+ "\n金额：￥" + order.getCOST() + " " + order.getPAY_TYPE());
		view.findViewById(R.id.user_hotel_order_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Android.QMsgDlg(UserHotelOrderActivity.this, "确定要取消该订单吗？", new IQMsgDlgCallback() {
					public void onSureClick() {
						// itemDlg is already set here, because show() returned before the button
						// could be tapped.
						itemDlg.dismiss();
						cancelOrder(order);
					}
				});
			}
		});
		view.findViewById(R.id.user_hotel_order_map).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				// maptype 1 with the saved coordinates and the hotel name, the same extras the
				// scenery screen sends to BaiduMapView.
				myBundelForName.putInt("maptype", 1);
				myBundelForName.putDouble("latitude", order.getLATITUDE());
				myBundelForName.putDouble("longitude", order.getLONGITUDE());
				myBundelForName.putString("remark", order.getHOTEL_NAME());
				intent.putExtras(myBundelForName);
				intent.setClass(UserHotelOrderActivity.this, BaiduMapView.class);
				startActivity(intent);
			}
		});
		itemDlg = new AlertDialog.Builder(this).setTitle(R.string.user_hotel_order_query).setView(view)
				.setPositiveButton(R.string.btn_sure, null).show();
	}

	private void getList() {
		// A new adapter re-reads the table each time, so there is no separate reload step.
		listadapter = new HotelOrderListAdapter();
		gridview.setAdapter(listadapter);
		TextView trainhint = (TextView) findViewById(R.id.trainhint);
		trainhint.setText("共有 " + listadapter.getCount() + " 条订单记录");
	}

	class HotelOrderListAdapter extends BaseAdapter {
		List<HOTELORDER> orderList = new ArrayList<HOTELORDER>();

		HotelOrderListAdapter() {
			// Orders are listed newest order number first. An empty table or a null cursor leaves
			// the list empty, and the hint then shows 0.
			Cursor cur = myApp.dbAdapter.rawQuery("select * from HOTELORDER order by ORDERNO desc");
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						orderList.add(new HOTELORDER(UserHotelOrderActivity.this, cur));
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}

		public int getCount() {
			return orderList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled views are reused, and all three texts are set on every bind.
				convertView = LayoutInflater.from(UserHotelOrderActivity.this).inflate(R.layout.user_hotel_order_list, null);
			}
			HOTELORDER order = orderList.get(position);
			((TextView) convertView.findViewById(R.id.traininfo)).setText(order.getHOTEL_NAME() + " ￥" + order.getCOST());
			((TextView) convertView.findViewById(R.id.timeinfo)).setText(order.getCHECKIN_DATE() + " 至 " + order.getCHECKOUT_DATE() + "  " + order.getROOM_TYPE());
			((TextView) convertView.findViewById(R.id.ticketinfo)).setText("订单号:" + order.getORDERNO() + "  " + order.getSTATECODE());
			return convertView;
		}
	}
}

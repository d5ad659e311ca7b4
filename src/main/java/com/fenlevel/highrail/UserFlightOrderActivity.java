/*
 * Lists the user's saved flight orders and refreshes the state of unfinished ones from the remote
 * API. getList builds a fresh UserFlightOrderListAdapter from stored data and shows the count. The
 * refresh button runs execFlush on a worker thread, which calls flushOrder for matching orders.
 * When the thread is done, mHandler dismisses the progress dialog and calls getList again so the
 * updated records appear.
 */
package com.fenlevel.highrail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetFlightOrderReq;
import com.fenlevel.highrail.elong.pojo.GetFlightOrderResp;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;

import java.text.DateFormat;
import java.util.Date;

public class UserFlightOrderActivity extends ParentActivity {

	ListView gridview;
	UserFlightOrderListAdapter listadapter;
	ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_flight_order);
		setTitle(R.string.user_flight_order);

		Button flush=(Button)findViewById(R.id.user_hotel_order_flush);
		flush.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				execFlush();
			}
		});

		gridview=(ListView)findViewById(R.id.gridview);
		getList();
	}

	/**
	 * Message -1 means the refresh thread finished, whether it succeeded or not.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what==-1){
				progress.dismiss();
				getList();
			}
		};
	};
	
	/**
	 * Runs on the worker thread for one list position. It asks the API for that order's details
	 * and, unless the response is an error, saves the returned state name into the entry's
	 * STATECODE. Any failure is caught here, so one bad order does not stop the loop.
	 */
	private void flushOrder(int i) {
		try{

			GetFlightOrderReq req=new GetFlightOrderReq();

			// The order number must parse as an int. A non-numeric ORDERNO throws, and the order
			// is skipped.
			req.setOrderNo(Integer.parseInt(listadapter.orderList.get(i).getORDERNO()));
			//使用GSON包对象转换JSON
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson=gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
			String ss=gson.toJson(req);

			//取得数据
			String sss=CallELong.eLongApi("MyElong.aspx", "GetFlightOrder", ss);

			gson=gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
			GetFlightOrderResp resp=gson.fromJson(sss, GetFlightOrderResp.class);
			if (!resp.isError()){
				listadapter.orderList.get(i).setSTATECODE(resp.getOrder().getStateName());
				listadapter.orderList.get(i).update();
			}
		} catch (Exception e){
			e.printStackTrace();					
		}
	}
	
	private void execFlush() {
		progress=Android.runningDlg(this,"正在刷新订单...");
		new Thread() {
			public void run() {
				try{
					for (int i=0;i<listadapter.getCount();i++){
						String state=listadapter.orderList.get(i).getSTATECODE();
						// Only orders whose state equals one of these two names, case ignored, are
						// queried. The others are left unchanged.
						if (state.equalsIgnoreCase("订单处理中") || state.equalsIgnoreCase("确认")){
							flushOrder(i);
						}
					}
				} catch (Exception e){
					e.printStackTrace();					
				}
				// Always posted, so the dialog closes and the list reloads even if the loop threw.
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}


	/*
	 * 取得预订列表
	 */
	private void getList(){
		// A new adapter is built on each call, so records saved by the refresh or by another
		// screen are read again.
		listadapter=new UserFlightOrderListAdapter(this);
		listadapter.getDataList();

		gridview.setAdapter(listadapter);

		TextView trainhint=(TextView)findViewById(R.id.trainhint);
		trainhint.setText("共有 " + listadapter.getCount() + " 条订单记录");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen returning RESULT_OK triggers a reload; requestCode is not checked.
		if(resultCode==RESULT_OK){
			getList();
		}
	}
}

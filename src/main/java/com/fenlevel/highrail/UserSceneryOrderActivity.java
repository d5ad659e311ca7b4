/*
 * Lists scenery ticket orders stored in COMMORDER, which are read once in onCreate and never
 * reloaded while the screen is open. Each row shows the order number and the fields kept in the
 * generic A columns. Its map button calls showMap, which sends the stored coordinates to
 * BaiduMapView.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.pojo.COMMORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.BaiduMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户景点门票订单：本地保存的景点订单（COMMORDER, ORDER_TYPE=scenery）及明细，可查看景点地图
 */
public class UserSceneryOrderActivity extends ParentActivity {

	ListView gridview;
	List<COMMORDER> orderList = new ArrayList<COMMORDER>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_scenery_order);
		setTitle(R.string.user_scenery_order);

		// 最新提交的订单在前
		Cursor cur = myApp.dbAdapter.rawQuery("select * from COMMORDER where ORDER_TYPE=? order by rowid desc", new String[] { "scenery" });
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					orderList.add(new COMMORDER(this, cur));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		TextView trainhint = (TextView) findViewById(R.id.trainhint);
		// The count is taken after loading, so an empty table or a null cursor shows 0.
		trainhint.setText("共有 " + orderList.size() + " 条订单记录");

		gridview = (ListView) findViewById(R.id.gridview);
		gridview.setAdapter(new BaseAdapter() {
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
					convertView = LayoutInflater.from(UserSceneryOrderActivity.this).inflate(R.layout.user_scenery_order_list, null);
				}
				final COMMORDER order = orderList.get(position);
				((TextView) convertView.findViewById(R.id.order_no)).setText("订单号：" + order.getORDERNO());
				((TextView) convertView.findViewById(R.id.order_info)).setText("景点：" + order.getA2()
						+ "\n门票：" + order.getA3() + " ￥" + order.getA4() + " × " + order.getA10() + "张"
						+ "\n出游日期：" + order.getA9()
						+ "\n出游人：" + order.getA7() + " " + order.getA8()
						+ "\n联系人：" + order.getA5() + " " + order.getA6());
				// Bound again on each call, so a recycled view opens the map for the order it now
				// shows.
				convertView.findViewById(R.id.user_hotel_order_map).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showMap(order);
					}
				});
				return convertView;
			}
		});
	}

	// 在地图上显示景点位置（下单时保存的经纬度）
	private void showMap(COMMORDER order) {
		try {
			Intent intent = new Intent();
			Bundle myBundelForName = new Bundle();
			myBundelForName.putInt("maptype", 1);
			// A11 and A12 must hold decimal numbers; a null or non-numeric value throws before any
			// intent is started.
			myBundelForName.putDouble("latitude", Double.parseDouble(order.getA11()));
			myBundelForName.putDouble("longitude", Double.parseDouble(order.getA12()));
			myBundelForName.putString("remark", order.getA2());
			intent.putExtras(myBundelForName);
			intent.setClass(this, BaiduMapView.class);
			startActivity(intent);
		} catch (Exception e) {
			// Every failure is reported as missing location data, including a map screen that
			// fails to start.
			Android.EMsgDlg(this, "该订单没有景点位置信息");
		}
	}
}

/*
 * Lists the user's groupon orders and shows their count in the hint text, reusing the hotel-order
 * layout. The list is built when the screen opens. It is built again whenever an activity started
 * from here returns RESULT_OK.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.pub.ParentActivity;

/**
 * 用户团购订单列表
 * 
 */
public class UserGrouponOrderActivity extends ParentActivity {

	ListView gridview;
	UserGrouponOrderListAdapter listadapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_hotel_order);
		setTitle(R.string.user_groupon_order);

		gridview = (ListView) findViewById(R.id.gridview);
		getList();
	}

	/**
	 * A new adapter is created on each call, so a reload replaces the previous rows instead of
	 * adding to them.
	 */
	private void getList() {
		listadapter = new UserGrouponOrderListAdapter(this);
		listadapter.getDataList();
		gridview.setAdapter(listadapter);

		TextView trainhint = (TextView) findViewById(R.id.trainhint);
		trainhint.setText("共有 " + listadapter.getCount() + " 条订单记录");
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			getList();
		}
	}
}

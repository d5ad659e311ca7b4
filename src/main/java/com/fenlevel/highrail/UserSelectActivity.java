/*
 * Frequent-traveller screen that lists saved customers with check marks and, depending on type,
 * either manages them or returns the selection to the caller. The adapter's markList holds the
 * CUSTOMER rows and their selected state. getSelected joins the selected rows with ";". Deleting
 * and adding reload the list through getDataList, and confirming returns the joined names or ids
 * under "users".
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenlevel.highrail.pojo.CUSTOMER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;

/**
 * 常用旅客：type 0 管理（用户中心），1 选择入住人（返回姓名，";"分隔），2 选择乘机人（返回旅客ID，";"分隔）
 */
public class UserSelectActivity extends ParentActivity implements IQMsgDlgCallback {
	public int type = 0;
	String users = "";
	ListView gridview;
	UserSelectAdapter listadapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_select);
		setTitle(R.string.title_user_select);

		//读取参数
		try {
			Bundle myBundle = getIntent().getExtras();
			// If there are no extras, getExtras gives null and the exception is swallowed, so
			// users stays empty and type stays 0.
			users = myBundle.getString("users");
			type = myBundle.getInt("type");
		} catch (Exception e) {
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new UserSelectAdapter(this);
		listadapter.getDataList(users);
		gridview.setAdapter(listadapter);

		Button btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserSelectActivity.this, UserAddActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		Button btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getSelected(false).length() == 0) {
					Android.EMsgDlg(UserSelectActivity.this, "请先选择要删除的旅客");
				} else {
					Android.QMsgDlg(UserSelectActivity.this, "是否确认删除所选旅客", UserSelectActivity.this);
				}
			}
		});

		Button btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only type 2 asks for ids; the others ask for names. Type 0 may return an empty
				// string.
				String ss = getSelected(type == 2);
				if (type != 0 && ss.length() == 0) {
					Android.EMsgDlg(UserSelectActivity.this, "请选择旅客");
					return;
				}
				Intent backIntent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("users", ss);
				backIntent.putExtras(myBundelForName);
				setResult(RESULT_OK, backIntent);
				finish();
			}
		});
	}

	/**
	 * 选中的旅客，ifId为true时取ID，否则取姓名，以";"分隔
	 */
	String getSelected(boolean ifId) {
		StringBuffer sb = new StringBuffer();
		for (CUSTOMER cust : listadapter.markList) {
			if (cust.isSelected()) {
				// The separator goes before every item except the first, so selecting A and C
				// gives "A;C", and no selection gives "".
				if (sb.length() > 0) sb.append(";");
				sb.append(ifId ? cust.getID() : cust.getNAME());
			}
		}
		return sb.toString();
	}

	/**
	 * Called after the user confirms the delete question. It deletes every selected row, reloads
	 * with no preselected names, and reattaches the adapter so the list redraws.
	 */
	public void onSureClick() {
		for (CUSTOMER cust : listadapter.markList) {
			if (cust.isSelected()) cust.delete();
		}
		listadapter.getDataList("");
		gridview.setAdapter(listadapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful add reloads. The names are read before getDataList replaces the rows,
		// which keeps the earlier checks after the reload.
		if (resultCode == RESULT_OK) {
			// 重新读取，保留已选旅客
			listadapter.getDataList(getSelected(false));
			gridview.setAdapter(listadapter);
		}
	}
}

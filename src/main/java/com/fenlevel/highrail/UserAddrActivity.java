/*
 * Lists saved addresses through UserAddrAdapter, opens UserAddrAddActivity to add one, and deletes
 * the checked ones after a confirm dialog. After each change getDataList reloads the adapter and
 * setAdapter is called again, so the ListView redraws from the new data. The activity itself
 * serves as the confirm dialog's callback.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;

/**
 * 常用地址：type 0 管理（用户中心），其它为选择邮寄地址，点击记录返回addr_id（由UserAddrAdapter完成）
 */
public class UserAddrActivity extends ParentActivity implements IQMsgDlgCallback {
	public int type = 0;
	ListView gridview;
	UserAddrAdapter listadapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useraddr);

		//读取参数
		try {
			// Missing extras throw and are ignored, which leaves type 0 and the management mode.
			type = getIntent().getExtras().getInt("type");
		} catch (Exception e) {
		}
		if (type == 0) {
			setTitle(R.string.user_address_info);
		} else {
			setTitle(R.string.title_select_mail_address);
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new UserAddrAdapter(this);
		listadapter.getDataList();
		gridview.setAdapter(listadapter);

		Button btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserAddrActivity.this, UserAddrAddActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		// 选择时不显示复选框，也就不能删除
		Button btn_delete = (Button) findViewById(R.id.btn_delete);
		if (type != 0) btn_delete.setVisibility(View.GONE);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean ifSel = false;
				// Selection lives on the ADDRESS objects in markList and is set by the adapter's
				// rows.
				for (ADDRESS addr : listadapter.markList) {
					if (addr.isSelected()) ifSel = true;
				}
				if (!ifSel) {
					Android.EMsgDlg(UserAddrActivity.this, "请先选择要删除的地址");
				} else {
					Android.QMsgDlg(UserAddrActivity.this, "是否确认删除所选地址", UserAddrActivity.this);
				}
			}
		});
	}

	/**
	 * Called when the user confirms the dialog opened by the delete button; it deletes each
	 * checked address and then reloads.
	 */
	public void onSureClick() {
		for (ADDRESS addr : listadapter.markList) {
			if (addr.isSelected()) addr.delete();
		}
		listadapter.getDataList();
		gridview.setAdapter(listadapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a saved address returns RESULT_OK, so a cancelled add leaves the list as it is.
		if (resultCode == RESULT_OK) {
			listadapter.getDataList();
			gridview.setAdapter(listadapter);
		}
	}
}

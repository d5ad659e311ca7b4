/*
 * Edits one ADDRESS row. onCreate loads the record whose ID came in the intent and fills the four
 * fields. The sure button validates, copies the trimmed text back, and either inserts a new row or
 * updates the loaded one. The saved ID is returned with RESULT_OK, which the calling list uses to
 * reload.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

/**
 * 新增或修改邮寄地址；参数id为修改的地址，保存后返回addr_id
 */
public class UserAddrAddActivity extends ParentActivity {
	EditText customer_name;
	EditText customer_phone;
	EditText addr;
	EditText postcode;
	ADDRESS address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useraddr_add);
		setTitle(R.string.title_add_address);

		String id = "";
		try {
			id = getIntent().getExtras().getString("id");
		} catch (Exception e) {
		}

		customer_name = (EditText) findViewById(R.id.customer_name);
		customer_phone = (EditText) findViewById(R.id.customer_phone);
		addr = (EditText) findViewById(R.id.addr);
		postcode = (EditText) findViewById(R.id.postcode);

		// sqlEscapeString quotes the id as an SQL string literal for the ID condition passed to
		// ADDRESS.
		address = new ADDRESS(this, "ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)));
		// The form is filled only when the loaded record has an ID; the same test later decides
		// between insert and update.
		if (!wwpublic.ss(address.getID()).equalsIgnoreCase(" ")) {
			customer_name.setText(address.getNAME());
			customer_phone.setText(address.getPHONENO());
			addr.setText(address.getADDRESSCONTENT());
			postcode.setText(address.getPOSTCODE());
		}

		Button sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Name and address are required, while phone and postcode may stay empty.
				if (wwpublic.ss(customer_name.getText().toString().trim()).equalsIgnoreCase(" ")) {
					Android.EMsgDlg(UserAddrAddActivity.this, "收件人姓名为空，请录入");
					customer_name.requestFocus();
					return;
				}
				if (wwpublic.ss(addr.getText().toString().trim()).equalsIgnoreCase(" ")) {
					Android.EMsgDlg(UserAddrAddActivity.this, "邮寄地址为空，请录入");
					addr.requestFocus();
					return;
				}
				address.setNAME(customer_name.getText().toString().trim());
				address.setPHONENO(customer_phone.getText().toString().trim());
				address.setADDRESSCONTENT(addr.getText().toString().trim());
				address.setPOSTCODE(postcode.getText().toString().trim());
				if (wwpublic.ss(address.getID()).equalsIgnoreCase(" ")) {
					// 新ID为最大ID加1，空表时为1
					long lSeq = 1;
					try {
						// Example: with IDs 3 and 7 stored, the query gives 8. Any failure to read
						// or parse the value keeps lSeq at 1.
						lSeq = Long.parseLong(myApp.dbAdapter.queryOneReturn("select max(ID)+1 from ADDRESS"));
					} catch (Exception e) {
					}
					address.setID("" + lSeq);
					address.insert();
				} else {
					address.update();
				}
				// addr_id lets a caller that is selecting an address pick up the new or edited
				// one.
				Intent backIntent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("addr_id", address.getID());
				backIntent.putExtras(myBundelForName);
				setResult(RESULT_OK, backIntent);
				finish();
			}
		});

		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}

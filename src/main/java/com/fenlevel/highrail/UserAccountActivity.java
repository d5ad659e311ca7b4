/*
 * Edits the single stored account. The ACCOUNT is loaded with the always-true condition "1=1", and
 * the fields are prefilled only when it has a non-empty USERID. On confirm, the name is required,
 * the row is inserted with USERID "1" or updated, and the name is returned to the caller as the
 * "user_name" result. Cancel finishes without setting a result, so the caller sees no RESULT_OK.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

public class UserAccountActivity extends ParentActivity {
	EditText customer_name;
	EditText customer_phone;
	EditText customer_email;
	ACCOUNT account;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_account);

		setTitle(R.string.user_account);

		customer_name = (EditText) findViewById(R.id.customer_name);
		customer_phone = (EditText) findViewById(R.id.customer_phone);
		customer_email = (EditText) findViewById(R.id.customer_email);

		account = new ACCOUNT(this, "1=1");
		// A value counts as empty when wwpublic.ss returns a single space; this test is used
		// throughout the class.
		if (!wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
			customer_name.setText(account.getUSERNAME());
			customer_phone.setText(account.getMOBILENO());
			customer_email.setText(account.getEMAIL());
		}

		// button
		Button sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = customer_name.getText().toString();
				// The check runs on the raw text, while the stored name below is trimmed.
				if (wwpublic.ss(name).equalsIgnoreCase(" ")) {
					Android.EMsgDlg(UserAccountActivity.this, "顾客姓名为空，请录入");
					customer_name.requestFocus();
				} else {
					account.setUSERNAME(customer_name.getText().toString()
							.trim());
					account.setMOBILENO(customer_phone.getText().toString()
							.trim());
					account.setEMAIL(customer_email.getText().toString().trim());

					// An empty USERID means no row was loaded, so a new one is inserted under the
					// fixed id "1".
					if (wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
						account.setUSERID("1");
						account.insert();
					} else {
						account.update();
					}
					Intent backIntent = new Intent();
					Bundle myBundelForName = new Bundle();
					// UserActivity.onActivityResult reads this key to refresh its name label.
					myBundelForName.putString("user_name", account.getUSERNAME());
					backIntent.putExtras(myBundelForName);
					setResult(RESULT_OK, backIntent);
					finish();
				}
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

/*
 * Creates or edits one CUSTOMER record, chosen by the "id" extra. The record is loaded with an ID
 * condition, and the form is filled only when that record has a non-empty ID. On confirm, the name
 * and, for ID type "0", the ID-number length are checked before the record is written. The
 * customer name is then returned to the caller under "name".
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevel.highrail.pojo.CUSTOMER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.wwpublic;

public class UserAddActivity extends ParentActivity {
	EditText customer_name;
	CodeSpinner id_type;
	EditText id_num;
	CUSTOMER cust;
	String id;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_add);

		setTitle(R.string.title_user_add);

		try {
			Intent intent = getIntent();
			id = intent.getExtras().getString("id");
		} catch (Exception e) {
			e.printStackTrace();
		}

		customer_name = (EditText) findViewById(R.id.customer_name);
		id_type = (CodeSpinner) findViewById(R.id.id_type);
		id_num = (EditText) findViewById(R.id.id_num);

		// The id is placed inside a quoted SQL condition.
		cust = new CUSTOMER(this, "ID='" + id + "'");
		if (!wwpublic.ss(cust.getID()).equalsIgnoreCase(" ")) {
			customer_name.setText(cust.getNAME());
			// setCode selects the spinner entry that matches the stored ID type code.
			id_type.setCode(cust.getIDTYPE());
			id_num.setText(cust.getIDNUMBER());
		}

		// button
		TextView sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = customer_name.getText().toString();
				if (wwpublic.ss(name).equalsIgnoreCase(" ")) {
					Android.EMsgDlg(UserAddActivity.this, "顾客姓名为空，请录入");
					customer_name.requestFocus();
				} else {
					// ID type "0" needs a 15 or 18 digit ID number
					String idtype = id_type.getCode();
					String idnum = id_num.getText().toString();
					// For ID type code "0" the length must be 15 or 18. It is checked before
					// trimming, so surrounding spaces count, while the stored number is
					// trimmed.
					if ("0".equalsIgnoreCase(wwpublic.ss(idtype)) && (idnum.length()!=15 && idnum.length()!=18)) {
						Android.EMsgDlg(UserAddActivity.this, "身份证号码位数不正确");
						id_num.requestFocus();
					} else {
						// Both the code and the display name of the chosen ID type are stored.
						cust.setIDTYPE(id_type.getCode());
						cust.setIDTYPENAME(id_type.getName());
						cust.setIDNUMBER(id_num.getText().toString().trim());
						cust.setNAME(customer_name.getText().toString().trim());

						if (wwpublic.ss(cust.getID()).equalsIgnoreCase(" ")) {
							// A new ID is the largest existing ID plus one; for example, a table
							// whose maximum is 7 gives "8".
							String sSeq = myApp.dbAdapter
									.queryOneReturn("select max(ID)+1 from CUSTOMER");
							long lSeq = 1;
							// If the query result does not parse as a long, lSeq stays 1.
							try {
								lSeq = Long.parseLong(sSeq);
							} catch (Exception e) {
							}
							cust.setID("" + lSeq);
							cust.insert();
						} else {
							cust.update();
						}
						Intent backIntent = new Intent();
						Bundle myBundelForName = new Bundle();
						// The caller reads the saved name under "name".
						myBundelForName.putString("name", cust.getNAME());
						backIntent.putExtras(myBundelForName);
						setResult(RESULT_OK, backIntent);
						finish();
					}
				}
			}
		});

		TextView cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

}

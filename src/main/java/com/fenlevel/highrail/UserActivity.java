/*
 * User-centre menu. Each row opens another screen: order lists, customers, addresses, cards, saved
 * hotels and the about page. Only the account row uses startActivityForResult, so that the name
 * label can be refreshed when UserAccountActivity returns.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.wwpublic;

public class UserActivity extends ParentActivity {
	ACCOUNT account;
	TextView user_name;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_main);

		setTitle(R.string.btn_user);

		account = new ACCOUNT(this, "1=1");
		user_name = (TextView) findViewById(R.id.user_name);
		// The label is built by appending the name, or "未设置" when none is stored, to the layout's
		// own text.
		if (!wwpublic.ss(account.getUSERID()).equalsIgnoreCase(" ")) {
			user_name.setText(user_name.getText() + "：" + account.getUSERNAME());
		} else {
			user_name.setText(user_name.getText() + "：" + "未设置");
		}

		// user name
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_username);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this, UserAccountActivity.class);
				// Request code 0; onActivityResult does not check it.
				startActivityForResult(intent, 0);
			}
		});

		// hotel order
		layout = (LinearLayout) findViewById(R.id.layout_hotelorder);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this, UserHotelOrderActivity.class);
				startActivity(intent);
			}
		});

		// flight order
		layout = (LinearLayout) findViewById(R.id.layout_flightorder);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this, UserFlightOrderActivity.class);
				startActivity(intent);
			}
		});

		// group order
		layout = (LinearLayout) findViewById(R.id.layout_grouponorder);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this,
						UserGrouponOrderActivity.class);
				startActivity(intent);
			}
		});

		// scenery order
		layout = (LinearLayout) findViewById(R.id.layout_sceneryorder);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this,
						UserSceneryOrderActivity.class);
				startActivity(intent);
			}
		});

		// train order
		layout = (LinearLayout) findViewById(R.id.layout_trainorder);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calls the inherited helper with three empty arguments.
				ticketReservation("", "", "");
			}
		});

		// customer info
		layout = (LinearLayout) findViewById(R.id.layout_customer);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this, UserSelectActivity.class);
				startActivity(intent);
			}
		});

		
		// addr info
		layout = (LinearLayout) findViewById(R.id.layout_addr);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this, UserAddrActivity.class);
				startActivity(intent);
			}
		});

		// card info
		layout = (LinearLayout) findViewById(R.id.layout_creditcard);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserActivity.this, UserCreditCardActivity.class);
				startActivity(intent);
			}
		});

		// myhotel
		layout = (LinearLayout) findViewById(R.id.layout_myhotel);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				// Passes "21" as the hot_type extra unchanged.
				myBundelForName.putString("hot_type", "21");
				intent.putExtras(myBundelForName);
				intent.setClass(UserActivity.this, MyhotActivity.class);
				startActivity(intent);
			}
		});
		
		
		// about
		layout = (LinearLayout) findViewById(R.id.layout_about);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the two-argument form, so the page keeps its default title.
				UserAboutActivity.callUserAbout(UserActivity.this,
						"about_info.txt");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates the label; cancel or back leaves it unchanged.
		if (resultCode == RESULT_OK) {
			// Rebuilt from the string resource instead of appending to the current text, which
			// already carries a suffix and would otherwise get a second one.
			user_name.setText(getString(R.string.user_name) + "：" + data.getExtras().getString("user_name"));
		}
	}

}

/*
 * Manages or picks saved credit cards held in the local CREDITCARDINFO table.
 * CardListAdapter.getDataList reads every row into cardList, and getView shows the card type, a
 * masked number from maskCardNo, the holder and the expiry. In management mode rows carry check
 * boxes whose state is stored on each card and used by the delete button; confirming runs
 * onSureClick, which deletes and reloads. Tapping a row opens the edit screen in management mode,
 * or returns the card's stored number and finishes in selection mode.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡：type 0 管理（点击修改，可删除所选），1 选择（点击返回cardid，即保存的加密卡号）
 */
public class UserCreditCardActivity extends ParentActivity implements IQMsgDlgCallback {
	int type = 0;
	ListView gridview;
	CardListAdapter listadapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_creditcard);

		//读取参数
		try {
			// Absent extras leave type at 0, the management mode.
			type = getIntent().getExtras().getInt("type");
		} catch (Exception e) {
		}
		if (type == 0) {
			setTitle(R.string.user_creditcard_info);
		} else {
			setTitle(R.string.select_creditcard);
		}

		gridview = (ListView) findViewById(R.id.gridview);
		listadapter = new CardListAdapter();
		listadapter.getDataList();
		gridview.setAdapter(listadapter);

		Button btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserCreditCardActivity.this, UserCreditcardAddActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		Button btn_delete = (Button) findViewById(R.id.btn_delete);
		if (type != 0) btn_delete.setVisibility(View.GONE);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean ifSel = false;
				for (CREDITCARDINFO card : listadapter.cardList) {
					if (card.isSelected()) ifSel = true;
				}
				if (!ifSel) {
					Android.EMsgDlg(UserCreditCardActivity.this, "请先选择要删除的信用卡");
				} else {
					Android.QMsgDlg(UserCreditCardActivity.this, "是否确认删除所选信用卡", UserCreditCardActivity.this);
				}
			}
		});
	}

	/**
	 * 显示用卡号：解密后末8位以*显示，与修改页面相同
	 */
	static String maskCardNo(CREDITCARDINFO card) {
		String dec = CallELong.decryptAndEncoding(card.getCREDITCARDNUMBER());
		// Needs at least eight decrypted characters. A 16-character number keeps its first 8 and
		// passes the last 8 to toStar.
		return dec.substring(0, dec.length() - 8) + card.toStar(dec.substring(dec.length() - 8));
	}

	/**
	 * Runs after the delete confirmation. The reload builds new card objects, so selection flags
	 * from before it are dropped with the old objects.
	 */
	public void onSureClick() {
		for (CREDITCARDINFO card : listadapter.cardList) {
			if (card.isSelected()) card.delete();
		}
		listadapter.getDataList();
		gridview.setAdapter(listadapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			listadapter.getDataList();
			gridview.setAdapter(listadapter);
		}
	}

	class CardListAdapter extends BaseAdapter {
		/**
		 * Rebuilt from the database by every getDataList call, and holds the selection flags the
		 * delete button reads.
		 */
		List<CREDITCARDINFO> cardList = new ArrayList<CREDITCARDINFO>();

		void getDataList() {
			// Clearing first keeps repeated reloads from duplicating rows.
			cardList.clear();
			Cursor cur = myApp.dbAdapter.rawQuery("SELECT * FROM CREDITCARDINFO");
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						cardList.add(new CREDITCARDINFO(UserCreditCardActivity.this, cur));
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}

		public int getCount() {
			return cardList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and nothing is recycled, so each row's
			// listeners bind to its own card.
			View view = LayoutInflater.from(UserCreditCardActivity.this).inflate(R.layout.user_creditcard_list, null);
			final CREDITCARDINFO card = cardList.get(position);
			TextView tv = (TextView) view.findViewById(R.id.traininfo);
			tv.setText(card.getCREDITCARDTYPENAME() + " " + maskCardNo(card) + "\n" + card.getHOLDERNAME()
					+ " 有效期:" + card.getEXPIREYEAR() + "/" + card.getEXPIREMONTH());
			final CheckBox check = (CheckBox) view.findViewById(R.id.selected);
			if (type != 0) check.setVisibility(View.GONE);
			// setChecked runs before the listener is attached, so restoring the flag does not
			// write back to the card.
			check.setChecked(card.isSelected());
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					card.setSelected(isChecked);
				}
			});
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					// The stored value is the encrypted number, not the masked text shown in the
					// row.
					myBundelForName.putString("cardid", card.getCREDITCARDNUMBER());
					intent.putExtras(myBundelForName);
					// In management mode, the edit screen's RESULT_OK reaches onActivityResult and
					// triggers a reload.
					if (type == 0) {
						intent.setClass(UserCreditCardActivity.this, UserCreditcardAddActivity.class);
						startActivityForResult(intent, 0);
					} else {
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
			return view;
		}
	}
}

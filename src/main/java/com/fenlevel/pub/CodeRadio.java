package com.fenlevel.pub;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenlevel.highrail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio buttons built from the same data as CodeSpinner (attribute listSQL: "TEXTLIST:code|name|..." or an
 * SQL query of code and name; selectedCode). The buttons get the ids 0, 1, 2... in list order.
 */
public class CodeRadio extends RadioGroup implements CodeInterface {
	private List codeList = new ArrayList();
	private List nameList = new ArrayList();

	public CodeRadio(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeSpinner);
		setListSQL(a.getString(R.styleable.CodeSpinner_listSQL));
		setCode(a.getString(R.styleable.CodeSpinner_selectedCode));
		a.recycle();
	}

	@Override
	public void setListSQL(String sSql) {
		if (wwpublic.ss(sSql).equalsIgnoreCase(" "))
			return;
		codeList.clear();
		nameList.clear();
		removeAllViews();
		if (sSql.indexOf("TEXTLIST:") == 0) {
			procString procData = new procString(sSql.substring(9));
			while (true) {
				String code = procData.getStrByDevNext();
				String name = procData.getStrByDevNext();
				if (code == null || name == null)
					break;
				codeList.add(code);
				nameList.add(name);
			}
		} else {
			Cursor cur = ((DbInterface) getContext()).getDbAdapter().rawQuery(sSql);
			if (cur != null) {
				while (cur.moveToNext()) {
					codeList.add(cur.getString(0));
					nameList.add(cur.getString(1));
				}
				cur.close();
			}
		}
		for (int i = 0; i < nameList.size(); i++) {
			RadioButton rb = new RadioButton(getContext());
			rb.setId(i);
			rb.setText((String) nameList.get(i));
			addView(rb);
		}
	}

	@Override
	public void setCode(String code) {
		int iPos = wwpublic.getStringListPos(codeList, code);
		if (iPos >= 0)
			check(iPos);
	}

	@Override
	public String getCode() {
		int i = getCheckedRadioButtonId();
		return i >= 0 && i < codeList.size() ? (String) codeList.get(i) : "";
	}

	@Override
	public String getName() {
		int i = getCheckedRadioButtonId();
		return i >= 0 && i < nameList.size() ? (String) nameList.get(i) : "";
	}
}

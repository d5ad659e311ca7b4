/*
 * A Spinner that keeps a code behind each shown name, loaded from an inline text list or a
 * database query, and lets callers set and read the selection by code. codeList and nameList are
 * parallel, so entry i of one belongs with entry i of the other, and the adapter shows nameList.
 */
package com.fenlevel.pub;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenlevel.highrail.R;

import java.util.ArrayList;
import java.util.List;

public class CodeSpinner extends Spinner implements CodeInterface {
	private List codeList = new ArrayList();
	private List nameList = new ArrayList();

	
	public CodeSpinner(Context context) {
		super(context);
	}

	public CodeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CodeSpinner);

		// attribute 0: list SQL, attribute 1: initial code
		String sSql = a.getString(R.styleable.CodeSpinner_listSQL);
		this.setListSQL(sSql);
		try
		{
		String code=a.getString(R.styleable.CodeSpinner_selectedCode);
		// Runs after setListSQL so the code is looked up in the list just loaded.
		this.setCode(code);
		}catch(Exception e)
		{
			
		}
		a.recycle();
	}

	@Override
	public void setListSQL(String sSql) {
		// An empty string keeps the current items. Null passes this check but fails inside the try
		// after the lists are cleared, leaving the spinner empty with no adapter.
		if ("".equalsIgnoreCase(sSql) == true)
			return;
		try{
		codeList.clear();
		nameList.clear();
		setAdapter(null);
		// The TEXTLIST: prefix is 9 characters; the rest is read as alternating code and name
		// items, and a final code with no name is dropped.
		if (sSql.indexOf("TEXTLIST:") == 0) {
			String stmp = sSql.substring(9);
			procString procData = new procString(stmp);
			while (true) {
				String code = procData.getStrByDevNext();
				String name = procData.getStrByDevNext();
				if (code == null || name == null)
					break;
				codeList.add(code);
				nameList.add(name);
			}
		} else {
			// Otherwise the text is SQL run through the context, which must implement DbInterface;
			// column 0 is the code and column 1 the name.
			Cursor cur = ((DbInterface) getContext()).getDbAdapter().rawQuery(
					sSql);
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						codeList.add(cur.getString(0));
						nameList.add(cur.getString(1));
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				 R.layout.common_spinnerstyle,nameList);
		// 设置下拉列表的风格
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		setAdapter(adapter);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setCode(String code) {
		// Only a non-negative position changes the selection, so an unknown code leaves it as it
		// was.
		int iPos = wwpublic.getStringListPos(codeList, code);
		if (iPos >= 0)
			setSelection(iPos);
	}

	@Override
	public String getCode() {
		String sRet = "";

		try {
			// With nothing selected the position is -1, the get throws, and the empty string is
			// returned.
			sRet = (String) codeList.get(this.getSelectedItemPosition());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sRet;
	}

	@Override
	public String getName() {
		String sRet = "";
		try {
			sRet = (String) nameList.get(this.getSelectedItemPosition());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sRet;
	}

}

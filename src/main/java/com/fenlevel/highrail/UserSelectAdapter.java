/*
 * Loads every customer from the local CUSTOMER table into markList and marks as selected those
 * whose names appear in a ";"-separated string. It then draws each customer as a row with a check
 * box. getDataList must run before the list is shown. getView reads markList, and each row's check
 * box writes its state back into the matching customer's selected flag. Tapping a row opens
 * UserAddActivity for that customer's id and expects a result.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlevel.highrail.pojo.CUSTOMER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.wwpublic;

import java.util.ArrayList;
import java.util.List;

public class UserSelectAdapter extends BaseAdapter  {
	  public final static int countPerPage = 4;
	  public final static int picSize= 65;
	  private ParentActivity mContext;
	  /**
	   * Owned by this adapter and refilled by each getDataList call; the selected flags here are
	   * the state callers read back after the user edits the check boxes.
	   */
	  public List<CUSTOMER> markList = new ArrayList<CUSTOMER>();

	  public UserSelectAdapter(ParentActivity c) {
	      mContext = c;
	  }
	  public void getDataList(String users) {
		  // The ";" at both ends lets the first and last names match the same ";NAME;" lookup as the
		  // others, and a name never matches the tail of a longer one.
		  String sUsers = ";" + users + ";";
		  // Clearing first keeps a repeated load from duplicating rows.
		  markList.clear();
		  // Ordering by ID keeps each list position tied to the same customer between loads.
		  String sSql="SELECT * FROM CUSTOMER order by ID";
		  Cursor cur = mContext.myApp.dbAdapter.rawQuery(sSql);
		  if (cur!=null) {
				if (cur.moveToFirst()) {
					do {
						CUSTOMER eMark=new CUSTOMER(mContext,cur);
						// Example: users "A;C" gives ";A;C;", so for rows A, B, C only A and C are
						// marked selected.
						if((sUsers.indexOf(";" + eMark.getNAME() + ";")) >= 0){
							eMark.setSelected(true); 
						}
						markList.add(eMark);
				    } while (cur.moveToNext());	
				}
				// A null cursor leaves markList empty, so getCount returns 0.
				cur.close();
			}	
		  // If the activity's type is not 0, ss(users) equals a single space and at least one
		  // customer exists, the first customer is preselected; the size check keeps get(0) from
		  // throwing on an empty table.
		  if (((UserSelectActivity)mContext).type != 0 && 
				  wwpublic.ss(users).equalsIgnoreCase(" ") && markList.size() > 0){
			  markList.get(0).setSelected(true);
		  }
			
	  }
	  public int getCount() {
	      return markList.size();
	  }
	  public Object getItem(int position) {
	      return position;
	  }
	  public long getItemId(int position) {
	      return position;
	  }
	  public View getView(int position, View convertView, ViewGroup parent) {
		  // A fresh row is inflated on every call, so each row gets its own listeners bound to its
		  // own customer.
		  View view=LayoutInflater.from(mContext).inflate(R.layout.user_select_list, null);
          final CUSTOMER eMark=markList.get(position);
          TextView tv=(TextView) view.findViewById(R.id.user_name);
          tv.setText(eMark.getNAME() + "/" + eMark.getIDTYPENAME() + "/" +eMark.getIDNUMBER());
          final CheckBox check=(CheckBox) view.findViewById(R.id.selected);
          // The state is set before the listener is attached, so this call does not write back
          // into eMark.
          check.setChecked(eMark.isSelected());
          check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				eMark.setSelected(check.isChecked());
			}
		});
          view.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
            	Intent intent =new Intent();  
            	Bundle myBundelForName=new Bundle();
				// The customer id goes under the key "id" with request code 0.
				myBundelForName.putString("id",eMark.getID() );
				intent.putExtras(myBundelForName);  	    	
				intent.setClass(mContext, UserAddActivity.class);
				mContext.startActivityForResult(intent, 0);    
  			}
  		  });
	      return view;
	  }
}

/*
 * Lists saved records of one hot_type and lets the user either delete one (type 0) or pick one and
 * return it to the caller (type 1). A click stores the row index in curRecord. In delete mode the
 * activity itself is the dialog callback, so onSureClick deletes that record and reloads the list.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;

public class MyhotActivity extends ParentActivity  implements IQMsgDlgCallback{
	MyhotListAdapter listadapter;
	ListView gridview;
    int curRecord=-1;
    String hot_type="0";
    int type=0;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmyhot);
        setTitle(R.string.tv_history);
        
    	//读取参数
    	try {
    		Intent intent=getIntent();
    		Bundle myBundle=intent.getExtras();
    		hot_type=myBundle.getString("hot_type");
    		type=myBundle.getInt("type");
    		
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	//0-常用记录选择，1-连锁酒店选择
    	if (type==1) {
        	TextView genhint=(TextView)findViewById(R.id.genhint);
        	genhint.setText("选择【连锁酒店】或【收藏酒店】\n点击列表记录选择酒店");
        }
    	
        gridview = (ListView) findViewById(R.id.gridview);
        listadapter=new MyhotListAdapter(this);
        listadapter.getDataList(hot_type);
        gridview.setAdapter(listadapter);
        
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, 
    				long arg3) {
            	curRecord=arg2;
            	if (type==0) {
	            	Android.QMsgDlg(MyhotActivity.this, "我的收藏删除提示", 
	            			"是否确认删除收藏记录", MyhotActivity.this, null);
            	} else {
            		// The result goes back under key hotel_name as departure and arrival joined by
            		// a dash, e.g. "A" and "B" give "A-B".
            		MY_HOT myhot=listadapter.myhotList.get(curRecord);
					Intent backIntent=new Intent();
    	    		//返回参数
    	    		Bundle myBundelForName=new Bundle();
    	    		myBundelForName.putString("hotel_name", 
    	    				myhot.getDEPARTURE()+"-"+
    	    				myhot.getARRIVAL());
    	    		backIntent.putExtras(myBundelForName);
    	    		setResult(RESULT_OK,backIntent);
    	    		finish();
        		}
            }
        });
    }
    
	/**
	 * Uses the curRecord set by the latest click; reloading the data and setting the adapter again
	 * redraws the list without the deleted record.
	 */
	public void onSureClick() {
		listadapter.myhotList.get(curRecord).delete();
		listadapter.getDataList(hot_type);
		gridview.setAdapter(listadapter);
	}
}

/*
 * Lets the user pick a city and returns it to the caller. selectCity starts the screen for a
 * result, passing an asset file name and a history type. onCreate reads them and fills two views:
 * the search box's suggestions come from CommonListAdapter, and the scroll list comes from
 * CommonCityListAdapter. Tapping a non-header row, or confirming typed text that matches a listed
 * name, ends the screen with RESULT_OK and the extras city_name, city and citycode.
 */
package com.fenlevel.highrail.pub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

public class CommonCitySelectActivity extends ParentActivity {

    ListView city_select_list;
    TextView city_select;
    AutoCompleteTextView city_select_search;
    CommonListAdapter citylist;
    CommonCityListAdapter listadapter;

    String filename;
    String hot_type = "";

    /**
     * Uses request code 8, so the caller's onActivityResult must check for 8 and then read the
     * three extras.
     */
    public static void selectCity(ParentActivity c, String filename, String hot_type) {

        Intent intent = new Intent();
        Bundle myBundelForName = new Bundle();

        myBundelForName.putString("filename", filename);
        myBundelForName.putString("hot_type", hot_type);

        intent.putExtras(myBundelForName);
        intent.setClass(c, CommonCitySelectActivity.class);

        c.startActivityForResult(intent, 8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.city_select);

        // If the extras are missing, the exception is only logged, and the fields keep their
        // defaults: filename null, hot_type "".
        try {
            /* 取得Intent物件 */
            Intent intent = this.getIntent();
            Bundle myBundle = intent.getExtras();
            filename = myBundle.getString("filename");
            hot_type = myBundle.getString("hot_type");

        } catch (Exception e) {
            e.printStackTrace();
        }

        city_select_list = (ListView) findViewById(R.id.city_select_list);
        city_select_search = (AutoCompleteTextView) findViewById(R.id.city_select_search);
        city_select = (TextView) findViewById(R.id.city_select);

        city_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 选中后直接返回
                String ss = wwpublic.ss(city_select_search.getText().toString().trim());
                // The typed text is compared against the scroll list's entries, ignoring case and
                // skipping headers. The first match wins, so a recent entry listed before the
                // file's copy supplies its copied short form and code.
                CITY city = null;
                boolean ifFound = false;
                for (int i = 0; i < listadapter.cityList.size(); i++) {
                    city = listadapter.cityList.get(i);
                    if (city.isIfTag()) {
                        continue;
                    }

                    if (ss.equalsIgnoreCase(city.getCITY_NAME())) {
                        ifFound = true;
                        break;
                    }
                }

                // With no match an error dialog is shown and the screen stays open.
                if (!ifFound) {
                    Android.EMsgDlg(CommonCitySelectActivity.this, "输入的城市名错误，请重新输入");

                } else {

                    Intent backIntent = new Intent();
                    Bundle myBundelForName = new Bundle();
                    // 设置返回值并结束该窗口
                    myBundelForName.putString("city_name", city.getCITY_NAME());
                    myBundelForName.putString("city", city.getCITY());
                    myBundelForName.putString("citycode", city.getCITYCODE());

                    backIntent.putExtras(myBundelForName);
                    setResult(RESULT_OK, backIntent);
                    finish();
                    return;
                }
            }
        });

        // Both adapters read the same file: the search adapter drops header lines, while the list
        // adapter keeps them. listadapter is assigned here, before any click handler can use it.
        citylist = new CommonListAdapter(this, filename);
        city_select_search.setAdapter(citylist);

        listadapter = new CommonCityListAdapter(this, filename, hot_type);
        city_select_list.setAdapter(listadapter);

        city_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the row position, which indexes cityList directly because getCount
                // returns that list's size; taps on header rows are ignored.
                CITY city = listadapter.cityList.get(arg2);
                if (city.isIfTag()) {
                    return;
                }

                Intent backIntent = new Intent();
                Bundle myBundelForName = new Bundle();
                // 设置返回值并结束该窗口
                myBundelForName.putString("city_name", city.getCITY_NAME());
                myBundelForName.putString("city", city.getCITY());
                myBundelForName.putString("citycode", city.getCITYCODE());

                backIntent.putExtras(myBundelForName);
                setResult(RESULT_OK, backIntent);
                finish();
            }
        });
    }
}

/*
 * Builds the list shown on the city picker. It starts with a "[最近]" header and up to five recent
 * MY_HOT entries of the given type, newest first, followed by every entry from the asset file,
 * headers included. Each recent entry is matched by name against the file's entries to copy in its
 * short form and code. getView inflates a fresh row on each call and gives header rows a different
 * background.
 */
package com.fenlevel.highrail.pub;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlevel.highrail.R;

import java.util.ArrayList;
import java.util.List;

public class CommonCityListAdapter extends BaseAdapter {

    private ParentActivity mContext;
    public List<CITY> cityList;

    public CommonCityListAdapter(ParentActivity c, String filename, String hot_type) {
        this.mContext = c;
        getDataList(filename, hot_type);
    }

    /**
     * Rebuilds cityList from scratch; the "[最近]" header is added only when at least one recent row
     * exists.
     */
    public void getDataList(String filename, String hot_type) {

        cityList = new ArrayList<CITY>();

        int i;
        CITY city = null;

        boolean first = true;

        // hot_type is escaped into a quoted literal; a null hot_type becomes the text 'null'.
        String sql = "select * from MY_HOT where HOT_TYPE=" + DatabaseUtils.sqlEscapeString(String.valueOf(hot_type)) + " order by ADD_TIME desc";
        Cursor cur = mContext.myApp.dbAdapter.rawQuery(sql);
        int iCount = 0;
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    // 增加条头
                    if (first) {
                        city = new CITY();
                        city.setCITY_NAME("[最近]");
                        city.setIfTag(true);
                        first = false;
                        cityList.add(city);
                    }

                    MY_HOT myhot = new MY_HOT(mContext, cur);

                    city = new CITY();
                    // An entry with an empty ARRIVAL shows the departure alone; otherwise it shows
                    // "departure - arrival", so departure A with arrival B gives "A - B".
                    if ("".equalsIgnoreCase(myhot.getARRIVAL())) {
                        city.setCITY_NAME(myhot.getDEPARTURE());
                    } else {
                        city.setCITY_NAME(myhot.getDEPARTURE() + " - " + myhot.getARRIVAL());
                    }
                    cityList.add(city);
                    iCount++;
                    // The loop breaks before moveToNext, so at most five recent rows are read,
                    // however many exist.
                    if (iCount >= 5) {
                        break;
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        }

        List<CITY> cityList2 = CITY.getCityList(mContext, filename, true);

        CITY city1 = null;
        for (i = 0; i < cityList.size(); i++) {

            city = cityList.get(i);
            if (city.isIfTag()) {
                continue;
            }

            for (int j = 0; j < cityList2.size(); j++) {
                city1 = cityList2.get(j);
                // The match ignores case and the first match wins; a recent entry with no match,
                // such as a combined "A - B" name absent from the file, keeps the empty CITY and
                // CITYCODE defaults.
                if (city.getCITY_NAME().equalsIgnoreCase(city1.getCITY_NAME())) {
                    city.setCITY(city1.getCITY());
                    city.setCITYCODE(city1.getCITYCODE());
                    break;
                }
            }
        }

        // The file's entries follow the recent ones, so a recent city shows up twice in the list.
        cityList.addAll(cityList2);
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string, not the CITY; callers that need the code read cityList by
        // position.
        return cityList.get(position).getCITY_NAME();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // convertView is not reused, so a new row is inflated for every position.
        View view = inflater.inflate(R.layout.city_select_item, null);

        TextView cityselect_item_name = (TextView) view.findViewById(R.id.cityselect_item_name);

        try {
            cityselect_item_name.setText(cityList.get(position).getCITY_NAME());
            if (cityList.get(position).isIfTag()) {
                cityselect_item_name.setBackgroundResource(R.drawable.list_main_bg);
            } else {
                cityselect_item_name.setBackgroundResource(R.drawable.listitem_bg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}

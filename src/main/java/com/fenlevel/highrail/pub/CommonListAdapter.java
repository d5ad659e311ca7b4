/*
 * Supplies autocomplete suggestions for the city search box. It loads the asset file's city lines,
 * leaving out headers and the lines before "[A]", into cityList. The adapter shows only
 * filterList, which starts empty and is replaced by its Filter whenever the typed text changes.
 * getCity and checkName look names up in the full cityList, not in the filtered one.
 */
package com.fenlevel.highrail.pub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenlevel.highrail.R;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends BaseAdapter implements Filterable {

    private ParentActivity mContext;
    public List<CITY> cityList;
    public List<CITY> filterList = new ArrayList<CITY>();

    /**
     * Returns the first entry whose name matches ignoring case and whose CITY field is exactly
     * three characters long; same-name entries of another length are passed over, and null is
     * returned when none qualifies.
     */
    public CITY getCity(String name) {
        CITY city = null;
        for (int i = 0; i < cityList.size(); i++) {
            if (name.equalsIgnoreCase(cityList.get(i).getCITY_NAME())) {
                // 只取三字码的城市
                if (cityList.get(i).getCITY().length() == 3) {
                    city = cityList.get(i);
                    break;
                }
            }
        }
        return city;
    }

    /**
     * True when any entry's name matches ignoring case, whatever the length of its CITY field.
     */
    public boolean checkName(String name) {
        boolean bRet = false;

        for (int i = 0; i < cityList.size(); i++) {
            if (name.equalsIgnoreCase(cityList.get(i).getCITY_NAME())) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    public CommonListAdapter(ParentActivity c, String filename) {
        this.mContext = c;
        getDataList(filename);
    }

    public void getDataList(String filename) {
        cityList = CITY.getCityList(mContext, filename, false);
    }

    @Override
    public int getCount() {
        // The count is 0 until the filter first publishes, so nothing is suggested before the user
        // types.
        return filterList.size();
    }

    @Override
    public Object getItem(int position) {
        return filterList.get(position).getCITY_NAME();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // 若转换视图为空
        if (convertView == null) {
            // 生成布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_stringlist_item, null);
            // 生成封装控件容器
            holder = new ViewHolder();
            // 关联控件
            holder.timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
            // The holder is stored on the row so that a recycled convertView skips findViewById.
            convertView.setTag(holder);
        } else {
            // 取得布局中已有的控件，可以提高性能
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.timeinfo.setText(filterList.get(position).getCITY_NAME());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        TextView timeinfo;
    }

    private Filter mFilter;

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CityArrayFilter();
        }
        return mFilter;
    }

    private class CityArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // An empty prefix yields a copy of the whole list, so every city is suggested.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<CITY> list = new ArrayList<CITY>(cityList);
                results.values = list;
                results.count = list.size();
            } else {
                // The prefix is lowercased, and CITYCODE and CITY were lowercased on load, so
                // typing "AB" matches a CITY of "abc"; CITY_NAME keeps its original case. The
                // else-if chain adds each city at most once.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<CITY> newValues = new ArrayList<CITY>();
                for (int i = 0; i < cityList.size(); i++) {

                    CITY city = cityList.get(i);
                    if (city.getCITYCODE().startsWith(prefixString)) {
                        newValues.add(city);
                    } else if (city.getCITY().startsWith(prefixString)) {
                        newValues.add(city);
                    } else if (city.getCITY_NAME().startsWith(prefixString)) {
                        newValues.add(city);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A result with zero matches invalidates the data set instead of just notifying a
            // change.
            filterList = (List<CITY>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}

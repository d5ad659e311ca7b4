package com.fenlevel.highrail.pub;

import android.database.Cursor;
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

/**
 * All FLIGHTCITY rows are loaded once in the constructor. The list shows only filterList, which
 * stays empty until the filter has run, so getCount is 0 before the first filtering.
 */
public class FlightCityListAdapter extends BaseAdapter implements Filterable {
	private ParentActivity mContext;

	public List<FLIGHTCITY> filterList = new ArrayList<FLIGHTCITY>();
	public List<FLIGHTCITY> flightcityList = new ArrayList<FLIGHTCITY>();

	public FlightCityListAdapter(ParentActivity c) {
        mContext = c;
	    getDataList();
    }


    public void getDataList(){

    	Cursor cur = mContext.myApp.dbAdapter.rawQuery("select * from FLIGHTCITY");

		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					// Each row is read from the cursor's current position, so it must be built
					// before the cursor moves on or closes.
					FLIGHTCITY flightcity = new FLIGHTCITY(mContext,cur);
					flightcityList.add(flightcity);

				} while (cur.moveToNext());
			}
			cur.close();
		}
    }

    /**
     * The number of cities left after filtering.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        int i = 0;
        try{
        	i = filterList.size();
         }catch (Exception e){}
    	return i ;
    }

    /**
     * Returns the name of the filtered city at the given position.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        // Callers receive the display name, not the FLIGHTCITY row.
        return filterList.get(position).getCITY_NAME();
    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        // Ids are positions in the current filterList, so they change after every filter run.
        return position;
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
       // A ViewHolder keeps references to children views to avoid
       // unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is
        // no need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapterfilter, null);


            // Creates a ViewHolder and stores a reference to the child
            // view we want to bind data to.
            holder = new ViewHolder();
            holder.timeinfo = (TextView) convertView.findViewById(R.id.timeinfo);
           
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView.
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
      
        try{
	        // Row text is name followed by CITY in parentheses, e.g. "Beijing" and "BJ" show
	        // "Beijing(BJ)".
	        holder.timeinfo.setText( filterList.get(position).getCITY_NAME() +"("+filterList.get(position).getCITY() +")"  );
        } catch (Exception e) {
        	e.printStackTrace();
        }
		         
        return convertView;
    }

    /**
     * Keeps the cities whose CITY value starts with the typed prefix,
     * ignoring case; an empty prefix keeps all cities.
     */
    private class CityArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
        	FilterResults results = new FilterResults();
        	

            if (prefix == null || prefix.length() == 0) {
                  // The list is copied so filterList never aliases flightcityList.
                  ArrayList<FLIGHTCITY> list = new ArrayList<FLIGHTCITY>(flightcityList);
                  results.values = list;
                  results.count = list.size();
            } else {
                
                String prefixString = prefix.toString().toUpperCase();
                
                ArrayList<FLIGHTCITY> newValues = new ArrayList<FLIGHTCITY>();
                int iLen = prefixString.length();
                String ss = "";
                for (int i = 0; i < flightcityList.size(); i++) {
                   
                        FLIGHTCITY flightcity = flightcityList.get(i);
                        // Skips CITY values shorter than the prefix so substring cannot go out of
                        // range. For example, prefix "BEI" (3) skips CITY "BJ" (2).
                        if (flightcity.getCITY().length() < iLen) {
                        	continue;
                        }
                        ss = flightcity.getCITY().substring(0, iLen);
                        // Matching ignores case, so prefix "bj" keeps CITY "BJS".
                        if (ss.equalsIgnoreCase(prefixString)) {
                        	newValues.add(flightcity);
                        }
                    
                  
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        	// filterList is replaced by a new list on every run and never changed in place, so
        	// getView always reads a complete result.
        	filterList = (List<FLIGHTCITY>) results.values;

           
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
            	
                // With no matches the list is empty and is invalidated rather than merely
                // refreshed.
                notifyDataSetInvalidated();
               
            }
        }
    }
    private Filter mFilter;
    public Filter getFilter() {
    	// One filter instance is created on first use and reused afterwards.
    	if (mFilter == null) {
            mFilter = new CityArrayFilter();
        }
        return mFilter;
    }
    static class ViewHolder {
        TextView timeinfo;
    }
}

/*
 * Runs the flight list query and draws each result as a list row. A caller fills the public req
 * and calls getDataList off the UI thread. getDataList turns req into JSON, sends it as
 * GetFlightList to Flight.aspx through CallELong.eLongApi and parses the reply into resp. getCount
 * and getView then read resp, and rows are recycled through a ViewHolder kept as each view's tag.
 */
package com.fenlevel.highrail.elong;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.FlightItem;
import com.fenlevel.highrail.elong.pojo.GetFlightListReq;
import com.fenlevel.highrail.elong.pojo.GetFlightListResp;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.date;

import java.text.DateFormat;
import java.util.Date;

public class FlightListAdapter extends BaseAdapter {
    private ParentActivity mContext;
    /**
     * Created once in the constructor and reused, so fields set for an earlier query stay unless
     * the caller overwrites them.
     */
    public GetFlightListReq req;
    /**
     * Null until the first getDataList call, and replaced by each call.
     */
    public GetFlightListResp resp;
    public FlightListAdapter(ParentActivity c) {
    	mContext = c;
    	req =new GetFlightListReq();
    }
    /**
     * Blocks on a network call; FlightActivity runs it on a worker thread.
     */
    public void getDataList() {
        GsonBuilder gsonBuilder = new GsonBuilder();
  	    Gson gson = gsonBuilder.registerTypeAdapter(Date.class,new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
  	    String ss = gson.toJson(req);
  	    String sss = CallELong.eLongApi("Flight.aspx","GetFlightList", ss);
  	    gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
  	    resp = gson.fromJson(sss,GetFlightListResp.class);
     }
    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    static  class ViewHolder{
       	ImageView airline_img;
    	TextView	flight_num;
    	TextView	flight_price;
    	TextView	flight_price_off;
    	TextView	flight_info;
    	TextView	flight_other;
    }
    @Override
    public int getCount() {
    	// Returns 0 while resp is null; otherwise it returns the reply's total, and getView
    	// indexes getFlightList with positions below it.
    	int i=0;
    	try{
    		i = resp.getTotalCount();
    	}catch(Exception e){}
      return i;
    }
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
 	    ViewHolder holder;
	    if (convertView == null) {
		  convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_list_item, null);
		  holder=new ViewHolder();
		  holder.airline_img = (ImageView) convertView.findViewById(R.id.airline_img);
		  holder.flight_num = (TextView) convertView.findViewById(R.id.flight_num);
		  holder.flight_price = (TextView) convertView.findViewById(R.id.flight_price);
		  holder.flight_price_off = (TextView) convertView.findViewById(R.id.flight_price_off);
		  holder.flight_info = (TextView) convertView.findViewById(R.id.flight_info);
		  holder.flight_other = (TextView) convertView.findViewById(R.id.flight_other);
		  convertView.setTag(holder);
	    }else{
			holder=(ViewHolder) convertView.getTag();			
	    }
	    FlightItem flight = resp.getFlightList().get(position);
	    // FLGHT_COP holds codes at even indexes, and iOrder counts pairs. Example: a match at
	    // index 4 stops with iOrder 2 and uses FLGHT_IMG[2]. With no match, iOrder ends at the
	    // number of pairs.
	    int iOrder = 0;
	    while(iOrder *2 < CallELong.FLGHT_COP.length){
	    	if(CallELong.FLGHT_COP[iOrder *2].equalsIgnoreCase(flight.getAirCorpCode()))break;
	    	iOrder++;
	    }
	    holder.airline_img.setImageResource(CallELong.FLGHT_IMG[iOrder]);
	    holder.flight_num.setText(flight.getAirCorpName()+" "+flight.getFlightNumber());
	    String placetype = "";
	    // A flight without seats shows no fare, not the recycled row's.
	    holder.flight_price.setText("");
	    holder.flight_price_off.setText("");
	    try{
	    	// Example: a price of 850.0 becomes "850" once ".0" is cut.
	    	String ss =flight.getSites().get(0).getPrice()+"";
	    	placetype = flight.getSites().get(0).getTypeName();
	    	if(ss.endsWith(".0")){
	    		ss = ss.substring(0,ss.length()-2);
	    	}
	    	holder.flight_price.setText("￥" + ss);
	    	// A discount of 1.0 shows the full-price label in black and 0.0 shows the special-fare
	    	// label in red. Each branch sets its own color because a recycled row would otherwise
	    	// keep the red.
	    	if(flight.getSites().get(0).getDiscount() == 1.0){
	    		holder.flight_price_off.setText("全价");
	    		holder.flight_price_off.setTextColor(Color.BLACK);
	    	}else if(flight.getSites().get(0).getDiscount() == 0.0){
	    		holder.flight_price_off.setText("特价");
	    		holder.flight_price_off.setTextColor(Color.RED);
	    	}else{
	    		// Example: 0.75 rounds to 75 and shows 7.5; 0.6 gives 60 and shows 6.0.
	    		int idis =(int)Math.round(flight.getSites().get(0).getDiscount() * 100);
	    		double ddis = idis/10.0;
	    		holder.flight_price_off.setText(ddis+"折");
	    		holder.flight_price_off.setTextColor(Color.BLACK);
	    	}
	    	
	    }catch(Exception e){}
	    // Characters 11 through 15 of ConvDateTime's text are shown for both departure and
	    // arrival.
	    holder.flight_info.setText(flight.getDepartAirport()+"-"+ flight.getArriveAirport()+" ["+
	    		date.ConvDateTime(flight.getDepartTime()).substring(11,16)+" - "+
	    		date.ConvDateTime(flight.getArriveTime()).substring(11,16)+"]");
	    // placetype stays empty for a flight without seats; the tax shown is airport tax plus fuel
	    // tax.
	    holder.flight_other.setText( placetype + "  机型:"+
	    		flight.getPlaneType()+ "  税费:" +(flight.getAirTax() + flight.getOilTax()));	
	    return convertView;
    }
}

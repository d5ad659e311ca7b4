/*
 * Shows one city's metro map: the code and name arrive as citycode and cityname extras, the title
 * is set to the name, and a ViewScroll built from <code>.jia is added to the twill layout. The
 * enlarge and shrink buttons call its setScale with step and code 3 or 4.
 */
package com.fenlevel.highrail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.pub.ViewScroll;

public class MetroShowActivity extends ParentActivity{
	private LinearLayout ll;
	private LinearLayout.LayoutParams parm;		
	private float step = 0.1f;
	private ViewScroll detail;
	private String citycode="";
	private String cityname="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmetroshow);
		// If the extras are missing, the exception is printed and citycode stays empty, so the
		// path below has no city name.
		try{
			Intent intent = this.getIntent();				 
			Bundle myBundle=intent.getExtras();
			citycode=myBundle.getString("citycode");
			cityname=myBundle.getString("cityname");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		this.setTitle(cityname);
		try{
			ll=(LinearLayout) this.findViewById(R.id.twill);
			parm = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);		
			
			String cityMap="/sdcard/fenlevel/highrail/metromap/"+citycode+".jia";

			LinearLayout titlelayout = (LinearLayout)this.findViewById(R.id.titlelayout);
			detail = new ViewScroll(this,cityMap,titlelayout);
			ll.addView(detail, parm);
		}catch (Exception e){
			// Any error building the view shows a long toast and closes the screen.
			Toast.makeText(this, "线路图文件不正确，请重新下载", Toast.LENGTH_LONG).show();
			this.finish();
		}
		
		//放大
		Button zoom =(Button)findViewById(R.id.big);
		zoom.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				detail.setScale(step,3);
			}
		});
		//缩小
		Button squeeze=(Button)findViewById(R.id.small);
		squeeze.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				detail.setScale(step,4);
			}
		});
	}
	

}

/*
 * Android screen that collects hotel search criteria and hands them to HotelActivity in a Bundle.
 * It has two modes in queryType: by city (1), with optional district and commercial-area filters,
 * and nearby (2), with a radius from the seekbar plus the device location. District and commercial
 * lists come from a GetLocationList call in getLocate on a worker thread. That thread fills the
 * arrays and dialog builders, then posts message -1 to mHandler, which shows builder1 or builder2
 * according to selectType. Check-in and check-out dates live in cal1 and cal2, and updateDate
 * keeps check-out after check-in.
 */
package com.fenlevel.highrail.elong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.MyhotActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TrainTimeQueryActivity;
import com.fenlevel.highrail.UserAboutActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.elong.pojo.GetLocationListReq;
import com.fenlevel.highrail.elong.pojo.GetLocationListResp;
import com.fenlevel.highrail.elong.pojo.Location;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.CommonListAdapter;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelQueryActivity extends ParentActivity {

	Button query1, query2, query;
	LinearLayout layoutCity, layoutRange, layoutDistrict;
	AutoCompleteTextView checkin_city;
	TextView city_select, hotel_query, hotelsearch_nearby_radius_show, hotel_district, hotel_commercial;
	EditText hotel_name, checkin_date, checkout_date;
	SeekBar hotelsearch_nearby_radius_seekbar;
	CodeSpinner price_range, hotel_star;

	/**
	 * Search mode. 1 searches by city and 2 searches nearby. It is set by the query1 and query2
	 * buttons and read by setLayout and the query handler.
	 */
	int queryType = 1;
	ProgressDialog progress;
	/**
	 * City whose district and commercial lists are currently loaded. It is empty at first, so the
	 * first district or commercial tap for a non-empty city always fetches. getLocate updates it
	 * only after the whole fetch succeeds.
	 */
	String oldCityName = "";
	/**
	 * Location names split by type. They are cleared and refilled on getLocate's worker thread.
	 */
	List<String> District = new ArrayList<String>();
	List<String> Commercial = new ArrayList<String>();

	/**
	 * Picker items. Index 0 is always the "limitless" string and the fetched names follow from
	 * index 1.
	 */
	String[] arrayDistrict, arrayCommercial;
	AlertDialog.Builder builder1, builder2;
	/**
	 * Which picker mHandler shows for message -1: 1 shows the district dialog (builder1), any
	 * other value shows the commercial dialog (builder2).
	 */
	int selectType = 1;
	/**
	 * Cleared around setLayout in the query2 handler so that a focus shift onto checkin_date while
	 * the layout changes does not open the date picker.
	 */
	boolean ifshowDate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_query);
		setTitle(R.string.title_hotel);
		query1 = (Button) findViewById(R.id.query1);
		query2 = (Button) findViewById(R.id.query2);
		query = (Button) findViewById(R.id.query);
		layoutCity = (LinearLayout) findViewById(R.id.layoutCity);
		layoutRange = (LinearLayout) findViewById(R.id.layoutRange);
		layoutDistrict = (LinearLayout) findViewById(R.id.layoutDistrict);
		checkin_city = (AutoCompleteTextView) findViewById(R.id.checkin_city);
		city_select = (TextView) findViewById(R.id.city_select);
		hotel_name = (EditText) findViewById(R.id.hotel_name);
		hotel_query = (TextView) findViewById(R.id.hotel_query);
		hotelsearch_nearby_radius_seekbar = (SeekBar) findViewById(R.id.hotelsearch_nearby_radius_seekbar);
		hotelsearch_nearby_radius_show = (TextView) findViewById(R.id.hotelsearch_nearby_radius_show);

		checkin_date = (EditText) findViewById(R.id.checkin_date);
		checkout_date = (EditText) findViewById(R.id.checkout_date);
		price_range = (CodeSpinner) findViewById(R.id.price_range);
		hotel_star = (CodeSpinner) findViewById(R.id.hotel_star);
		hotel_district = (TextView) findViewById(R.id.hotel_district);
		hotel_commercial = (TextView) findViewById(R.id.hotel_commercial);

		// If the intent has no extras, the exception is caught and the city field stays empty.
		String city_name = "";
		try {
			Intent intent = getIntent();
			city_name = intent.getExtras().getString("city_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkin_city.setText(city_name);
		// The km label is only rewritten when a drag ends, so until then it shows whatever text
		// the layout gives it.
		hotelsearch_nearby_radius_seekbar.setProgress(3);
		hotelsearch_nearby_radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				hotelsearch_nearby_radius_show.setText(seekBar.getProgress() + "km");
			}
		});
		// Needs a city first. If the loaded lists already belong to the typed city
		// (case-insensitive), the cached dialog is shown at once through mHandler. Otherwise
		// getLocate refetches and then shows it.
		hotel_district.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String sCityName = checkin_city.getText().toString();
				if ("".equalsIgnoreCase(sCityName)) {
					Android.EMsgDlg(HotelQueryActivity.this, getString(R.string.checkin_city_please));
					checkin_city.requestFocus();
				} else {
					selectType = 1;
					if (sCityName.equalsIgnoreCase(oldCityName)) {
						SrvProxy.sendMsg(mHandler, -1);
					} else {
						getLocate();
					}
				}
			}
		});
		hotel_commercial.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String sCityName = checkin_city.getText().toString();
				if ("".equalsIgnoreCase(sCityName)) {
					Android.EMsgDlg(HotelQueryActivity.this, getString(R.string.checkin_city_please));
					checkin_city.requestFocus();
				} else {
					selectType = 2;
					if (sCityName.equalsIgnoreCase(oldCityName)) {
						SrvProxy.sendMsg(mHandler, -1);
					} else {
						getLocate();
					}
				}
			}
		});

		// The first character of the default_hotel setting picks the starting city. '2' uses the
		// located city when a location exists. '3' uses the most recent saved MY_HOT entry of type
		// 81, which is the type the query handler saves.
		String ss = PC_SYS_CONFIG.getConfValue(this, "default_hotel", "1");
		ss = wwpublic.ss(ss);
		if (myApp.mylocate != null && ss.charAt(0) == '2') {
			checkin_city.setText(myApp.mylocate.getCityName());
		} else if (ss.charAt(0) == '3') {
			String sd = myApp.dbAdapter.queryOneReturn("select DEPARTURE from MY_HOT where HOT_TYPE='81' order by ADD_TIME desc");
			checkin_city.setText(sd);
		}

		// Supplies suggestions for the city field from hotel_cities.txt.
		citylist = new CommonListAdapter(this, "hotel_cities.txt");
		checkin_city.setAdapter(citylist);

		// Defaults are check-in today and check-out tomorrow. A default_hotel_time starting with
		// '2' shifts both forward one day, giving tomorrow and the day after.
		cal1 = Calendar.getInstance();
		cal2 = Calendar.getInstance();
		cal2.add(Calendar.DATE, 1);

		ss = PC_SYS_CONFIG.getConfValue(this, "default_hotel_time", "1");
		ss = wwpublic.ss(ss);
		if (ss.charAt(0) == '2') {
			cal1.add(Calendar.DATE, 1);
			cal2.add(Calendar.DATE, 1);
		}
		df = new SimpleDateFormat("yyyy-MM-dd");
		updateDate();

		// Each date field opens its picker both on gaining focus and on click. The picker
		// therefore appears whether a tap gives the field focus or the field already has it.
		checkin_date.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus && ifshowDate) {
					new DatePickerDialog(HotelQueryActivity.this, listener1, cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH))
							.show();
				}
			}
		});
		checkout_date.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(HotelQueryActivity.this, listener2, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH))
							.show();
				}
			}
		});
		checkin_date.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(HotelQueryActivity.this, listener1, cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		checkout_date.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(HotelQueryActivity.this, listener2, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		ImageView elong = (ImageView) findViewById(R.id.elong);
		elong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelQueryActivity.this, UserAboutActivity.class);
				intent.putExtra("filename", "about_info.txt");
				startActivity(intent);
			}
		});

		// querySure builds and launches the search. It runs directly, or from the confirmation
		// dialog when nearby mode relies on the less precise location.
		query.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				IQMsgDlgCallback querySure = new IQMsgDlgCallback() {
					public void onSureClick() {
						String sCityName = "", sHotelName = "", sDistrict = "", sCommercial = "";
						int radius = 0;
						if (queryType == 1) {
							sCityName = checkin_city.getText().toString();
							sHotelName = hotel_name.getText().toString();
							String sLimitless = getString(R.string.limitless);
							sDistrict = hotel_district.getText().toString();
							// Filters are dropped when they read "limitless" or when the typed
							// city differs from oldCityName, because a leftover selection would
							// belong to another city's lists.
							if (sLimitless.equalsIgnoreCase(sDistrict) || !sCityName.equalsIgnoreCase(oldCityName)) {
								sDistrict = "";
							}
							sCommercial = hotel_commercial.getText().toString();
							if (sLimitless.equalsIgnoreCase(sCommercial) || !sCityName.equalsIgnoreCase(oldCityName)) {
								sCommercial = "";
							}
							// Records the searched city as a type-81 entry, which default_hotel
							// mode '3' reads back on the next start.
							MY_HOT.saveToHot(HotelQueryActivity.this, "81", sCityName, "");
						} else {
							// The radius is in km from the seekbar and is sent in metres below.
							// For example, progress 3 is stored as 3000.
							radius = hotelsearch_nearby_radius_seekbar.getProgress();
						}
						// Removes the today and tomorrow markers shown in the date fields, so only
						// the yyyy-MM-dd text is passed on.
						String sCheckinDate = checkin_date.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
						String sCheckoutDate = checkout_date.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
						String sPriceRange = price_range.getCode();
						String sHotelStar = hotel_star.getCode();

						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putInt("querytype", queryType);
						myBundelForName.putString("checkin_city", sCityName);
						myBundelForName.putString("hotel_name", sHotelName);
						myBundelForName.putInt("radius", radius * 1000);
						myBundelForName.putString("checkin_date", sCheckinDate);
						myBundelForName.putString("checkout_date", sCheckoutDate);
						myBundelForName.putString("price_range", sPriceRange);
						myBundelForName.putString("hotel_star", sHotelStar);
						myBundelForName.putString("hotel_district", sDistrict);
						myBundelForName.putString("hotel_commercial", sCommercial);
						// Coordinates are added in both modes whenever a location exists. In
						// nearby mode the checks below guarantee one exists.
						if (myApp.mylocate != null) {
							myBundelForName.putDouble("latitude", myApp.mylocate.getLatitude());
							myBundelForName.putDouble("longitude", myApp.mylocate.getLongitude());
						}
						intent.putExtras(myBundelForName);
						intent.setClass(HotelQueryActivity.this, HotelActivity.class);
						startActivity(intent);
					}
				};
				// City mode only needs a city name. Nearby mode refuses when there is no fix (type
				// 0). It asks for confirmation on type 1, which the message describes as a
				// base-station fix used because GPS failed. Any other type searches at once.
				if (queryType == 1) {
					String sCityName = checkin_city.getText().toString();
					if ("".equalsIgnoreCase(sCityName)) {
						Android.EMsgDlg(HotelQueryActivity.this, getString(R.string.checkin_city_please));
						checkin_city.requestFocus();
					} else {
						querySure.onSureClick();
					}
				} else {
					if (myApp.mylocate == null || myApp.mylocate.getLocateType() == 0) {
						Android.EMsgDlg(HotelQueryActivity.this, "未能定位您的位置，请稍候再试");
					} else if (myApp.mylocate.getLocateType() == 1) {
						Android.QMsgDlg(HotelQueryActivity.this, "GPS未能获取到位置（室外，并且时间较久），使用基站定位，可能影响位置的准确性，是否查询？",
								querySure);
					} else {
						querySure.onSureClick();
					}
				}
			}
		});
		city_select.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The chosen city comes back through onActivityResult, which treats request code 8
				// as a returned city name.
				CommonCitySelectActivity.selectCity(HotelQueryActivity.this, "hotel_cities.txt", "81");
			}
		});
		hotel_query.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("hot_type", "21");
				myBundelForName.putInt("type", 1);
				intent.putExtras(myBundelForName);
				intent.setClass(HotelQueryActivity.this, MyhotActivity.class);
				// Request code 0 lands in the non-8 branch of onActivityResult, which splits the
				// returned "name-city" text.
				startActivityForResult(intent, 0);
			}
		});
		query1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				queryType = 1;
				setLayout();
			}
		});
		query2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				queryType = 2;
				// The flag is restored right after the layout change, so later focus on
				// checkin_date opens the picker again.
				ifshowDate = false;
				setLayout();
				ifshowDate = true;
				MyLocate.openGPS(HotelQueryActivity.this);
			}
		});

	}

	/**
	 * Shows a progress dialog, then on a worker thread posts the typed city to
	 * OtherService.aspx/GetLocationList. The JSON reply is split into District entries (type
	 * matched case-insensitively) and Commercial entries (every other type). These feed the two
	 * picker dialogs.
	 */
	private void getLocate() {
		progress = Android.runningDlg(this, "正在查询...");
		new Thread() {
			public void run() {
				try {
					String sCityName = checkin_city.getText().toString();

					GetLocationListReq req = new GetLocationListReq();
					req.setCityName(sCityName);
					GsonBuilder gsonBuilder = new GsonBuilder();
					// The same GsonBuilder is reused below. The second registerTypeAdapter
					// replaces the Date adapter, so the request uses the serializer and the reply
					// parsing uses the deserializer.
					Gson gson = gsonBuilder.registerTypeAdapter(Date.class, new DateSerializerUtils()).setDateFormat(DateFormat.LONG).create();
					String ss = gson.toJson(req);
					String sss = CallELong.eLongApi("OtherService.aspx", "GetLocationList", ss);
					gson = gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
					GetLocationListResp resp = gson.fromJson(sss, GetLocationListResp.class);

					Location location;
					District.clear();
					Commercial.clear();
					int i;
					for (i = 0; i < resp.getLocationList().size(); i++) {
						location = resp.getLocationList().get(i);
						if ("District".equalsIgnoreCase(location.getType())) {
							District.add(location.getName());
						} else {
							Commercial.add(location.getName());
						}
					}
					// One extra slot is kept for "limitless". With 3 districts the array has 4
					// items: limitless followed by the 3 names.
					arrayDistrict = new String[District.size() + 1];
					arrayCommercial = new String[Commercial.size() + 1];
					arrayDistrict[0] = getString(R.string.limitless);
					arrayCommercial[0] = getString(R.string.limitless);
					for (i = 0; i < District.size(); i++) {
						arrayDistrict[i + 1] = District.get(i);
					}
					for (i = 0; i < Commercial.size(); i++) {
						arrayCommercial[i + 1] = Commercial.get(i);
					}

					// Choosing a district resets the commercial area to limitless, and the builder
					// below does the reverse, so at most one of the two filters is set at a time.
					builder1 = new AlertDialog.Builder(HotelQueryActivity.this).setTitle("请选择行政区:").setItems(arrayDistrict, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							hotel_district.setText(arrayDistrict[which]);
							hotel_commercial.setText(getString(R.string.limitless));
						}
					});
					builder2 = new AlertDialog.Builder(HotelQueryActivity.this).setTitle("请选择商圈:").setItems(arrayCommercial, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							hotel_commercial.setText(arrayCommercial[which]);
							hotel_district.setText(getString(R.string.limitless));
						}
					});
					// Reached only if every step above succeeded, so a failed fetch leaves the
					// previous city marked as loaded.
					oldCityName = sCityName;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after success or failure alike. Message -1 asks mHandler to show the dialog
				// for selectType.
				progress.dismiss();
				SrvProxy.sendMsg(mHandler, -1);
			}
		}.start();
	}

	/**
	 * Shows the city and district rows for mode 1 or the radius row for mode 2, and highlights the
	 * matching tab button.
	 */
	private void setLayout() {
		if (queryType == 1) {
			layoutCity.setVisibility(View.VISIBLE);
			layoutDistrict.setVisibility(View.VISIBLE);
			layoutRange.setVisibility(View.GONE);
			query1.setBackgroundResource(R.drawable.button_press);
			query2.setBackgroundResource(R.drawable.main_button);
		} else if (queryType == 2) {
			layoutCity.setVisibility(View.GONE);
			layoutDistrict.setVisibility(View.GONE);
			layoutRange.setVisibility(View.VISIBLE);
			query1.setBackgroundResource(R.drawable.main_button);
			query2.setBackgroundResource(R.drawable.button_press);
		}
	}

	CommonListAdapter citylist;
	Calendar cal1, cal2;
	SimpleDateFormat df;
	/**
	 * Created during construction on the UI thread, so dialogs requested from getLocate's worker
	 * thread are shown there. Exceptions during show are swallowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == -1) {
					if (selectType == 1) {
						builder1.show();
					} else {
						builder2.show();
					}
				}
				switch (msg.what) {
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Stores the picked check-in date. updateDate may then push check-out forward.
	 */
	private DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			cal1.set(Calendar.YEAR, year);
			cal1.set(Calendar.MONTH, month);
			cal1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};
	private DatePickerDialog.OnDateSetListener listener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			cal2.set(Calendar.YEAR, year);
			cal2.set(Calendar.MONTH, month);
			cal2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	/**
	 * Compares the two dates as yyyy-MM-dd strings, whose text order matches calendar order. When
	 * check-in is on or after check-out, check-out becomes check-in plus one day. For example,
	 * moving check-in to the 10th while check-out is the 9th makes check-out the 11th.
	 */
	private void updateDate() {
		TrainTimeQueryActivity.setDateshow(checkin_date, cal1, df);
		String s1 = df.format(cal1.getTime());
		String s2 = df.format(cal2.getTime());
		if (s1.compareTo(s2) >= 0) {
			cal2.setTimeInMillis(cal1.getTimeInMillis());
			cal2.add(Calendar.DATE, 1);
		}
		TrainTimeQueryActivity.setDateshow(checkout_date, cal2, df);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == RESULT_OK) {
				// Code 8 carries a picked city name. Any other code carries a saved hotel entry as
				// "name-city".
				if (requestCode == 8) {
					String ss = data.getExtras().getString("city_name");
					checkin_city.setText(ss);
					hotel_name.requestFocus();
				} else {
					String ss = data.getExtras().getString("hotel_name");
					// Splits at the first dash only when it is not the first character. "A-B" sets
					// hotel name "A" and city "B". "-B" or "A" becomes the hotel name unchanged.
					int iPos = ss.indexOf('-');
					if (iPos > 0) {
						String s1 = ss.substring(0, iPos);
						String s2 = ss.substring(iPos + 1);
						hotel_name.setText(s1);
						// The city is replaced only when the part after the dash, passed through
						// wwpublic.ss, is not a single space.
						if (!wwpublic.ss(s2).equalsIgnoreCase(" ")) {
							checkin_city.setText(s2);
						}
					} else {
						hotel_name.setText(ss);
					}
					hotel_name.requestFocus();
				}
			}
		} catch (Exception e) {
		}
	}
}

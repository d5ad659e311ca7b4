/*
 * Builds a train search screen that runs in schedule mode or ticket mode, chosen by the
 * "timeorticket" extra. There are three query types: a route between two stations, a train number,
 * or a single station. They share one date field, and queryType and setLayout switch which input
 * panel is shown. Station fields are prefilled from config, autocomplete from one city adapter,
 * and can be picked in CommonCitySelectActivity, whose result returns through onActivityResult
 * keyed by request code. The chosen date lives in cal and is shown with a today or tomorrow
 * suffix, which every handler strips before passing the plain date to the result screens.
 */
package com.fenlevel.highrail;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.highrail.pub.CITY;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.CommonListAdapter;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TrainTimeQueryActivity extends ParentActivity {

	/**
	 * Only one of these three panels is visible at a time once setLayout runs: layout1 holds the
	 * route inputs, layout2 the train number and layout3 the single station.
	 */
	LinearLayout layout1, layout2, layout3;
	EditText trainnum;
	Button query1, query2, query3, querytime, queryticket, queryticket2;
	TextView city_select1, city_select2, city_select3;
	AutoCompleteTextView departstation, arrivestation, station;
	EditText traindate;

	/**
	 * cal holds the chosen travel date; the date dialog opens on it, the listener writes into it
	 * and updateDate renders it into traindate.
	 */
	Calendar cal;
	SimpleDateFormat df;
	/**
	 * Selects the query form: 1 route, 2 train number, 3 station. It starts at 1 but setLayout is
	 * not called in onCreate, so the panels first appear as the inflated layout sets them.
	 */
	int queryType = 1;
	CheckBox only_highrail;
	/**
	 * One adapter serves all three station inputs, and the ticket handler also uses it to turn a
	 * typed station name into its code.
	 */
	CommonListAdapter citylist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintraintimequery);

		// Defaults to schedule mode; it keeps this value when there are no extras, because the
		// null bundle throws inside the try below and the catch leaves it unchanged.
		int timeorticket = 1;

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);

		trainnum = ((EditText) findViewById(R.id.trainnum));
		query1 = (Button) findViewById(R.id.query1);
		query2 = (Button) findViewById(R.id.query2);
		query3 = (Button) findViewById(R.id.query3);
		querytime = (Button) findViewById(R.id.querytime);
		queryticket = (Button) findViewById(R.id.queryticket);
		queryticket2 = (Button) findViewById(R.id.queryticket2);
		city_select1 = (TextView) findViewById(R.id.city_select1);
		city_select2 = (TextView) findViewById(R.id.city_select2);
		city_select3 = (TextView) findViewById(R.id.city_select3);
		departstation = (AutoCompleteTextView) findViewById(R.id.departstation);
		arrivestation = (AutoCompleteTextView) findViewById(R.id.arrivestation);
		station = (AutoCompleteTextView) findViewById(R.id.station);
		traindate = (EditText) findViewById(R.id.traindate);
		only_highrail = (CheckBox) findViewById(R.id.only_highrail);

		try {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			timeorticket = bundle.getInt("timeorticket", timeorticket);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 1:时刻表 2：车票查询
		if (timeorticket == 1) {
			setTitle(R.string.tv_train_schedules);
			queryticket.setVisibility(View.GONE);
			queryticket2.setVisibility(View.GONE);
		} else {
			setTitle(R.string.tv_train_ticketremaining);
			querytime.setVisibility(View.GONE);
			query3.setVisibility(View.GONE);
		}

		// The first character of the default_train setting picks the prefill: '2' uses the current
		// location's city when a location is known, '3' uses the newest saved searches, and
		// anything else leaves the fields empty.
		String ss = wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "default_train", "2"));
		// 2-位置
		if (myApp.mylocate != null && ss.charAt(0) == '2') {
			departstation.setText(myApp.mylocate.getCityName());
			station.setText(myApp.mylocate.getCityName());
		}
		// 3-最新
		else if (ss.charAt(0) == '3') {
			// Ordering by ADD_TIME descending puts the most recent saved search first; hot type
			// "83" rows carry a departure and arrival pair and "84" rows a single station.
			String sd = myApp.dbAdapter
					.queryOneReturn("select DEPARTURE from MY_HOT where HOT_TYPE='83' order by ADD_TIME desc");
			departstation.setText(sd);
			sd = myApp.dbAdapter
					.queryOneReturn("select ARRIVAL from MY_HOT where HOT_TYPE='83' order by ADD_TIME desc");
			arrivestation.setText(sd);
			sd = myApp.dbAdapter
					.queryOneReturn("select DEPARTURE from MY_HOT where HOT_TYPE='84' order by ADD_TIME desc");
			station.setText(sd);
		}

		citylist = new CommonListAdapter(this, "railway_cities.txt");
		departstation.setAdapter(citylist);
		arrivestation.setAdapter(citylist);
		station.setAdapter(citylist);

		// Shared by the three city pickers: the clicked view's tag is parsed as the request code,
		// and a tag that does not parse leaves it at 1. Code 3 asks the picker for hot type "84"
		// and any other code for "83", and onActivityResult uses the same code to choose which
		// field to fill.
		View.OnClickListener hotListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String ss = (String) v.getTag();
				int ret = 1;
				try {
					ret = Integer.parseInt(ss);
				} catch (Exception e) {
				}

				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("filename", "railway_cities.txt");
				if (ret == 3) {
					myBundelForName.putString("hot_type", "84");
				} else {
					myBundelForName.putString("hot_type", "83");
				}
				intent.putExtras(myBundelForName);
				intent.setClass(TrainTimeQueryActivity.this, CommonCitySelectActivity.class);
				startActivityForResult(intent, ret);
			}
		};

		city_select1.setOnClickListener(hotListen);
		city_select2.setOnClickListener(hotListen);
		city_select3.setOnClickListener(hotListen);

		// With default_train_time starting with '2' the date starts one day ahead, so updateDate
		// then shows the tomorrow suffix.
		cal = Calendar.getInstance();
		if (wwpublic.ss(PC_SYS_CONFIG.getConfValue(this, "default_train_time", "1")).charAt(0) == '2')
			cal.add(Calendar.DATE, 1);
		updateDate();

		// Gaining focus opens the picker on the first tap; the click listener below covers later
		// taps while the field already has focus.
		traindate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(TrainTimeQueryActivity.this, listener, cal.get(Calendar.YEAR),
							cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
				}
			}
		});
		traindate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(TrainTimeQueryActivity.this, listener, cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
			}
		});

		TextView btn_train_dynamic = (TextView) findViewById(R.id.btn_train_dynamic);
		btn_train_dynamic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainTimeQueryActivity.this, TimeQueryActivity.class);
				startActivity(intent);
			}
		});

		query1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryType = 1;
				setLayout();
			}
		});

		query2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryType = 2;
				setLayout();
			}
		});

		query3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryType = 3;
				setLayout();
			}
		});

		// Swaps the trimmed departure and arrival texts, using ss as the temporary holder.
		TextView btn_change = (TextView) findViewById(R.id.btn_change);
		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ss = departstation.getText().toString().trim();
				departstation.setText(arrivestation.getText().toString().trim());
				arrivestation.setText(ss);
			}
		});

		querytime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each branch strips the today/tomorrow suffix added by setDateshow, so the next
				// screen receives only the yyyy-MM-dd text.
				if (queryType == 1) {
					String sDate = traindate.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
					String sDepartstation = departstation.getText().toString().trim();
					String sArrivestation = arrivestation.getText().toString().trim();
					// Blank input shows an error, moves focus to the empty field and launches
					// nothing; departure is checked before arrival.
					if ("".equalsIgnoreCase(sDepartstation)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_departure_please));
						departstation.requestFocus();
					} else if ("".equalsIgnoreCase(sArrivestation)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_arrival_please));
						arrivestation.requestFocus();
					} else {
						// The route is recorded as hot type "83" only after both fields pass
						// validation, so the '3' prefill and the picker can offer it later.
						MY_HOT.saveToHot(TrainTimeQueryActivity.this, "83", sDepartstation, sArrivestation);

						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putString("traindate", sDate);
						myBundelForName.putString("departstation", sDepartstation);
						myBundelForName.putString("arrivestation", sArrivestation);
						myBundelForName.putBoolean("only_highrail", only_highrail.isChecked());
						intent.putExtras(myBundelForName);
						intent.setClass(TrainTimeQueryActivity.this, TrainTimeActivity.class);
						startActivity(intent);
					}
				} else if (queryType == 2) {
					String sDate = traindate.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
					// Train numbers are upper-cased so lower-case input is sent in the same form
					// as upper-case input.
					String sTrainnum = trainnum.getText().toString().trim().toUpperCase();
					if ("".equalsIgnoreCase(sTrainnum)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_train_num_please));
						trainnum.requestFocus();
					} else {
						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putString("traindate", sDate);
						myBundelForName.putString("trainnum", sTrainnum);
						intent.putExtras(myBundelForName);
						intent.setClass(TrainTimeQueryActivity.this, TrainTimeByNumActivity.class);
						startActivity(intent);
					}
				} else {
					String sDate = traindate.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
					String sStation = station.getText().toString().trim();
					if ("".equalsIgnoreCase(sStation)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_station_please));
						station.requestFocus();
					} else {
						// A station search is saved as hot type "84" with an empty arrival,
						// matching the single-station query used in the '3' prefill.
						MY_HOT.saveToHot(TrainTimeQueryActivity.this, "84", sStation, "");

						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putString("traindate", sDate);
						myBundelForName.putString("station", sStation);
						intent.putExtras(myBundelForName);
						intent.setClass(TrainTimeQueryActivity.this, TrainTimeByStationActivity.class);
						startActivity(intent);
					}
				}
			}
		});

		queryticket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sDate = traindate.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
				String sDepartstation = departstation.getText().toString().trim();
				String sArrivestation = arrivestation.getText().toString().trim();
				String sTrainnum = trainnum.getText().toString().trim().toUpperCase();

				// Route mode clears any typed train number so only the route reaches the ticket
				// screen, and each failed check returns before the intent is built.
				if (queryType == 1) {
					sTrainnum = "";
					if ("".equalsIgnoreCase(sDepartstation)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_departure_please));
						departstation.requestFocus();
						return;
					} else if ("".equalsIgnoreCase(sArrivestation)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_arrival_please));
						arrivestation.requestFocus();
						return;
					}
					MY_HOT.saveToHot(TrainTimeQueryActivity.this, "83", sDepartstation, sArrivestation);
				} else if (queryType == 2) {
					if ("".equalsIgnoreCase(sTrainnum)) {
						Android.EMsgDlg(TrainTimeQueryActivity.this, getString(R.string.hint_train_num_please));
						trainnum.requestFocus();
						return;
					}
				}

				Intent intent = new Intent();
				Bundle myBundelForName = new Bundle();
				myBundelForName.putString("traindate", sDate);
				myBundelForName.putString("departstation", sDepartstation);
				myBundelForName.putString("arrivestation", sArrivestation);

				// Each station name is looked up in the city list; a match sends its CITY value
				// upper-cased as the code, otherwise the typed name itself is sent as the code.
				CITY city = citylist.getCity(sDepartstation);
				if (city != null) {
					myBundelForName.putString("departstationcode", city.getCITY().toUpperCase());
				} else {
					myBundelForName.putString("departstationcode", sDepartstation);
				}
				city = citylist.getCity(sArrivestation);
				if (city != null) {
					myBundelForName.putString("arrivestationcode", city.getCITY().toUpperCase());
				} else {
					myBundelForName.putString("arrivestationcode", sArrivestation);
				}
				myBundelForName.putString("trainnum", sTrainnum);
				myBundelForName.putBoolean("only_highrail", only_highrail.isChecked());
				intent.putExtras(myBundelForName);
				intent.setClass(TrainTimeQueryActivity.this, TrainTicketActivity.class);
				startActivity(intent);
			}
		});

		queryticket2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sDate = traindate.getText().toString().replace("(今天)", "").replace("(明天)", "").trim();
				String sDepartstation = departstation.getText().toString().trim();
				String sArrivestation = arrivestation.getText().toString().trim();

				// Hands the trimmed route and the stripped date to ticketReservation2 without the
				// blank checks the other buttons make.
				ticketReservation2(sDepartstation, sArrivestation, sDate);
			}
		});

	}

	/**
	 * Shows the panel for queryType and gives only the matching button the pressed background; any
	 * value other than 1 or 2 is treated as the station form.
	 */
	private void setLayout() {
		if (queryType == 1) {
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			query1.setBackgroundResource(R.drawable.button_press);
			query2.setBackgroundResource(R.drawable.main_button);
			query3.setBackgroundResource(R.drawable.main_button);
		} else if (queryType == 2) {
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.GONE);
			query1.setBackgroundResource(R.drawable.main_button);
			query3.setBackgroundResource(R.drawable.main_button);
			query2.setBackgroundResource(R.drawable.button_press);
		} else {
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.VISIBLE);
			query1.setBackgroundResource(R.drawable.main_button);
			query2.setBackgroundResource(R.drawable.main_button);
			query3.setBackgroundResource(R.drawable.button_press);
		}
	}

	/**
	 * Builds a fresh yyyy-MM-dd formatter into df on every call before rendering cal into
	 * traindate.
	 */
	private void updateDate() {
		df = new SimpleDateFormat("yyyy-MM-dd");
		setDateshow(traindate, cal, df);
	}

	/**
	 * Both dates are formatted with the same pattern and compared as strings, so time of day is
	 * ignored. If cal is one day after now, the first compare fails, the second, after adding a
	 * day to now, matches, and the tomorrow suffix is appended; any other date is shown bare.
	 */
	public static void setDateshow(EditText traindate, Calendar cal, SimpleDateFormat df) {
		String sDate = df.format(cal.getTime());
		Calendar caltmp1 = Calendar.getInstance();
		String s1 = df.format(caltmp1.getTime());

		if (sDate.equalsIgnoreCase(s1)) {
			traindate.setText(sDate + "(今天)");
		} else {
			caltmp1.add(Calendar.DATE, 1);
			s1 = df.format(caltmp1.getTime());

			if (sDate.equalsIgnoreCase(s1)) {
				traindate.setText(sDate + "(明天)");
			} else {
				traindate.setText(sDate);
			}
		}
	}

	/**
	 * The picker's month is zero-based like Calendar.MONTH, so the three values are copied
	 * straight into cal before the field is refreshed.
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DATE, dayOfMonth);
			updateDate();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A cancelled pick leaves every field untouched; any exception inside, such as a
			// result without extras, is swallowed with the same effect.
			if (resultCode == RESULT_OK) {
				// a selection of the form "departure-arrival" fills both stations
				String ss = data.getExtras().getString("city_name");
				// Splits at the first '-' only when it is past index 0: "A-B" gives s1 "A" and s2
				// "B", while a name with no dash or a leading dash stays whole in s1.
				int pos = ss.indexOf('-');
				String s1 = ss;
				String s2 = "";
				if (pos > 0) {
					s1 = ss.substring(0, pos).trim();
					s2 = ss.substring(pos + 1).trim();
				}

				// From picker 1 or 2 a dashed pair fills both route fields; a single name fills
				// departure for 1 and arrival for 2, and code 3 fills the station field with s1
				// only.
				if (requestCode == 1) {
					if (pos > 0) {
						departstation.setText(s1);
						arrivestation.setText(s2);
						trainnum.requestFocus();
					} else {
						departstation.setText(s1);
						trainnum.requestFocus();
					}
				} else if (requestCode == 2) {
					if (pos > 0) {
						departstation.setText(s1);
						arrivestation.setText(s2);
						trainnum.requestFocus();
					} else {
						arrivestation.setText(s1);
						trainnum.requestFocus();
					}
				} else if (requestCode == 3) {
					station.setText(s1);
					trainnum.requestFocus();
				}
			}
		} catch (Exception e) {
		}
	}

}

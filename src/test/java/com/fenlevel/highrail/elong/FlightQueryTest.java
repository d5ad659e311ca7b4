package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.FlightDynActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TestEnv;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.TicketInfo;
import com.fenlevel.pub.PC_SYS_CONFIG;

/** Flight search (one way, round trip), flight status and the query screen's defaults. */
public class FlightQueryTest extends TestEnv {
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String tomorrow(String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	static FlightQueryActivity query(String from, String to) {
		FlightQueryActivity q = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
		q.checkin_city.setText(from);
		q.checkout_city.setText(to);
		return q;
	}

	/** The list the intent opens, after the server answered. */
	static FlightActivity list(Intent intent) throws Exception {
		FlightActivity list = Robolectric.buildActivity(FlightActivity.class, intent).setup().get();
		waitFor(() -> !list.progress.isShowing());
		return list;
	}

	/** Taps row of the list and opens the flight info, after its terminal and rules came. */
	static FlightInfoActivity pick(FlightActivity list, int row) throws Exception {
		list.gridview.performItemClick(null, row, row);
		FlightInfoActivity info = Robolectric.buildActivity(FlightInfoActivity.class, next(list)).setup().get();
		waitFor(() -> !info.progress.isShowing());
		return info;
	}

	/** From the query screen to the order form: tomorrow, outbound row leave (and return row back). */
	static FlightOrderActivity toOrder(boolean roundTrip, int leave, int back) throws Exception {
		FlightQueryActivity q = query("北京", "上海");
		if (roundTrip) {
			q.flight_type.check(1);
		}
		q.query.performClick();
		FlightInfoActivity info = pick(list(next(q)), leave);
		info.flights_info_book.performClick();
		if (roundTrip) {
			info = pick(list(next(info)), back);
			info.flights_info_book.performClick();
		}
		return Robolectric.buildActivity(FlightOrderActivity.class, next(info)).setup().get();
	}

	@Test
	public void oneWaySearchListsFlightsOfTheDayAndShowsTheFlightInfo() throws Exception {
		FlightQueryActivity q = query("纽约", "上海");
		q.query.performClick();
		assertEquals(q.getString(R.string.hint_flight_departure_please), dialog());
		assertEquals(null, next(q));

		q.checkin_city.setText("北京");
		q.space_select.setCode("1");
		q.airline.setCode("CA");
		q.query.performClick();
		FlightActivity list = list(next(q));
		assertEquals(tomorrow("MM-dd") + ",北京-上海共有1个航班信息", list.flighthint.getText().toString());
		View row = list.listadapter.getView(0, null, list.gridview);
		// economy only, cheapest fare first: the special fare of the Y fare 1240
		assertEquals("中国国航 CA1501", text(row, R.id.flight_num));
		assertEquals("￥500", text(row, R.id.flight_price));
		assertEquals("特价", text(row, R.id.flight_price_off));
		assertEquals("首都机场-虹桥机场 [08:30 - 10:40]", text(row, R.id.flight_info));
		assertEquals("特价经济舱  机型:波音777  税费:190.0", text(row, R.id.flight_other));

		FlightInfoActivity info = pick(list, 0);
		assertEquals("690", info.flight_price_acount.getText().toString());
		assertEquals("成人票价￥500.0+机场建设费￥50.0+燃油税￥140.0", info.flight_price_detail.getText().toString());
		assertEquals("首都机场T3", info.flights_info_terminal.getText().toString());
		assertEquals("不得变更，不得签转", info.change_order_rule.getText().toString());
		assertEquals("不得退票", info.ticketrefund_rule.getText().toString());
		assertEquals(tomorrow("yyyy-MM-dd") + " 08:30:00", info.flights_info_departtime.getText().toString());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void roundTripTakesTheReturnListThenPricesBothLegsPerPassenger() throws Exception {
		FlightQueryActivity q = query("北京", "上海");
		q.flight_type.check(1);
		assertEquals(View.VISIBLE, q.layoutarrive_date.getVisibility());
		q.query.performClick();
		FlightActivity leave = list(next(q));
		assertEquals(q.getString(R.string.title_flight_leave), leave.getTitle().toString());
		FlightInfoActivity info = pick(leave, 0);
		info.flights_info_book.performClick();
		FlightActivity back = list(next(info));
		assertEquals(q.getString(R.string.title_flight_arrive), back.getTitle().toString());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 2);
		assertTrue(back.flighthint.getText().toString().startsWith(new SimpleDateFormat("MM-dd").format(c.getTime()) + ",上海-北京"));
		info = pick(back, 1);
		info.flights_info_book.performClick();
		FlightOrderActivity order = Robolectric.buildActivity(FlightOrderActivity.class, next(info)).setup().get();
		// MU5138 M 680 and HO1251 R 500, each with 50 + 140 taxes
		assertEquals(1560.0, order.price, 0.001);
		order.customer_select.performClick();
		shadowOf(order).receiveResult(next(order), Activity.RESULT_OK, new Intent().putExtra("users", "1;2"));
		assertEquals("3120.0", order.all_price.getText().toString());
	}

	@Test
	public void statusTabShowsScheduledAndActualTimesByNumberOrByCities() throws Exception {
		FlightQueryActivity q = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
		q.query2.performClick();
		assertEquals(View.VISIBLE, q.layout2.getVisibility());
		q.query_dyn.performClick();
		assertEquals(q.getString(R.string.hint_flight_d_and_a_please), dialog());

		q.flightnum.setText("ca1501");
		q.query_dyn.performClick();
		FlightDynActivity dyn = Robolectric.buildActivity(FlightDynActivity.class, next(q)).setup().get();
		ListView rows = dyn.findViewById(R.id.gridview);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals("ca1501的航班动态信息", text(dyn, R.id.trainhint));
		TicketInfo t = ((com.fenlevel.highrail.FlightDynListAdapter) rows.getAdapter()).traintimeList.get(0);
		assertEquals("中国国航 CA1501 首都机场T3-虹桥机场 08:30-10:40", t.getTrain_type() + " " + t.getTrain_number() + " "
				+ t.getDeparture_station() + "-" + t.getArrival_station() + " " + t.getDeparture_time() + "-" + t.getArrival_time());
		// today's state follows from the clock: before 08:30 nothing has happened, after 12:00 it has landed
		String now = new SimpleDateFormat("HH:mm").format(new java.util.Date());
		if (now.compareTo("08:30") < 0) {
			assertTrue(t.getA3().matches("计划|延误") && t.getA1().equals("--"));
		} else if (now.compareTo("12:00") >= 0) {
			assertTrue(t.getA3().equals("到达") && t.getA1().compareTo("08:30") >= 0 && t.getA2().compareTo("10:40") >= 0);
		}

		q.flightnum.setText("");
		q.checkin_city2.setText("广州");
		q.checkout_city2.setText("成都");
		q.query_dyn.performClick();
		dyn = Robolectric.buildActivity(FlightDynActivity.class, next(q)).setup().get();
		ListView rows2 = dyn.findViewById(R.id.gridview);
		waitFor(() -> rows2.getAdapter() != null);
		assertEquals("广州-成都共有1个航班动态信息", text(dyn, R.id.trainhint));
	}

	@Test
	public void defaultsRecentRoutesPickerAndSwap() throws Exception {
		FlightQueryActivity q = query("北京", "上海");
		assertEquals(tomorrow("yyyy-MM-dd") + "(明天)", q.leave_date.getText().toString());
		q.findViewById(R.id.btn_change).performClick();
		assertEquals("上海", q.checkin_city.getText().toString());
		assertEquals("北京", q.checkout_city.getText().toString());
		q.query.performClick();

		// the saved route comes back as the default ('3') and in the picker
		PC_SYS_CONFIG.setConfValue(q, "default_flight", "3");
		PC_SYS_CONFIG.setConfValue(q, "default_flight_time", "1");
		q = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
		assertEquals("上海", q.checkin_city.getText().toString());
		assertEquals("北京", q.checkout_city2.getText().toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "(今天)", q.leave_date.getText().toString());

		q.city_select4.performClick();
		Intent pickIntent = next(q);
		assertEquals("82", pickIntent.getStringExtra("hot_type"));
		CommonCitySelectActivity picker = Robolectric.buildActivity(CommonCitySelectActivity.class, pickIntent).setup().get();
		ListView cities = picker.findViewById(R.id.city_select_list);
		int i = 0;
		while (!((com.fenlevel.highrail.pub.CommonCityListAdapter) cities.getAdapter()).cityList.get(i).getCITY_NAME().equals("上海 - 北京")) {
			i++;
		}
		cities.performItemClick(null, i, i);
		shadowOf(q).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("上海", q.checkin_city2.getText().toString());
		assertEquals("北京", q.checkout_city2.getText().toString());
	}
}

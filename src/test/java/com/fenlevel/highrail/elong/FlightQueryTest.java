/*
 * Tests the flight query screen end to end: one-way and round-trip searches through the list and
 * the flight info to the order form, the flight status tab by number and by city pair, and the
 * screen's defaults and recent-route picker. Small helpers chain the screens. Each one takes the
 * intent the previous screen started, builds the next activity from it and, where that screen asks
 * the server, waits for its progress dialog to close. toOrder() composes them and is shared with
 * the booking tests.
 */
package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.FlightDynActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TestEnv;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.MyApplication;
import com.fenlevel.highrail.pub.TicketInfo;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;

/** Flight search (one way, round trip), flight status and the query screen's defaults. */
public class FlightQueryTest extends TestEnv {
	static Intent next(Activity a) {
		// Returns null when nothing was started, which the refused-search check relies on.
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
		// Formats tomorrow in the default time zone; the screens default to tomorrow, so the
		// expected texts follow the day the test runs.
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
		// The list asks the server when it starts, and its rows exist only after the progress
		// dialog closes.
		waitFor(() -> !list.progress.isShowing());
		return list;
	}

	/** Taps row of the list and opens the flight info, after its terminal and rules came. */
	static FlightInfoActivity pick(FlightActivity list, int row) throws Exception {
		// The row index is passed as both the position and the id.
		list.gridview.performItemClick(null, row, row);
		FlightInfoActivity info = Robolectric.buildActivity(FlightInfoActivity.class, next(list)).setup().get();
		waitFor(() -> !info.progress.isShowing());
		return info;
	}

	/** From the query screen to the order form: tomorrow, outbound row leave (and return row back). */
	static FlightOrderActivity toOrder(boolean roundTrip, int leave, int back) throws Exception {
		FlightQueryActivity q = query("北京", "上海");
		if (roundTrip) {
			// Checking id 1 switches the query to round trip, which the round-trip test confirms
			// by the return date row becoming visible.
			q.flight_type.check(1);
		}
		q.query.performClick();
		FlightInfoActivity info = pick(list(next(q)), leave);
		info.flights_info_book.performClick();
		if (roundTrip) {
			// On a round trip, booking the outbound flight opens the return list instead of the
			// order form, and row back there is booked in turn.
			info = pick(list(next(info)), back);
			info.flights_info_book.performClick();
		}
		// The order form is started by whichever flight info screen was booked last.
		return Robolectric.buildActivity(FlightOrderActivity.class, next(info)).setup().get();
	}

	@Test
	public void oneWaySearchListsFlightsOfTheDayAndShowsTheFlightInfo() throws Exception {
		FlightQueryActivity q = query("纽约", "上海");
		q.query.performClick();
		// New York as the departure is refused with the departure hint, and no screen is started.
		assertEquals(q.getString(R.string.hint_flight_departure_please), dialog());
		assertEquals(null, next(q));

		q.checkin_city.setText("北京");
		// The cabin and airline codes narrow the day's flights to the single one asserted below.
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
		// The total adds the taxes to the fare: 500 + 50 + 140 = 690.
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
		// The return list is for the day after the outbound flight, which is two days from today.
		assertTrue(back.flighthint.getText().toString().startsWith(new SimpleDateFormat("MM-dd").format(c.getTime()) + ",上海-北京"));
		// back on the outbound flight's page, 预订 again opens the return list again
		info.flights_info_book.performClick();
		assertEquals(FlightActivity.class.getName(), next(info).getComponent().getClassName());
		info = pick(back, 1);
		info.flights_info_book.performClick();
		FlightOrderActivity order = Robolectric.buildActivity(FlightOrderActivity.class, next(info)).setup().get();
		// MU5138 M 680 and HO1251 R 500, each with 50 + 140 taxes
		assertEquals(1560.0, order.price, 0.001);
		order.customer_select.performClick();
		// Two passenger ids in the picker's result double the per-passenger price: 1560 × 2 =
		// 3120.
		shadowOf(order).receiveResult(next(order), Activity.RESULT_OK, new Intent().putExtra("users", "1;2"));
		assertEquals("3120.0", order.all_price.getText().toString());
	}

	@Test
	public void statusTabShowsScheduledAndActualTimesByNumberOrByCities() throws Exception {
		FlightQueryActivity q = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
		q.query2.performClick();
		assertEquals(View.VISIBLE, q.layout2.getVisibility());
		// With the fields as the screen starts them, the status search is refused with the hint.
		q.query_dyn.performClick();
		assertEquals(q.getString(R.string.hint_flight_d_and_a_please), dialog());

		q.flightnum.setText("ca1501");
		q.query_dyn.performClick();
		FlightDynActivity dyn = Robolectric.buildActivity(FlightDynActivity.class, next(q)).setup().get();
		ListView rows = dyn.findViewById(R.id.gridview);
		// The status screen fills its list only after the server answers, so the test waits for an
		// adapter rather than for a progress dialog.
		waitFor(() -> rows.getAdapter() != null);
		// The hint repeats the flight number as typed, in lower case.
		assertEquals("ca1501的航班动态信息", text(dyn, R.id.trainhint));
		TicketInfo t = ((com.fenlevel.highrail.FlightDynListAdapter) rows.getAdapter()).flightList.get(0);
		assertEquals("中国国航 CA1501 首都机场T3-虹桥机场 08:30-10:40", t.getTrain_type() + " " + t.getTrain_number() + " "
				+ t.getDeparture_station() + "-" + t.getArrival_station() + " " + t.getDeparture_time() + "-" + t.getArrival_time());

		// by cities: today's flights, each in the state its times and the time of the request give
		q.flightnum.setText("");
		q.checkin_city2.setText("北京");
		q.checkout_city2.setText("上海");
		// Minutes since midnight, taken before and after the request, bracket the moment at which
		// the server judged each flight's state.
		int before = minute();
		q.query_dyn.performClick();
		dyn = Robolectric.buildActivity(FlightDynActivity.class, next(q)).setup().get();
		ListView rows2 = dyn.findViewById(R.id.gridview);
		waitFor(() -> rows2.getAdapter() != null);
		int after = minute(), day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// FM9108 flies Monday to Friday only
		int n = day == Calendar.SATURDAY || day == Calendar.SUNDAY ? 4 : 5, known = 0;
		assertEquals("北京-上海共有" + n + "个航班动态信息", text(dyn, R.id.trainhint));
		for (TicketInfo f : ((com.fenlevel.highrail.FlightDynListAdapter) rows2.getAdapter()).flightList) {
			// delay is -1 when getA1() is --; otherwise it is getA1() minus the scheduled
			// departure in minutes, so 08:50 against 08:30 gives 20.
			int plan = minute(f.getDeparture_time()), delay = f.getA1().equals("--") ? -1 : minute(f.getA1()) - plan;
			if (after < plan) { // not yet departed
				assertTrue(f.getA3().matches("计划|延误") && delay < 0 && f.getA2().equals("--"));
				known++;
			} else if (!f.getArrival_time().startsWith("次日") && before >= minute(f.getArrival_time()) + 50) {
				// landed: the server delays a flight by 0, 20 or 50 minutes, both ends alike
				assertEquals(f.getTrain_number(), "到达", f.getA3());
				// Adding the largest delay, 50 minutes, to the scheduled arrival ensures the
				// flight has landed whatever delay the server picked. Next-day arrivals are left
				// out, because their clock minutes would fall before the departure.
				assertTrue(delay == 0 || delay == 20 || delay == 50);
				assertEquals(minute(f.getArrival_time()) + delay, minute(f.getA2()));
				known++;
			}
		}
		// whatever the time of day, some flight of the pair is either still to leave or has landed
		assertTrue(known > 0);
	}

	static int minute() {
		Calendar c = Calendar.getInstance();
		// Counts minutes since midnight, so 10:40 gives 640.
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	static int minute(String hhmm) {
		// Reads the HH:mm prefix of a time text and ignores anything after the fifth character.
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
	}

	@Test
	public void defaultsRecentRoutesPickerAndSwap() throws Exception {
		// by default ('2') the departure is the located city, the date tomorrow
		MyLocate here = new MyLocate(MyApplication.myApp);
		Address addr = new Address(Locale.CHINA);
		addr.setLocality("广州市");
		// The shadow geocoder answers any location with 广州市, and the test waits until the locator
		// reports the city without its 市 suffix.
		shadowOf(here.geocoder).setFromLocation(Arrays.asList(addr));
		here.onLocationChanged(new Location(LocationManager.NETWORK_PROVIDER));
		waitFor(() -> "广州".equals(here.getCityName()));
		// The query screen takes its default departure from the app's locator, so the locator is
		// replaced before the screen is built.
		MyApplication.myApp.mylocate = here;
		FlightQueryActivity q = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
		// Both departure fields take the located city, and the arrival stays empty.
		assertEquals("广州|广州|", text(q, R.id.checkin_city) + "|" + text(q, R.id.checkin_city2) + "|" + text(q, R.id.checkout_city));
		q.checkin_city.setText("北京");
		q.checkout_city.setText("上海");
		assertEquals(tomorrow("yyyy-MM-dd") + "(明天)", q.leave_date.getText().toString());
		q.findViewById(R.id.btn_change).performClick();
		assertEquals("上海", q.checkin_city.getText().toString());
		assertEquals("北京", q.checkout_city.getText().toString());
		// Running the query stores the swapped route, which the defaults below bring back.
		q.query.performClick();

		// the saved route comes back as the default ('3') and in the picker
		PC_SYS_CONFIG.setConfValue(q, "default_flight", "3");
		// default_flight_time 1 makes the leave date today instead of tomorrow.
		PC_SYS_CONFIG.setConfValue(q, "default_flight_time", "1");
		q = Robolectric.buildActivity(FlightQueryActivity.class).setup().get();
		assertEquals("上海", q.checkin_city.getText().toString());
		// The saved route also fills the status tab's city pair.
		assertEquals("北京", q.checkout_city2.getText().toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "(今天)", q.leave_date.getText().toString());

		q.city_select4.performClick();
		Intent pickIntent = next(q);
		assertEquals("82", pickIntent.getStringExtra("hot_type"));
		CommonCitySelectActivity picker = Robolectric.buildActivity(CommonCitySelectActivity.class, pickIntent).setup().get();
		ListView cities = picker.findViewById(R.id.city_select_list);
		int i = 0;
		// Scans for the saved route by its list name; if it were missing, get() would throw and
		// fail the test.
		while (!((com.fenlevel.highrail.pub.CommonCityListAdapter) cities.getAdapter()).cityList.get(i).getCITY_NAME().equals("上海 - 北京")) {
			i++;
		}
		cities.performItemClick(null, i, i);
		// Handing the picker's result back fills the status tab's pair with the route's two
		// cities.
		shadowOf(q).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("上海", q.checkin_city2.getText().toString());
		assertEquals("北京", q.checkout_city2.getText().toString());
	}
}

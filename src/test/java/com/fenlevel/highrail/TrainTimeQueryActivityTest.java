/*
 * Drives TrainTimeQueryActivity through its route, train-number and station queries, the ticket
 * queries, the pickers and its defaults. click taps a button on act and hands over to follow.
 * follow removes the started intent, builds that activity by class name and, if it has a trainhint
 * view, waits until the hint no longer says "querying". rows then flattens every list row into
 * text for the assertions. Expected dates come from day(n) on the device clock. MY_HOT and
 * PC_SYS_CONFIG write to the app's database, which changes the defaults the query screen shows on
 * its next start.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.elong.HotelQueryActivity;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.MyApplication;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** T1-T5, T8, T9: the train query screen as the home screen opens it, and the screens it opens. */
public class TrainTimeQueryActivityTest extends TestEnv {
	TrainTimeQueryActivity act;

	/** The query screen from the home screen: 1 timetable, 2 tickets left. */
	void open(int timeorticket) {
		// Any value other than 1 opens the ticket query.
		act = open(home(), timeorticket == 1 ? R.id.btn_train_query : R.id.btn_ticket_query,
				TrainTimeQueryActivity.class);
	}

	void set(int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks id and opens the screen it starts, waiting for its answer. */
	Activity click(int id) throws Exception {
		act.findViewById(id).performClick();
		return follow(act);
	}

	Activity follow(Activity from) throws Exception {
		// Removes the intent from the queue. If the tap showed only a dialog and started nothing,
		// next is null and the following line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		final Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()),
				next).setup().get();
		if (a.findViewById(R.id.trainhint) != null)
			waitFor(() -> !text(a, R.id.trainhint).equals(a.getString(R.string.hint_querying)));
		return a;
	}

	/** Every row's texts, a row a line. */
	String rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.gridview);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (int id : new int[] { R.id.traininfo, R.id.timeinfo, R.id.ticketinfo }) {
				// getView is called with a null convertView once per id, so each row view is built
				// three times. An id the row lacks is skipped. A route row gives "train | times |
				// distance | \n", each field followed by " | ".
				TextView tv = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
				if (tv != null)
					sb.append(tv.getText()).append(" | ");
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String day(int add) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, add);
		// The format is yyyy-MM-dd in the default locale, so substring(5) leaves the "MM-dd" the
		// list hints begin with.
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	@Test
	public void t1RouteTimetableHighSpeedFilterAndStops() throws Exception {
		open(1);
		set(R.id.departstation, "北京");
		set(R.id.arrivestation, "上海");
		Activity list = click(R.id.querytime);
		assertEquals(day(0).substring(5) + ",北京-上海共有4趟列车", text(list, R.id.trainhint));
		assertTrue(rows(list).startsWith("G1  北京南-上海虹桥 | 开车:09:00  到达:13:28  历时:04:28 | 里程:1318公里 |"));
		assertTrue(rows(list).contains("T109  北京-上海 | 开车:20:05  到达:11:12  历时:15:07"));
		// The route query records its pair as a recent entry of HOT_TYPE 83, the same type the
		// station picker asks for in t8.
		assertEquals("上海", new MY_HOT(act, "HOT_TYPE='83' and DEPARTURE='北京'").getARRIVAL());

		// The high-speed-only box drops T109, leaving 3 of the 4 trains.
		act.findViewById(R.id.only_highrail).performClick();
		list = click(R.id.querytime);
		assertEquals(3, ((ListView) list.findViewById(R.id.gridview)).getCount());
		assertFalse(rows(list).contains("T109"));

		// Position 2 in the filtered list is D301, whose stop screen is opened through follow on
		// the list activity.
		shadowOf((ListView) list.findViewById(R.id.gridview)).performItemClick(2);
		Activity stops = follow(list);
		assertTrue(text(stops, R.id.trainhint).startsWith("D301  北京南-上海\n开车:21:20  到达:07:30  历时:10:10"));
	}

	@Test
	public void t2TrainNumberStopsAndUnknownNumber() throws Exception {
		open(1);
		act.findViewById(R.id.query2).performClick();
		set(R.id.trainnum, "g1");
		Activity stops = click(R.id.querytime);
		assertEquals("G1  北京南-上海虹桥\n开车:09:00  到达:13:28  历时:04:28  全程:1318公里  共4站",
				text(stops, R.id.trainhint));
		assertTrue(rows(stops).contains("2  济南西\n到达:10:22  开车:10:24  停留:2分  里程:406公里"));

		set(R.id.trainnum, "G999");
		click(R.id.querytime);
		// The typed number is matched case-insensitively, as "g1" above finds G1; an unknown
		// number ends with this dialog.
		assertEquals("没有找到车次G999，请检查车次是否正确", message());
	}

	@Test
	public void t3TrainsAtAStation() throws Exception {
		open(1);
		act.findViewById(R.id.query3).performClick();
		set(R.id.station, "南京");
		Activity list = click(R.id.querytime);
		assertEquals(day(0).substring(5) + ",南京站共有5趟列车经过", text(list, R.id.trainhint));
		assertTrue(rows(list).contains("G1  北京南-上海虹桥 | 南京南  到达:12:20  开车:12:22 | 始发:09:00  终到:13:28"));
		assertEquals("南京", new MY_HOT(act, "HOT_TYPE='84'").getDEPARTURE());
	}

	@Test
	public void t4TicketsLeftByRouteAndNumberAndTheirButtons() throws Exception {
		// Written before the screen opens so it is read at creation. Here it makes the travel date
		// tomorrow: the booking URL and the T109 hint below both carry day(1).
		PC_SYS_CONFIG.setConfValue(MyApplication.myApp, "default_train_time", "2");
		open(2);
		set(R.id.departstation, "武汉");
		set(R.id.arrivestation, "广州");
		Activity tickets = click(R.id.queryticket);
		Intent sent = tickets.getIntent();
		// The route query sends station codes and an empty train number to the ticket screen.
		assertEquals(Arrays.asList("WHN", "GZQ", ""), Arrays.asList(sent.getStringExtra("departstationcode"),
				sent.getStringExtra("arrivestationcode"), sent.getStringExtra("trainnum")));
		assertTrue(rows(tickets), rows(tickets).startsWith("G1001  武汉-广州南 | 开车:07:00  到达:10:55  历时:03:55 | 商务座:2张  一等座:8张  二等座:50张 |"));

		tickets.findViewById(R.id.btn_train_telreservation).performClick();
		// The dial intent is taken off the queue here, so the next open finds the hotel screen.
		assertEquals("tel:95105105", shadowOf(tickets).getNextStartedActivity().getDataString());
		assertEquals("广州", text(open(tickets, R.id.btn_hotel_reservation, HotelQueryActivity.class), R.id.checkin_city));
		WebView web = (WebView) open(tickets, R.id.btn_train_reservation, EaSou.class).findViewById(R.id.webview);
		// The date parameter is the default_train_time date set above, formatted yyyy-MM-dd.
		assertEquals("https://kyfw.12306.cn/otn/leftTicket/init?linktypeid=dc&fs=%E6%AD%A6%E6%B1%89&ts=%E5%B9%BF%E5%B7%9E&date="
				+ day(1), shadowOf(web).getLastLoadedUrl());

		// Switching to the train-number mode keeps the station fields. The lowercase "t109" comes
		// back as T109 in the hint.
		act.findViewById(R.id.query2).performClick();
		set(R.id.departstation, "天津");
		set(R.id.arrivestation, "南京");
		set(R.id.trainnum, "t109");
		tickets = click(R.id.queryticket);
		assertEquals(day(1).substring(5) + ",T109次列车余票信息", text(tickets, R.id.trainhint));
		// An exact match proves the train-number query returns this single row only.
		assertEquals("T109  天津-南京 | 开车:21:46  到达:08:25  历时:10:39 | 软卧:6张  硬卧:36张  硬座:80张 | \n", rows(tickets));
	}

	@Test
	public void t5BookingPageInTheBrowser() throws Exception {
		open(2);
		set(R.id.departstation, "北京");
		set(R.id.arrivestation, "上海");
		act.findViewById(R.id.queryticket2).performClick();
		// This button hands the page to an external browser as ACTION_VIEW rather than opening it
		// inside the app.
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith("https://kyfw.12306.cn/")
				&& view.getDataString().contains("date=" + day(0)));

		// the user centre's train-order row opens the same page, in the app
		Activity user = open(home(), R.id.btn_user, UserActivity.class);
		user.findViewById(R.id.layout_trainorder).performClick();
		Intent web = shadowOf(user).getNextStartedActivity();
		assertEquals(EaSou.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("https://kyfw.12306.cn/"));
	}

	@Test
	public void t8StationPickersRecentRoutesAutocompleteAndSwap() throws Exception {
		open(1);
		// Saved before the picker opens, so it shows up under the recent header.
		MY_HOT.saveToHot(act, "83", "北京", "上海");
		act.findViewById(R.id.city_select2).performClick();
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals("railway_cities.txt", pick.getStringExtra("filename"));
		assertEquals("83", pick.getStringExtra("hot_type"));
		CommonCitySelectActivity picker = Robolectric.buildActivity(CommonCitySelectActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.city_select_list);
		assertEquals(Arrays.asList("[最近]", "北京 - 上海", "[热门城市]"),
				Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2)));
		shadowOf(list).performItemClick(1);
		// The picker's result is delivered to act against the same pick intent, the way Android
		// returns a result to the screen that asked for it.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("北京", text(act, R.id.departstation));
		assertEquals("上海", text(act, R.id.arrivestation));

		act.findViewById(R.id.btn_change).performClick();
		assertEquals("上海", text(act, R.id.departstation));
		assertEquals("北京", text(act, R.id.arrivestation));

		act.findViewById(R.id.city_select3).performClick();
		pick = shadowOf(act).getNextStartedActivity();
		assertEquals("84", pick.getStringExtra("hot_type"));
		// For HOT_TYPE 84 only the part before " - " fills the station field.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city_name", "南京 - 上海"));
		assertEquals("南京", text(act, R.id.station));

		AutoCompleteTextView station = (AutoCompleteTextView) act.findViewById(R.id.station);
		((Filterable) station.getAdapter()).getFilter().filter("nanj");
		waitFor(() -> station.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("南京", "南京南"),
				Arrays.asList(station.getAdapter().getItem(0), station.getAdapter().getItem(1)));
	}

	@Test
	public void t9DefaultsFromSettingsLocationAndRecentSearches() throws Exception {
		MyLocate locate = new MyLocate(MyApplication.myApp);
		Address addr = new Address(Locale.CHINA);
		addr.setLocality("武汉市");
		// The shadow geocoder answers with a locality of "武汉市". The screen shows it as "武汉", so
		// the trailing 市 is dropped before use.
		shadowOf(locate.geocoder).setFromLocation(Arrays.asList(addr));
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		locate.onLocationChanged(loc);
		// The lookup is asynchronous, so the test waits for the city name before the screen that
		// reads it is opened.
		waitFor(() -> "武汉".equals(locate.getCityName()));
		MainActivity home = home();
		// Installed after home() but before the query screen opens, because the query screen reads
		// the location when it is created.
		MyApplication.myApp.mylocate = locate;
		act = open(home, R.id.btn_train_query, TrainTimeQueryActivity.class);
		assertEquals("武汉", text(act, R.id.departstation));
		assertEquals("武汉", text(act, R.id.station));
		// With no saved settings, the date defaults to today with its label.
		assertEquals(day(0) + "(今天)", text(act, R.id.traindate));

		MY_HOT.saveToHot(act, "83", "北京", "上海");
		MY_HOT.saveToHot(act, "84", "南京", "");
		PC_SYS_CONFIG.setConfValue(act, "default_train", "3");
		PC_SYS_CONFIG.setConfValue(act, "default_train_time", "2");
		// A second query screen is opened on a fresh home screen. Its fields now come from the
		// saved recent entries instead of the location, and default_train_time 2 gives tomorrow.
		open(1);
		assertEquals(Arrays.asList("北京", "上海", "南京", day(1) + "(明天)"), Arrays.asList(text(act, R.id.departstation),
				text(act, R.id.arrivestation), text(act, R.id.station), text(act, R.id.traindate)));
	}

	@Test
	public void dateLabelsTodayTomorrowOnly() {
		open(1);
		EditText date = new EditText(act);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String[] want = { "(今天)", "(明天)", "" };
		for (int i = 0; i < 3; i++) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, i);
			// setDateshow is static and writes into any EditText: offset 0 gets "(今天)", 1 gets
			// "(明天)", and 2 gets no label.
			TrainTimeQueryActivity.setDateshow(date, cal, df);
			assertEquals(day(i) + want[i], date.getText().toString());
		}
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		open(1);
		set(R.id.departstation, "");
		act.findViewById(R.id.querytime).performClick();
		// Each refusal replaces the latest dialog, so message() always reads the one just shown.
		assertEquals("请输入出发车站", message());
		set(R.id.departstation, "北京");
		set(R.id.arrivestation, "");
		act.findViewById(R.id.querytime).performClick();
		assertEquals("请输入到达车站", message());
		// The train-number field is empty when this mode first opens, so no set is needed before
		// the tap.
		act.findViewById(R.id.query2).performClick();
		act.findViewById(R.id.querytime).performClick();
		assertEquals("请输入车次", message());
		act.findViewById(R.id.query3).performClick();
		set(R.id.station, "");
		act.findViewById(R.id.querytime).performClick();
		assertEquals("请输入车站名称", message());
		// No refused tap started a screen, so the queue is still empty.
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}

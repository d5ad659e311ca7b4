/*
 * Runs hotel searches from the query form and checks the result list. Covered are paging with a
 * footer until all hotels are shown, price and star sorting, filters, a nearby search from a faked
 * location, the district and business-area pickers, filling from favourites and the defaults read
 * from settings. form builds the query screen and search runs it and waits. picker waits for a
 * list dialog while skipping the progress box.
 */
package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.fenlevel.highrail.MyhotActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.MyApplication;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.MyLocate;
import com.fenlevel.pub.PC_SYS_CONFIG;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HotelQueryTest extends HotelTest {
	/**
	 * Returns the lowest price of hotel i in the loaded response, in list order.
	 */
	static double price(HotelActivity list, int i) {
		return list.listadapter.resp.getHotelList().get(i).getLowestPrice();
	}

	@Test
	public void citySearchPagesSortsAndFilters() throws Exception {
		HotelActivity list = search(form("北京", ""));
		// The first page holds 20 of 22 hotels, and the footer stays while more remain; the city
		// search is remembered in MY_HOT with HOT_TYPE 81.
		assertEquals("20家/共22家", list.hint_hotel_count.getText().toString());
		assertEquals(1, list.gridview.getFooterViewsCount());
		assertEquals("81", list.myApp.dbAdapter.queryOneReturn("select HOT_TYPE from MY_HOT where DEPARTURE='北京'"));
		// The second page brings the last 2 hotels, so the footer is removed.
		list.footview.performClick();
		waitFor(() -> !list.progress.isShowing());
		assertEquals("22家/共22家", list.hint_hotel_count.getText().toString());
		assertEquals(0, list.gridview.getFooterViewsCount());

		// query2 reloads sorted by lowest price, ascending, and each row shows that price after ￥.
		list.query2.performClick();
		waitFor(() -> !list.progress.isShowing());
		for (int i = 1; i < 20; i++) {
			assertTrue(price(list, i - 1) <= price(list, i));
		}
		assertEquals("￥" + price(list, 0), text(row(list, 0), R.id.hotel_listitem_price));
		// query3 reloads with the highest star code, 5, first.
		list.query3.performClick();
		waitFor(() -> !list.progress.isShowing());
		assertEquals(5, list.listadapter.resp.getHotelList().get(0).getStarCode());

		// Keyword 快捷 with star code 2 and price range 0-150 narrows the result to one hotel, which
		// fits on one page, so no footer is added.
		HotelQueryActivity q = form("北京", "快捷");
		q.hotel_star.setCode("2");
		q.price_range.setCode("0-150");
		HotelActivity found = search(q);
		assertEquals("1家/共1家", found.hint_hotel_count.getText().toString());
		assertEquals(0, found.gridview.getFooterViewsCount());
		assertTrue(text(row(found, 0), R.id.hotel_listeitem_bargain).startsWith("今夜特价：经济房"));

		// A city with no hotels ends in a dialog rather than a list.
		search(form("拉萨", ""));
		assertEquals("酒店查询无数据！", dialog());
	}

	/** The next page and the picture pass after it meet a network failure; a later pass still fetches pictures. */
	@Test
	public void aFailedPictureDoesNotStopLaterPasses() throws Exception {
		HotelActivity list = search(form("北京", ""));
		// The picture file is named from PIC_PATH and the first hotel's id.
		File pic = new File(HotelListAdapter.PIC_PATH + list.listadapter.resp.getHotelList().get(0).getHotelId() + "_hotelpic.jia");
		waitFor(() -> pic.length() > 0);
		Thread.sleep(300);
		// The pause lets the first pass end before the file is removed, so only a later pass can
		// write it again.
		pic.delete();
		offline();
		list.footview.performClick();
		waitFor(() -> !list.progress.isShowing());
		Thread.sleep(300);
		// After setUp() the next page load must rewrite the picture; the last wait times out if
		// the failed pass stopped picture fetching.
		setUp();
		list.footview.performClick();
		waitFor(() -> pic.length() > 0);
	}

	@Test
	public void nearbySearchShowsDistances() throws Exception {
		// A GPS fix close to the first hotel is fed to a MyLocate, which is set as the app's
		// location before the form opens.
		MyLocate here = new MyLocate(MyApplication.myApp);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9120);
		fix.setLongitude(116.4100);
		here.onLocationChanged(fix);
		MyApplication.myApp.mylocate = here;
		HotelQueryActivity q = form("", "");
		// With no city, query2 turns the search into a nearby one: fewer than all 22 hotels, the
		// nearest first, each within 3000 of the fix, with the distance in km in the area text.
		q.query2.performClick();
		HotelActivity list = search(q);
		int n = list.listadapter.getCount();
		assertTrue(n > 0 && n < 22);
		assertEquals("京华大酒店", text(row(list, 0), R.id.hotel_listitem_name));
		assertEquals("东城区(0.25km)", text(row(list, 0), R.id.hotel_listitem_area));
		for (int i = 0; i < n; i++) {
			assertTrue(list.listadapter.resp.getHotelList().get(i).getDistance() <= 3000);
		}
	}

	/** The list dialog shown after before (the progress box does not count). */
	static AlertDialog picker(AlertDialog before) throws Exception {
		// ProgressDialog is an AlertDialog too, so without the instanceof check the loading box
		// would be taken for the list.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void districtAndBusinessAreaPickersFilterTheSearch() throws Exception {
		HotelQueryActivity q = form("北京", "");
		// The district list starts with 不限, and item 1 is 东城区.
		q.hotel_district.performClick();
		AlertDialog d = picker(null);
		assertEquals("不限", shadowOf(d).getItems()[0].toString());
		shadowOf(d).clickOnItem(1);
		assertEquals("东城区", q.hotel_district.getText().toString());
		// Choosing a business area resets the district to 不限, so the two filters are not combined,
		// and the search then finds 5 hotels.
		q.hotel_commercial.performClick();
		AlertDialog c = picker(d);
		assertEquals("王府井", shadowOf(c).getItems()[1].toString());
		shadowOf(c).clickOnItem(1);
		assertEquals("不限", q.hotel_district.getText().toString());
		HotelActivity list = search(q);
		assertEquals("5家/共5家", list.hint_hotel_count.getText().toString());
	}

	@Test
	public void favouriteFillsHotelAndCity() throws Exception {
		HotelQueryActivity q = form("", "");
		// A favourite of type 21 holds a hotel name and its city.
		MY_HOT.saveToHot(q, "21", "京华大酒店", "北京");
		q.hotel_query.performClick();
		// hotel_query opens the favourites list for a result with type 1; clicking its first row
		// and feeding back the result fills both fields.
		Intent req = shadowOf(q).getNextStartedActivity();
		MyhotActivity hot = Robolectric.buildActivity(MyhotActivity.class, req).setup().get();
		assertEquals(1, req.getIntExtra("type", 0));
		android.widget.ListView rows = (android.widget.ListView) hot.findViewById(R.id.gridview);
		rows.performItemClick(null, 0, 0);
		shadowOf(q).receiveResult(req, Activity.RESULT_OK, shadowOf(hot).getResultIntent());
		assertEquals("京华大酒店", q.hotel_name.getText().toString());
		assertEquals("北京", q.checkin_city.getText().toString());
	}

	@Test
	public void settingsGiveRecentCityAndTomorrow() {
		// A MY_HOT row of type 81 gives 上海 as the recent city.
		MY_HOT.saveToHot(Robolectric.buildActivity(ParentActivity.class).setup().get(), "81", "上海", "");
		// default_hotel 3 takes the recent city, and default_hotel_time 2 puts check-in on
		// tomorrow, marked (明天).
		PC_SYS_CONFIG.setConfValue(MyApplication.myApp, "default_hotel", "3");
		PC_SYS_CONFIG.setConfValue(MyApplication.myApp, "default_hotel_time", "2");
		HotelQueryActivity q = Robolectric.buildActivity(HotelQueryActivity.class).setup().get();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		assertEquals("上海", q.checkin_city.getText().toString());
		assertEquals(tomorrow + "(明天)", q.checkin_date.getText().toString());

		// With both settings at 1, the city stays empty and tomorrow becomes the check-out date.
		PC_SYS_CONFIG.setConfValue(MyApplication.myApp, "default_hotel", "1");
		PC_SYS_CONFIG.setConfValue(MyApplication.myApp, "default_hotel_time", "1");
		q = Robolectric.buildActivity(HotelQueryActivity.class).setup().get();
		assertEquals("", q.checkin_city.getText().toString());
		assertEquals(tomorrow + "(明天)", q.checkout_date.getText().toString());
	}
}

/*
 * Drives the scenic-ticket screens under Robolectric: the query and a paged list with downloaded
 * pictures, nearby search, the detail tabs, ordering, stored orders and the city picker. The
 * helpers chain screens: tap clicks a view and builds whatever activity it started, settle blocks
 * until the latest progress dialog has gone, and list, detail and order each build on the one
 * before. Picture files in PICS are cleared before every test, so the picture checks see only
 * files written during that test. The names, counts and coordinates asserted are fixed by the
 * service data the tests run against.
 */
package com.fenlevel.highrail.tongcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlevel.highrail.MainActivity;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TestEnv;
import com.fenlevel.highrail.UserActivity;
import com.fenlevel.highrail.UserSceneryOrderActivity;
import com.fenlevel.highrail.pojo.COMMORDER;
import com.fenlevel.highrail.pub.CommonCitySelectActivity;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.highrail.pub.ShowPicActivity;
import com.fenlevel.highrail.tongcheng.pojo.TicketTypeLis;
import com.fenlevel.pub.BaiduMapView;
import com.fenlevel.pub.PC_SYS_CONFIG;

import java.io.File;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Scenic tickets S1-S6 through the screens, with the Tongcheng service of the replacement server. */
public class SceneryTest extends TestEnv {
	/**
	 * Folder where the screens write downloaded pictures; the tests poll the files in it to learn
	 * when a download has finished.
	 */
	static final File PICS = new File("/sdcard/fenlevel/highrail/tongcheng");

	@Before
	public void noPictures() {
		File[] files = PICS.listFiles();
		// listFiles gives null when the folder does not exist yet, which the loop guard allows
		// for.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	@SuppressWarnings("unchecked")
	static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			// The class is read from the intent, so callers need not know which screen a click
			// opens; an unknown class name fails the test through AssertionError instead of ending
			// it with an error.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Activity tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return next(a);
	}

	/** Waits until the latest "正在…" dialog has gone. */
	static void settle() throws InterruptedException {
		// Only the latest dialog is looked at: when none was shown, or an alert came after the
		// progress dialog, settle returns at once.
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return !(d instanceof ProgressDialog) || !d.isShowing();
		});
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Looking from the decor view finds the id anywhere in the window.
		return text(a.getWindow().getDecorView(), id);
	}

	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/** The list as the query screen opens it. */
	static Activity list(String city, String name) throws InterruptedException {
		// The list is built straight from the extras, without the query screen, and is returned
		// after its first page has loaded.
		Intent i = new Intent().putExtra("querytype", 1).putExtra("checkin_city", city).putExtra("hotel_name", name);
		Activity a = Robolectric.buildActivity(SceneryActivity.class, i).setup().get();
		settle();
		return a;
	}

	/** Detail of the first spot of a city. */
	static Activity detail(String city) throws InterruptedException {
		Activity list = list(city, "");
		ListView lv = list.findViewById(R.id.gridview);
		// The real row view is passed so the item listener gets the view it would get from a
		// touch.
		lv.performItemClick(row(lv, 0), 0, 0);
		Activity detail = next(list);
		settle();
		return detail;
	}

	static Activity order(String city) throws InterruptedException {
		Activity detail = detail(city);
		ListView rooms = detail.findViewById(R.id.hotel_detail_rooms);
		// The book text of the first ticket row must start the order screen.
		row(rooms, 0).findViewById(R.id.hotel_detail_room_book_text).performClick();
		return next(detail);
	}

	static void fill(Activity order, String name, String phone, String contact, String contactPhone) {
		type(order, R.id.scenery_name, name);
		type(order, R.id.scenery_phone, phone);
		type(order, R.id.customer_name, contact);
		type(order, R.id.customer_phone, contactPhone);
	}

	static String submit(Activity order) throws InterruptedException {
		// The latest alert holds either the screen's own check message or the service's answer, so
		// callers can assert on both through one string.
		order.findViewById(R.id.sure).performClick();
		settle();
		return dialogText();
	}

	// ---- S1 search by city: pages of 20 with pictures, grade and price; "more"

	@Test
	public void s1SearchByCityPagesWithPictures() throws Exception {
		// The list opens from the home screen through the query screen, as a user reaches it.
		Activity query = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.btn_scenery);
		type(query, R.id.checkin_city, "北京");
		Activity list = tap(query, R.id.query);
		settle();
		// The first page holds 20 of the 22 spots.
		assertEquals("20个/共22个", text(list, R.id.hint_hotel_count));
		ListView lv = list.findViewById(R.id.gridview);
		// The footer with "more" is present only while more pages remain.
		assertEquals(1, lv.getFooterViewsCount());
		View row = row(lv, 0);
		assertEquals("故宫博物院", text(row, R.id.hotel_listitem_name));
		assertEquals("北京市东城区景山前街4号", text(row, R.id.hotel_listitem_area));
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.hotel_listitem_starcode)).getRating(), 0);
		assertEquals("￥20", text(row, R.id.hotel_listitem_price));
		// Waits until the list's background download has written this picture file.
		waitFor(() -> new File(PICS, "1020_scenerypic.jia").length() > 0);
		// The row is built again after the download, so its image must come from the file and not
		// from the no_pic placeholder.
		ImageView pic = row(lv, 0).findViewById(R.id.hotel_listitem_image);
		assertNotEquals(R.drawable.no_pic, shadowOf(pic.getDrawable()).getCreatedFromResId());

		// With 20 items, index 20 of the wrapped adapter is the footer view itself; clicking it
		// loads the next page.
		row(lv, 20).performClick(); // the footer: more, the last page
		settle();
		assertEquals("22个/共22个", text(list, R.id.hint_hotel_count));
		// After the last page the footer is removed, so no further page can be asked for.
		assertEquals(0, lv.getFooterViewsCount());
		assertEquals("红螺寺", text(row(lv, 21), R.id.hotel_listitem_name));
		waitFor(() -> new File(PICS, "1022_scenerypic.jia").length() > 0);
	}

	/** The next page and the picture pass after it meet a network failure; a later pass still fetches pictures. */
	@Test
	public void aFailedPicturePassDoesNotStopLaterOnes() throws Exception {
		SceneryActivity list = (SceneryActivity) list("北京", "");
		File pic = new File(PICS, "1020_scenerypic.jia");
		// Waits for the first picture pass to end, so the file deleted next can only come back
		// through a later pass.
		waitFor(() -> pic.length() > 0 && !list.downpicrunning);
		pic.delete();
		offline();
		// The next page is requested while offline, so both it and the picture pass after it fail.
		list.footview.performClick();
		waitFor(() -> !list.progress.isShowing());
		// The pause gives the failed picture pass time to start; otherwise downpicrunning could
		// read false before it has begun.
		Thread.sleep(300);
		waitFor(() -> !list.downpicrunning);
		// setUp is run again before the retry, and the retry must write the deleted picture once
		// more.
		setUp();
		list.footview.performClick();
		waitFor(() -> pic.length() > 0);
	}

	/**
	 * A SAX parser may hand the text of one element over in several characters calls, here split
	 * at the entity, so the handler must join the pieces into one name.
	 */
	@Test
	public void ticketNamesTheParserHandsOverInPiecesAreWhole() throws Exception {
		TicketTypeLis tickets = new TicketTypeLis();
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		xr.setContentHandler(tickets);
		xr.parse(new InputSource(new StringReader(
				"<response><ticketType><ticketTypeName>成人票&amp;讲解</ticketTypeName></ticketType></response>")));
		assertEquals("成人票&讲解", tickets.getTicketType().get(0).getTicketTypeName());
	}

	// ---- S2 nearby: spots within the radius around the device, nearest first

	@Test
	public void s2NearbyWithinRadius() throws Exception {
		// GPS is enabled and the location is simulated before the query screen opens, so the
		// nearby search has a position to use.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Location here = new Location(LocationManager.GPS_PROVIDER); // 天安门
		here.setLatitude(39.9163);
		here.setLongitude(116.3972);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		Activity query = tap(home, R.id.btn_scenery);
		// query2 switches to nearby mode, which shows the range choice.
		query.findViewById(R.id.query2).performClick();
		assertEquals(View.VISIBLE, query.findViewById(R.id.layoutRange).getVisibility());
		Activity list = tap(query, R.id.query);
		// Without a range chosen, the list gets 5000 as its radius.
		assertEquals(5000, list.getIntent().getIntExtra("radius", 0));
		settle();
		assertEquals("7个/共7个", text(list, R.id.hint_hotel_count));
		ListView lv = list.findViewById(R.id.gridview);
		// Rows are ordered by distance: 中山公园 comes before 故宫博物院, and 雍和宫 is the last of the 7.
		assertEquals("中山公园", text(row(lv, 0), R.id.hotel_listitem_name));
		assertEquals("故宫博物院", text(row(lv, 1), R.id.hotel_listitem_name));
		assertEquals("雍和宫", text(row(lv, 6), R.id.hotel_listitem_name));
	}

	// ---- S3 detail: ticket types, traffic, comments, photos, map

	@Test
	public void s3DetailTicketsTrafficCommentsPhotosMap() throws Exception {
		Activity detail = detail("杭州");
		assertEquals("西湖", text(detail, R.id.hotel_detail_name));
		assertEquals("地址：杭州市西湖区龙井路1号", text(detail, R.id.hotel_detail_address));
		assertEquals("乘Y1、Y2路旅游专线环湖游览。", text(detail, R.id.hotel_detail_traffic));
		ListView rooms = detail.findViewById(R.id.hotel_detail_rooms);
		assertEquals(2, rooms.getAdapter().getCount());
		View room = row(rooms, 0);
		assertEquals("游船票", text(room, R.id.hotel_detail_room_title));
		// The original price and the sale price are shown side by side, 55 against 50.
		assertEquals("￥55", text(room, R.id.hotel_detail_room_price_original));
		assertEquals("￥50", text(room, R.id.hotel_detail_room_price));

		// query3 loads the comments tab over the network, hence the settle.
		detail.findViewById(R.id.query3).performClick();
		settle();
		ListView comments = detail.findViewById(R.id.hotel_detail_comments);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("江南行", text(row(comments, 0), R.id.hotel_comment_item_username));
		assertEquals("2011-10-01", text(row(comments, 0), R.id.hotel_comment_item_date));

		detail.findViewById(R.id.query4).performClick();
		settle();
		GridView photos = detail.findViewById(R.id.hotel_photo_thumbnails);
		assertEquals(4, photos.getAdapter().getCount());
		// Photo files carry the photo's index in their name.
		assertTrue(new File(PICS, "2001_scenerypic_3.jia").length() > 0);
		photos.getAdapter().getView(2, null, photos).findViewById(R.id.hotel_photo_item_thumbnail).performClick();
		Intent show = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowPicActivity.class.getName(), show.getComponent().getClassName());
		// The viewer gets the tapped thumbnail's position, 2, while the static picFileList holds
		// all 4 files.
		assertEquals(2, show.getIntExtra("position", -1));
		assertEquals(4, ShowPicActivity.picFileList.length);

		// query5 opens the map on the spot's coordinates, compared to within 1e-9.
		detail.findViewById(R.id.query5).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(BaiduMapView.class.getName(), map.getComponent().getClassName());
		assertEquals(30.248603, map.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(120.155108, map.getDoubleExtra("longitude", 0), 1e-9);
		assertEquals("西湖", map.getStringExtra("remark"));
	}

	// ---- S4 order: number shown, row stored; S5 from the submitted order

	@Test
	public void s4OrderShowsNumberAndStoresIt() throws Exception {
		Activity order = order("杭州");
		assertEquals("西湖\n游船票/50元", text(order, R.id.ticket_info));
		fill(order, "张三", "13800138000", "李四", "13900139000");
		// Two adds from the starting count of 1 give 3.
		order.findViewById(R.id.room_add).performClick();
		order.findViewById(R.id.room_add).performClick();
		assertEquals("3", text(order, R.id.room_count));
		// The order number is read from the success dialog text and then looked for in the stored
		// row.
		Matcher m = Pattern.compile("订单号为：(\\d+)").matcher(submit(order));
		assertTrue(m.find());
		String no = m.group(1);
		// The columns map as follows: A1 spot id, A2 spot, A3 ticket, A4 price, A5 and A6 the
		// contact, A7 and A8 the traveller, A10 the ticket count, A11 and A12 the spot's latitude
		// and longitude.
		assertEquals(no + "|2001|西湖|游船票|50|李四|13900139000|张三|13800138000|3|30.248603|120.155108",
				((ParentActivity) order).getDbAdapter().queryOneReturn("select ORDERNO||'|'||A1||'|'||A2||'|'||A3||'|'||A4||'|'||A5"
						+ "||'|'||A6||'|'||A7||'|'||A8||'|'||A10||'|'||A11||'|'||A12 from COMMORDER where ORDER_TYPE='scenery'"));
		// After success the submit button stays disabled, so the same order cannot be sent twice.
		assertFalse(order.findViewById(R.id.sure).isEnabled());

		// show_order opens the stored scenery orders, which must list exactly the order just
		// placed.
		Activity mine = tap(order, R.id.show_order);
		assertEquals("共有 1 条订单记录", text(mine, R.id.trainhint));
		assertEquals("订单号：" + no, text(row((ListView) mine.findViewById(R.id.gridview), 0), R.id.order_no));
	}

	@Test
	public void s4BadInputIsRefusedWithItsMessage() throws Exception {
		Activity order = order("北京");
		// Deleting at 1 keeps 1, the lower bound.
		order.findViewById(R.id.room_delete).performClick();
		assertEquals("1", text(order, R.id.room_count));
		// 105 adds stop at 100, the upper bound.
		for (int i = 0; i < 105; i++) {
			order.findViewById(R.id.room_add).performClick();
		}
		assertEquals("100", text(order, R.id.room_count));
		fill(order, "", "13800138000", "李四", "13900139000");
		assertEquals("请录入出游人姓名", submit(order));
		fill(order, "张三", "1380013800", "李四", "13900139000");
		assertEquals("出游人手机号码不正确", submit(order));
		// 11 characters pass the screen; the service refuses them and its text is shown
		fill(order, "张三", "13800138000", "李四", "1390013900x");
		assertEquals("提交订单失败:手机号码不正确：1390013900x", submit(order));
		assertFalse(order.findViewById(R.id.sure).isEnabled());
		// A refused order stores no row.
		assertEquals("0", ((ParentActivity) order).getDbAdapter().queryOneReturn("select count(*) from COMMORDER"));
	}

	@Test
	public void orderXmlEscapesTheTypedText() throws Exception {
		Activity order = order("西安");
		// & and < in the typed names must be escaped in the order request for the service to
		// accept it, yet A7 stores them as typed.
		fill(order, "A&B<导游>", "13800138000", "王&李", "13900139000");
		assertTrue(submit(order).contains("提交订单成功"));
		assertEquals("A&B<导游>", ((ParentActivity) order).getDbAdapter().queryOneReturn("select A7 from COMMORDER"));
	}

	// ---- S5 scenery orders from the user centre: details, map of the spot

	@Test
	public void s5StoredOrdersWithDetailsAndMap() throws Exception {
		Activity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		// The second order has the text null as its latitude, which is the case with no map
		// position.
		for (String[] o : new String[][] { { "1001", "故宫博物院", "39.922621" }, { "3001", "秦始皇兵马俑博物馆", "null" } }) {
			COMMORDER c = new COMMORDER((ParentActivity) user);
			c.setORDERNO("12" + o[0]);
			c.setORDER_TYPE("scenery");
			c.setA1(o[0]);
			c.setA2(o[1]);
			c.setA3("成人票");
			c.setA4("55");
			c.setA5("李四");
			c.setA6("13900139000");
			c.setA7("张三");
			c.setA8("13800138000");
			c.setA9("2030-05-01");
			c.setA10("2");
			c.setA11(o[2]);
			c.setA12("116.403554");
			c.insert();
		}
		Activity mine = tap(user, R.id.layout_sceneryorder);
		assertEquals("共有 2 条订单记录", text(mine, R.id.trainhint));
		ListView lv = mine.findViewById(R.id.gridview);
		// The order stored last, 123001, is listed first.
		assertEquals("订单号：123001", text(row(lv, 0), R.id.order_no));
		View gugong = row(lv, 1);
		// The ticket line shows the price times the count, 55 × 2.
		assertEquals("景点：故宫博物院\n门票：成人票 ￥55 × 2张\n出游日期：2030-05-01\n出游人：张三 13800138000\n联系人：李四 13900139000",
				text(gugong, R.id.order_info));
		gugong.findViewById(R.id.user_hotel_order_map).performClick();
		Intent map = shadowOf(mine).getNextStartedActivity();
		assertEquals(BaiduMapView.class.getName(), map.getComponent().getClassName());
		assertEquals(39.922621, map.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals("故宫博物院", map.getStringExtra("remark"));
		// Tapping map on the order without a position shows a message instead of opening the map.
		row(lv, 0).findViewById(R.id.user_hotel_order_map).performClick();
		assertEquals("该订单没有景点位置信息", dialogText());
	}

	// ---- S6 city picker with recent cities; the last searched city as the default

	@Test
	public void s6RecentCitiesAndLastCityAsDefault() throws Exception {
		Activity first = Robolectric.buildActivity(SceneryQueryActivity.class).setup().get();
		type(first, R.id.checkin_city, "杭州");
		first.findViewById(R.id.query).performClick();
		PC_SYS_CONFIG.setConfValue(first, "default_scenery", "3");

		Activity query = Robolectric.buildActivity(SceneryQueryActivity.class).setup().get();
		// The city of the last search becomes the default of a new query screen.
		assertEquals("杭州", text(query, R.id.checkin_city));
		Activity picker = tap(query, R.id.city_select);
		assertEquals(CommonCitySelectActivity.class, picker.getClass());
		ListView cities = picker.findViewById(R.id.city_select_list);
		// Row 0 is the recent-cities header and row 1 the city searched just before.
		assertEquals("[最近]", text(row(cities, 0), R.id.cityselect_item_name));
		assertEquals("杭州", text(row(cities, 1), R.id.cityselect_item_name));
		int xian = 2;
		// Scans for 西安; if it is missing, the scan runs past the end of the list and the test
		// fails there.
		while (!"西安".equals(text(row(cities, xian), R.id.cityselect_item_name))) {
			xian++;
		}
		cities.performItemClick(row(cities, xian), xian, xian);
		assertTrue(picker.isFinishing());
		// Robolectric does not carry results back by itself, so the picker's code and intent are
		// handed to the query screen here.
		shadowOf(query).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("西安", text(query, R.id.checkin_city));
	}

	// ---- rules: keyword fields, nothing found

	@Test
	public void keywordFieldsForCityNameAndBoth() throws Exception {
		// A city alone gives 5 spots, a name alone 10, and both together narrow the 10 park
		// matches to the 8 in 北京.
		assertEquals("5个/共5个", text(list("杭州", ""), R.id.hint_hotel_count));
		assertEquals("10个/共10个", text(list("", "公园"), R.id.hint_hotel_count));
		assertEquals("8个/共8个", text(list("北京", "公园"), R.id.hint_hotel_count));
		assertEquals("1个/共1个", text(list("北京", "国家体育场（鸟巢）"), R.id.hint_hotel_count));
		list("北京", "水族馆");
		// A search with no match shows the hotel screens' no-data message.
		assertEquals("酒店查询无数据！", dialogText());
	}
}

/*
 * Drives the group-buy screens end to end under Robolectric. Each test builds a screen with start
 * or detail and waits on its progress box or a flag with waitFor. It then follows the intent that
 * screen started into the next one with next, so the list, detail, order form, pay and submit
 * screens are walked in the order the app opens them. The detail screen's controller is kept in
 * the detail field so that stopTicker can end it after every test. When a test needs them, card
 * and address rows are written to the database before booking, and dialog reads the text of the
 * latest alert.
 */
package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TestEnv;
import com.fenlevel.highrail.UserAboutActivity;
import com.fenlevel.highrail.UserActivity;
import com.fenlevel.highrail.UserAddrActivity;
import com.fenlevel.highrail.UserGrouponOrderActivity;
import com.fenlevel.highrail.UserGrouponOrderItemActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pojo.GROUPONORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.PC_SYS_CONFIG;

/** Group-buy jobs G1-G4 through the real screens, the replacement server in-process; then the rules. */
public class GrouponTest extends TestEnv {
	/**
	 * Controller of the last detail screen a test built, or null; detail() and g2 set it so that
	 * stopTicker can tear that screen down.
	 */
	ActivityController<?> detail;

	@After
	public void stopTicker() {
		// Runs after each test; pause, stop and destroy take the detail screen through the rest of
		// its lifecycle so it does not outlive the test.
		if (detail != null) {
			detail.pause().stop().destroy();
		}
	}

	/**
	 * setup() takes the screen through create, start and resume, so its views exist and any work
	 * begun in those callbacks has started when it returns.
	 */
	static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Pops the intent the screen last started and fails unless it names class c. It then builds
	 * that screen from the same intent so its extras carry over; if nothing was started, the
	 * intent is null and the call fails.
	 */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return start(c, intent);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * A test must have shown an alert before calling this, or the shadow lookup has nothing to
	 * read.
	 */
	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Opens the deal list with no extras and returns only once its progress box is hidden, that
	 * is, after the first page has arrived.
	 */
	static GrouponActivity list() throws Exception {
		GrouponActivity a = start(GrouponActivity.class, new Intent());
		waitFor(() -> !a.progress.isShowing());
		return a;
	}

	/**
	 * Works like list but for one deal, picked by prod_id; the controller is kept in the detail
	 * field for stopTicker.
	 */
	GrouponDetailActivity detail(int prodId) throws Exception {
		detail = Robolectric.buildActivity(GrouponDetailActivity.class,
				new Intent().putExtra("prod_id", prodId)).setup();
		GrouponDetailActivity d = (GrouponDetailActivity) detail.get();
		waitFor(() -> !d.progress.isShowing());
		return d;
	}

	@Test
	public void g1DealsOfTheCityMorePagesAndCityPicker() throws Exception {
		GrouponActivity a = list();
		assertEquals("北京", a.getTitle().toString());
		ListView lv = a.findViewById(R.id.groupon_list_results);
		assertEquals(10, a.listadapter.getCount());
		View row = a.listadapter.getView(0, null, lv);
		assertEquals("京华大酒店豪华间一晚", text(row, R.id.groupon_listitem_hotelname));
		assertEquals("￥398", text(row, R.id.groupon_listitem_pricetag));
		assertEquals("￥888", text(row, R.id.groupon_listitem_originalprice));
		// The discount is 398/888 = 0.448 of the original price, shown to one place as 4.5折, and
		// the saving is 888 − 398 = 490.
		assertEquals("4.5折", text(row, R.id.groupon_listitem_discount));
		assertEquals("￥490", text(row, R.id.groupon_listitem_savedcost));
		assertTrue(text(row, R.id.groupon_listitem_sold).endsWith("人已购买"));
		// Each deal's picture is saved under its prod id, and a non-empty file means the fetch has
		// written it.
		waitFor(() -> new File("/sdcard/fenlevel/highrail/elong/1001_prodpic.jia").length() > 0);

		// The footer loads the next page, which adds one deal to the first ten.
		a.footview.performClick();
		waitFor(() -> !a.progress.isShowing());
		assertEquals(11, a.listadapter.getCount());
		assertEquals("颐和园景观酒店湖景房", text(a.listadapter.getView(10, null, lv), R.id.groupon_listitem_hotelname));

		a.findViewById(R.id.groupon_general_cityselector).performClick();
		// The picker is ready only when ifGetCity is set and the latest dialog is not the progress
		// box, since ProgressDialog is itself an AlertDialog.
		waitFor(() -> a.ifGetCity && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
		// the ended deal is not counted, the city without deals is not offered
		assertEquals("北京(11)", cities.getListView().getAdapter().getItem(0));
		assertEquals(3, cities.getListView().getAdapter().getCount());
		// Picking the second city puts its name and count in the title view and reloads the list
		// with its 3 deals.
		shadowOf(cities).clickOnItem(1);
		assertEquals("上海(3)", text(a, R.id.title));
		waitFor(() -> !a.progress.isShowing());
		assertEquals(3, a.listadapter.getCount());
		assertEquals("外滩江景酒店江景房", text(a.listadapter.getView(0, null, lv), R.id.groupon_listitem_hotelname));

		// the pick is kept for the next visit
		assertEquals("0201", PC_SYS_CONFIG.getConfValue(a, "GROUPON_CITYID", ""));
		// A new screen reads the stored GROUPON_CITYID and opens in that city: its title carries
		// the city and count, while the title view shows 切换城市.
		GrouponActivity again = list();
		assertEquals("上海(3)", again.getTitle().toString());
		assertEquals("切换城市", text(again, R.id.title));
		assertEquals(3, again.listadapter.getCount());
	}

	@Test
	public void g2DealDetailPhotosCountdownHotelCommentsMapAndBook() throws Exception {
		GrouponActivity a = list();
		ListView lv = a.findViewById(R.id.groupon_list_results);
		// Tapping the price tag of the first row starts the detail screen with prod_id 1001; the
		// test builds that screen itself so it can store the controller.
		a.listadapter.getView(0, null, lv).findViewById(R.id.groupon_listitem_pricetag).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(1001, intent.getIntExtra("prod_id", 0));
		detail = Robolectric.buildActivity(GrouponDetailActivity.class, intent).setup();
		GrouponDetailActivity d = (GrouponDetailActivity) detail.get();
		waitFor(() -> !d.progress.isShowing());

		assertEquals("京华大酒店豪华间一晚", d.getTitle().toString());
		assertEquals("￥398", text(d, R.id.groupon_detail_pricetag));
		assertEquals("仅398元！京华大酒店豪华间一晚，含双早", text(d, R.id.groupon_detail1));
		assertTrue(text(d, R.id.groupon_detail2).startsWith("豪华间一晚"));
		assertEquals("京华大酒店\n酒店地址：东城区王府井大街88号\n预约电话：010-65120001\n周边景点：故宫、天安门、王府井步行街",
				text(d, R.id.hotel_detail));
		// ifdownpicFinish marks the end of the picture download, and a non-empty left_time means
		// the countdown has ticked at least once. The three pictures are saved as 1001_prodpic_0
		// to _2.
		waitFor(() -> d.ifdownpicFinish && text(d, R.id.left_time).length() > 0);
		for (int i = 0; i < 3; i++) {
			assertTrue(new File("/sdcard/fenlevel/highrail/elong/1001_prodpic_" + i + ".jia").length() > 0);
		}
		assertTrue(text(d, R.id.groupon_pic_order).endsWith("/3"));
		// the deal ends in 3 days at 20:00
		assertTrue(text(d, R.id.left_time), text(d, R.id.left_time).matches("0[23]天\\d\\d:\\d\\d:\\d\\d"));

		// query3 flips the modules to child 2, the comment list, once the comments arrive.
		d.query3.performClick();
		waitFor(() -> !d.progress.isShowing());
		assertEquals(2, d.groupon_detail_modules.getDisplayedChild());
		assertTrue(d.commentlistadapter.getCount() > 0);

		d.query4.performClick();
		Thread.sleep(300);
		// the map thread leaves the web view to the main thread
		assertEquals(null, shadowOf(d.hotel_detail_map).getLastLoadedUrl());
		waitFor(() -> shadowOf(d.hotel_detail_map).getLastLoadedUrl() != null);
		assertTrue(shadowOf(d.hotel_detail_map).getLastLoadedUrl().contains("center=39.9142,116.4109"));
		// Reporting 100% through the web chrome client is what flips the modules to child 3, the
		// map.
		shadowOf(d.hotel_detail_map).getWebChromeClient().onProgressChanged(d.hotel_detail_map, 100);
		assertEquals(3, d.groupon_detail_modules.getDisplayedChild());

		// Booking carries the deal into the shared GrouponOrder with an express fee of 10 and
		// groupon ID 501, which differs from the prod id 1001.
		d.groupon_book.performClick();
		GrouponOrderActivity o = next(d, GrouponOrderActivity.class);
		assertEquals("仅398元！京华大酒店豪华间一晚，含双早", text(o, R.id.groupon_order_fillin_note));
		assertEquals("￥398", text(o, R.id.groupon_order_unitprice));
		assertEquals(Double.valueOf(10), o.myApp.GrouponOrder.getExpressFee());
		assertEquals(501, o.myApp.GrouponOrder.getGrouponID());
	}

	/** The stored card 4111 1111 1111 1111 (kept as its number with **** for the last four) and an address. */
	static void cardAndAddress(ParentActivity p) {
		// Both rows are inserted through p's database, so later screens in the same test find one
		// card and one address; the order form shows the address as name/address/postcode.
		CREDITCARDINFO c = new CREDITCARDINFO(p);
		c.setCREDITCARDNUMBER(CallELong.encryptAndEncoding("411111111111****"));
		c.setCREDITCARDTYPE("1");
		c.setCREDITCARDTYPENAME("招商银行");
		c.setHOLDERNAME("张三");
		c.setCERTIFICATETYPE("0");
		c.setCERTIFICATENUMBER("110101199001011234");
		c.setEXPIREYEAR("2030");
		c.setEXPIREMONTH("12");
		c.setVERIFYCODE("***");
		c.insert();
		ADDRESS addr = new ADDRESS(p);
		addr.setID("1");
		addr.setNAME("李四");
		addr.setADDRESSCONTENT("北京市东城区东长安街1号");
		addr.setPOSTCODE("100010");
		addr.setPHONENO("13900000000");
		addr.insert();
	}

	/**
	 * Opens the deal's detail and, if asked, stores the card and address before booking so the
	 * order form can see them. It returns the order form that booking opened.
	 */
	GrouponOrderActivity orderForm(int prodId, boolean cardAndAddress) throws Exception {
		GrouponDetailActivity d = detail(prodId);
		if (cardAndAddress) {
			cardAndAddress(d);
		}
		d.groupon_book.performClick();
		return next(d, GrouponOrderActivity.class);
	}

	/**
	 * Fills the contact fields that the order form checks on confirm; the email is the same in
	 * every call.
	 */
	static void fill(GrouponOrderActivity o, String name, String mobile) {
		o.customer_name.setText(name);
		o.groupon_order_mobile.setText(mobile);
		o.groupon_order_email.setText("zhangsan@example.com");
	}

	@Test
	public void g3OrderWithInvoicePayAndSubmit() throws Exception {
		GrouponOrderActivity o = orderForm(1001, true);
		o.groupon_order_fillin_tip.performClick();
		Intent tip = shadowOf(o).getNextStartedActivity();
		assertEquals(UserAboutActivity.class.getName(), tip.getComponent().getClassName());

		// Two taps on add raise the count from 1 to 3, so the total is 3 × 398 = 1194.
		o.groupon_order_add.performClick();
		o.groupon_order_add.performClick();
		assertEquals("3", text(o, R.id.groupon_order_count));
		assertEquals("￥1194", text(o, R.id.groupon_order_totalprice));
		fill(o, "张三", "13800000000");
		// Asking for an invoice shows the invoice fields and fills the address from the stored
		// row.
		o.groupon_order_needinvoice.setChecked(true);
		assertEquals(View.VISIBLE, o.invoice_input_layout.getVisibility());
		assertEquals("李四/北京市东城区东长安街1号/100010", text(o, R.id.address));
		o.addr_select.performClick();
		assertEquals(UserAddrActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
		o.invoice_title.setText("某某科技有限公司");
		o.groupon_orderfillin_confirm.performClick();

		// The pay screen adds the express fee for an invoiced order, 1194 + 10 = 1204, and
		// itemises it in the hint.
		GrouponPayActivity pay = next(o, GrouponPayActivity.class);
		assertEquals("￥1204", text(pay, R.id.all_price));
		assertEquals("(￥398X3+10.0快递费)", text(pay, R.id.all_price_hint));
		assertTrue(text(pay, R.id.credit_card_info).contains("招商银行"));
		// The stored number is shown with its middle masked; the user types the last four digits
		// and the check code to pay.
		assertEquals("4111******11", text(pay, R.id.card_id_pre));
		pay.card_id.setText("1111");
		pay.identifier.setText("123");
		pay.sure.performClick();

		GrouponOrderSubmitActivity s = next(pay, GrouponOrderSubmitActivity.class);
		assertEquals("￥1204", text(s, R.id.groupon_orderverfy_totalprice));
		assertEquals("是", text(s, R.id.groupon_orderverify_needinvoice));
		assertEquals("住宿费", text(s, R.id.groupon_orderverify_invoicetype));
		s.groupon_orderverify_submit.performClick();
		waitFor(() -> !s.progress.isShowing());
		// A successful submit ends in a dialog carrying the order number. (?s) lets the pattern
		// cross line breaks, and the second regex keeps only the digits.
		assertTrue(dialog(), dialog().matches("(?s).*订单号为：\\d+\n.*"));
		String no = dialog().replaceAll("(?s).*订单号为：(\\d+).*", "$1");
		// The order is stored locally under that number, with the count, the invoice title and a
		// pending state.
		GROUPONORDER row = new GROUPONORDER(s, "ORDERNO='" + no + "'");
		assertEquals("3", row.getBOOKINGNUMS());
		assertEquals("true", row.getISINVOICE());
		assertEquals("某某科技有限公司", row.getINVOICETITLE());
		assertEquals("订单处理中", row.getSTATECODE());
		assertTrue(s.show_order.isEnabled());
		s.show_order.performClick();
		assertEquals(UserGrouponOrderActivity.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void g4StoredOrdersShowAmountAndVouchers() throws Exception {
		// Orders two units of deal 1003 without an invoice, so no express fee is added.
		GrouponOrderActivity o = orderForm(1003, true);
		o.groupon_order_add.performClick();
		fill(o, "张三", "13800000000");
		o.groupon_orderfillin_confirm.performClick();
		GrouponPayActivity pay = next(o, GrouponPayActivity.class);
		pay.card_id.setText("1111");
		pay.identifier.setText("123");
		pay.sure.performClick();
		GrouponOrderSubmitActivity s = next(pay, GrouponOrderSubmitActivity.class);
		s.groupon_orderverify_submit.performClick();
		waitFor(() -> !s.progress.isShowing());
		String no = dialog().replaceAll("(?s).*订单号为：(\\d+).*", "$1");
		// an order with an invoice that the server has not confirmed
		GROUPONORDER g = new GROUPONORDER(s);
		// Order number 1 is inserted straight into the table and never submitted, so the server
		// has no vouchers for it.
		g.setORDERNO("1");
		g.setPRODNAME("西单如家客栈单人间");
		g.setSALEPRICE("88.0");
		g.setBOOKINGNUMS("3");
		g.setISINVOICE("true");
		g.setEXPRESSFEE("8.0");
		g.insert();

		// The user centre lists both orders, and row 0 is the submitted one.
		Activity centre = start(UserActivity.class, new Intent());
		centre.findViewById(R.id.layout_grouponorder).performClick();
		UserGrouponOrderActivity u = next(centre, UserGrouponOrderActivity.class);
		assertEquals("共有 2 条订单记录", text(u, R.id.trainhint));
		ListView lv = u.findViewById(R.id.gridview);
		lv.getAdapter().getView(0, null, lv).performClick();
		Activity item = next(u, UserGrouponOrderItemActivity.class);
		ListView quans = item.findViewById(R.id.gridview);
		// The voucher list fills in after a background fetch, so the test waits for its adapter.
		waitFor(() -> quans.getAdapter() != null);
		assertEquals(no + "   东四快捷酒店大床房", text(item, R.id.traininfo));
		// Without an invoice the amount line is 99 × 2 = 198, with no fee.
		assertTrue(text(item, R.id.timeinfo).startsWith("订单金额：￥198(￥99X2)\n张三/13800000000/"));
		assertEquals(2, quans.getAdapter().getCount());
		// There is one voucher per unit bought: the second one's ID is the order number followed
		// by 02, with a six-digit password.
		String quan = text(quans.getAdapter().getView(1, null, quans), R.id.timeinfo);
		assertTrue(quan, quan.matches("券ID:" + no + "02  券密码:\\d{6}\n状态:未使用  有效期:\\[.+\\] - \\[.+\\]"));

		// Row 1 is the order inserted above. Its amount line includes the fee, 88 × 3 + 8 = 272,
		// and the empty voucher fetch ends in a dialog.
		lv.getAdapter().getView(1, null, lv).performClick();
		Activity none = next(u, UserGrouponOrderItemActivity.class);
		waitFor(() -> ((ListView) none.findViewById(R.id.gridview)).getAdapter() != null);
		assertEquals("订单金额：￥272(￥88X3+8.0快递费)", text(none, R.id.timeinfo).split("\n")[0]);
		assertEquals("无团购券数据，可能团购订单未确认！", dialog());
	}

	@Test
	public void g3BadInputIsRefused() throws Exception {
		// Deal 1002 is opened with no stored card or address.
		GrouponOrderActivity o = orderForm(1002, false);
		// Deleting at a count of 1 leaves it at 1, the lowest count allowed.
		o.groupon_order_delete.performClick();
		assertEquals("1", text(o, R.id.groupon_order_count));
		// The checks run in this order: contact name, then a mobile of the right length (ten
		// digits is refused), then a mailing address when an invoice is asked for, and none is
		// stored here.
		fill(o, "", "13800000000");
		o.groupon_orderfillin_confirm.performClick();
		assertEquals("请录入联系人姓名", dialog());
		fill(o, "张三", "1380000000");
		o.groupon_orderfillin_confirm.performClick();
		assertEquals("联系人手机号码不正确", dialog());
		fill(o, "张三", "13800000000");
		o.groupon_order_needinvoice.setChecked(true);
		o.invoice_title.setText("某某公司");
		o.groupon_orderfillin_confirm.performClick();
		assertEquals("请选择行程单邮寄地址", dialog());
		// Every refusal stays on the form and never starts the pay screen.
		assertEquals(null, shadowOf(o).getNextStartedActivity());
	}

	@Test
	public void payTotalWithoutInvoiceHasNoExpressFee() throws Exception {
		GrouponOrderActivity o = orderForm(1002, false);
		// Two units of deal 1002 at 199 each come to 398, and without an invoice the express fee
		// is 0.
		o.groupon_order_add.performClick();
		fill(o, "张三", "13800000000");
		o.groupon_orderfillin_confirm.performClick();
		GrouponPayActivity pay = next(o, GrouponPayActivity.class);
		assertEquals("￥398", text(pay, R.id.all_price));
		assertEquals("(￥199X2)", text(pay, R.id.all_price_hint));
		assertEquals(Double.valueOf(0), pay.myApp.GrouponOrder.getExpressFee());
		// no stored card: the next step asks for one
		pay.sure.performClick();
		assertEquals("请选择信用卡", dialog());
	}

	/** The next page and the picture pass after it meet a network failure; a later pass still fetches pictures. */
	@Test
	public void aFailedPictureDoesNotStopLaterPasses() throws Exception {
		GrouponActivity a = list();
		File pic = new File("/sdcard/fenlevel/highrail/elong/1001_prodpic.jia");
		// The first pass writes the first deal's picture, and the pause gives that pass time to
		// end before the file is removed.
		waitFor(() -> pic.length() > 0);
		Thread.sleep(300);
		pic.delete();
		// With offline() in effect, both the footer's page request and the picture pass after it
		// fail.
		offline();
		a.footview.performClick();
		waitFor(() -> !a.progress.isShowing());
		Thread.sleep(300);
		// After setUp() a further page load must fetch the deleted picture again; the last wait
		// times out if the failure stopped picture fetching.
		setUp();
		a.footview.performClick();
		waitFor(() -> pic.length() > 0);
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		// The adapter is driven directly: each getDataList call fetches the page set in req before
		// returning and updates the count.
		GrouponListAdapter ad = new GrouponListAdapter(start(GrouponActivity.class, new Intent()));
		ad.req.setCityId("0101");
		ad.getDataList();
		assertEquals(10, ad.getCount());
		assertFalse(ad.ifAll);
		// Page 2 of city 0101 adds one deal to the ten and sets ifAll, since it is the last page.
		ad.req.setPageIndex(2);
		ad.getDataList();
		assertEquals(11, ad.getCount());
		assertTrue(ad.ifAll);
		// Page 1 of another city replaces the list rather than adding to it (2 deals, not 13), and
		// a short first page already sets ifAll.
		ad.req.setCityId("0301");
		ad.req.setPageIndex(1);
		ad.getDataList();
		assertEquals(2, ad.getCount());
		assertTrue(ad.ifAll);
	}

	@Test
	public void bookingWaitsForTheDetail() throws Exception {
		// Offline, the detail fetch fails with 酒店查询错误 and no deal is loaded, so the book button
		// starts nothing.
		offline();
		GrouponDetailActivity d = detail(1001);
		assertEquals("酒店查询错误", dialog());
		d.groupon_book.performClick();
		assertEquals(null, shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void mapOfADealWithoutHotelSaysSo() throws Exception {
		GrouponDetailActivity d = detail(1001);
		// Emptying the hotel list of the loaded detail makes the map tab answer with a dialog.
		d.resp.getDetailInfo().getHotelDetailInfos().clear();
		d.query4.performClick();
		waitFor(() -> !d.progress.isShowing());
		assertEquals("该团购无酒店位置信息，不能显示地图", dialog());
	}

	@Test
	public void countdownTextIsDaysAndClock() throws Exception {
		GrouponDetailActivity d = detail(1011);
		assertNotNull(d.resp);
		// 1 day 1 h 1 min 1 s (the clock moves on while the screen ticks)
		d.resp.setLeftTime(90061999.0 + (new Date().getTime() - d.startDate.getTime()));
		// 90061999 ms is 86400000 (1 day) + 3600000 (1 h) + 60000 (1 min) + 1999 ms, shown as
		// 01天01:01:01. Adding the time since startDate keeps the value current, and only the
		// prefix is matched because the seconds move on.
		waitFor(() -> text(d, R.id.left_time).startsWith("01天01:01:0"));
		// 12 days plus 3723999 ms (1 h + 2 min + 3.999 s) gives 12天01:02:03, so a two-digit day
		// count is shown in full.
		d.resp.setLeftTime(12 * 86400000.0 + 3723999 + (new Date().getTime() - d.startDate.getTime()));
		waitFor(() -> text(d, R.id.left_time).startsWith("12天01:02:0"));
	}
}

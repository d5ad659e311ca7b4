/*
 * Tests the user centre screens by building each activity from the intent its parent queued and
 * handing results back by hand. open taps a row, and next builds whatever class the intent names.
 * back checks that the child finished and delivers its result code and intent to the parent, as
 * Android would. click idles after the tap so posted work and dialogs settle, and confirm presses
 * the latest dialog's positive button. db runs a one-value SQL query through ParentActivity's
 * adapter, so stored rows can be checked directly. start opens a screen in picker mode from a
 * value extra and a "type" extra.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.pojo.ACCOUNT;
import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.CodeSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre's jobs U1-U6 and the pickers the booking screens open. */
public class UserCentreTest extends TestEnv {
	/**
	 * An 18-digit ID number that the forms accept. The ID tests vary it to 17 and 15 digits.
	 */
	static final String ID18 = "110101199001011234";

	// ---- helpers: a user's taps and the screens they open

	static UserActivity centre() {
		return Robolectric.buildActivity(UserActivity.class).setup().get();
	}

	/** Taps row of the user centre and returns the screen it opens. */
	static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		// Unlike TestEnv.open, this does not check which class was started, so it works for
		// whatever screen a row opens.
		return next(from);
	}

	/** Starts the activity that from asked for, with its intent. */
	@SuppressWarnings("unchecked")
	static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			return Robolectric.buildActivity(c, i).setup().get();
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is rethrown as an AssertionError, so callers need no throws
			// clause.
			throw new AssertionError(e);
		}
	}

	static Activity start(Class<? extends Activity> c, String key, String value, int type) {
		// The tests below use type 1 for a booking-screen pick (delete hidden, a tap returns) and
		// type 2 for a flight pick; passenger type 1 returns names, type 2 returns ids.
		Intent i = new Intent().putExtra(key, value).putExtra("type", type);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** child finished: its result goes back to parent as Android delivers it. */
	static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// child.getIntent() is used because it is the intent the parent started, and the parent's
		// request code is looked up from that intent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.gridview);
		return lv.getAdapter().getView(i, null, lv);
	}

	static int rows(Activity a) {
		return ((ListView) a.findViewById(R.id.gridview)).getAdapter().getCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String db(Activity a, String sql) {
		// Returns the first column of the first row as a string, for example "0" for an empty
		// count(*).
		return ((ParentActivity) a).getDbAdapter().queryOneReturn(sql);
	}

	/** Adds a passenger through the add screen opened from the picker. */
	static void addPassenger(Activity select, String name, String idType, String idNum) {
		// Each passenger gets its own add screen, and back delivers its result so the list
		// refreshes before the next add.
		Activity add = open(select, R.id.btn_add);
		type(add, R.id.customer_name, name);
		((CodeSpinner) add.findViewById(R.id.id_type)).setCode(idType);
		type(add, R.id.id_num, idNum);
		click(add, R.id.sure);
		back(add, select);
	}

	// ---- U1 account

	@Test
	public void accountIsSavedAndShownInTheCentre() {
		UserActivity u = centre();
		assertEquals("用户名：未设置", text(u.getWindow().getDecorView(), R.id.user_name));
		Activity acc = open(u, R.id.layout_username);
		click(acc, R.id.sure);
		assertEquals("顾客姓名为空，请录入", dialogText());
		// An empty name is refused before anything is written to the table.
		assertEquals("0", db(acc, "select count(*) from ACCOUNT"));
		type(acc, R.id.customer_name, "张三");
		type(acc, R.id.customer_phone, "13900000000");
		type(acc, R.id.customer_email, "zs@example.com");
		click(acc, R.id.sure);
		back(acc, u);
		assertEquals("用户名：张三", text(u.getWindow().getDecorView(), R.id.user_name));

		acc = open(u, R.id.layout_username);
		assertEquals("13900000000", ((EditText) acc.findViewById(R.id.customer_phone)).getText().toString());
		type(acc, R.id.customer_name, "张小三");
		click(acc, R.id.sure);
		// The second save updates the same row: USERID stays 1, the email typed earlier is kept,
		// and the count stays 1. A freshly built centre shows the new name from storage.
		ACCOUNT a = new ACCOUNT((ParentActivity) u, "1=1");
		assertEquals("1|张小三|zs@example.com", a.getUSERID() + "|" + a.getUSERNAME() + "|" + a.getEMAIL());
		assertEquals("1", db(u, "select count(*) from ACCOUNT"));
		assertEquals("用户名：张小三", text(centre().getWindow().getDecorView(), R.id.user_name));
	}

	// ---- U4 credit cards

	static final String STORED = "iIDfvFQjm+V6gcbR8B01je9LP4md3HspnQMqTYWtqsU="; // 411111111111**** encrypted

	/** Fills the add screen with a good card except what the test changes after. */
	static void fillCard(Activity add, String no) {
		type(add, R.id.card_id, no);
		// A two-digit year; the card is stored with 2030, as checked below.
		type(add, R.id.alidity_year, "30");
		type(add, R.id.alidity_month, "7");
		type(add, R.id.identifier, "123");
		type(add, R.id.cardholder, "张三");
		type(add, R.id.id_num, ID18);
	}

	@Test
	public void creditCardsAddVerifyEditPickDelete() throws Exception {
		Activity list = open(centre(), R.id.layout_creditcard);
		Activity add = open(list, R.id.btn_add);
		// the issuers come from the server (it knows 22, the layout's own list has 23)
		CodeSpinner issuer = (CodeSpinner) add.findViewById(R.id.card_issuer);
		// Waiting for the server's count is how the test tells the loaded list from the layout's
		// own entries.
		waitFor(() -> issuer.getCount() == 22);
		issuer.setCode("11");
		fillCard(add, "4111111111111112");
		// On this screen cancel runs the card check, which is asynchronous. The wrong number ends
		// in a dialog and the right one in a toast.
		click(add, R.id.cancel);
		waitFor(() -> "无效的信用卡".equals(dialogText()));
		type(add, R.id.card_id, "4111111111111111");
		click(add, R.id.cancel);
		waitFor(() -> "信用卡验证成功".equals(ShadowToast.getTextOfLatestToast()));

		click(add, R.id.sure);
		// The result carries the stored form of the number, not the digits that were typed.
		assertEquals(STORED, shadowOf(add).getResultIntent().getStringExtra("cardid"));
		back(add, list);
		CREDITCARDINFO card = new CREDITCARDINFO((ParentActivity) list, "1=1");
		// The verify code is stored as "***", the year is widened to 2030, and the issuer name
		// comes from the code picked.
		assertEquals(STORED + "|***|2030|7|VISA", card.getCREDITCARDNUMBER() + "|" + card.getVERIFYCODE() + "|"
				+ card.getEXPIREYEAR() + "|" + card.getEXPIREMONTH() + "|" + card.getCREDITCARDTYPENAME());
		// the list and the edit screen show the first 8 digits only
		assertTrue(text(row(list, 0), R.id.traininfo).startsWith("VISA 41111111********\n张三"));

		row(list, 0).performClick();
		Activity edit = next(list);
		assertEquals("41111111********", ((EditText) edit.findViewById(R.id.card_id)).getText().toString());
		// An existing card cannot change its number, and it cannot be checked again.
		assertFalse(edit.findViewById(R.id.card_id).isEnabled());
		assertFalse(edit.findViewById(R.id.cancel).isEnabled());
		CodeSpinner issuer2 = (CodeSpinner) edit.findViewById(R.id.card_issuer);
		// The edit screen loads the issuer list again and only then selects the stored issuer, so
		// the test waits.
		waitFor(() -> "VISA".equals(issuer2.getName()));
		type(edit, R.id.cardholder, "李四");
		click(edit, R.id.sure);
		back(edit, list);
		assertEquals("李四", db(list, "select HOLDERNAME from CREDITCARDINFO"));

		// a booking screen picks: a tap returns the stored card
		Activity pick = start(UserCreditCardActivity.class, "cardid", STORED, 1);
		// In picker mode the delete button is GONE, and a row tap returns the card instead of
		// opening the editor.
		assertEquals(View.GONE, pick.findViewById(R.id.btn_delete).getVisibility());
		row(pick, 0).performClick();
		assertEquals(STORED, shadowOf(pick).getResultIntent().getStringExtra("cardid"));

		((CheckBox) row(list, 0).findViewById(R.id.selected)).setChecked(true);
		click(list, R.id.btn_delete);
		confirm();
		assertEquals(0, rows(list));
	}

	@Test
	public void wrongCardInputIsRefused() {
		Activity add = Robolectric.buildActivity(UserCreditcardAddActivity.class).setup().get();
		// Each case changes one field of an otherwise valid card, and the view ids are carried as
		// strings in the array. fillCard resets all six fields every round, so an earlier bad
		// value cannot leak into the next case.
		String[][] cases = { { R.id.card_id + "", "411111111111111", "信用卡号码位数不正确（应为16位）" },
				{ R.id.alidity_year + "", "2009", "有效期年份不正确" }, { R.id.alidity_month + "", "13", "有效期月份不正确" },
				{ R.id.cardholder + "", " ", "持卡人不正确" }, { R.id.id_num + "", "11010119900101123", "身份证号码位数不正确" } };
		for (String[] c : cases) {
			fillCard(add, "4111111111111111");
			type(add, Integer.parseInt(c[0]), c[1]);
			click(add, R.id.sure);
			assertEquals(c[2], dialogText());
		}
		// After all five refusals the screen is still open and nothing was stored.
		assertFalse(add.isFinishing());
		assertEquals("0", db(add, "select count(*) from CREDITCARDINFO"));
	}

	// ---- U2 passengers, picks by type, ID check

	@Test
	public void passengersListAddEditDelete() {
		Activity select = open(centre(), R.id.layout_customer);
		// The ID type codes "0" and "1" are shown in the rows as 身份证 and 护照.
		addPassenger(select, "张三", "0", ID18);
		addPassenger(select, "李四", "1", "G1234567");
		assertEquals(2, rows(select));
		assertEquals("张三/身份证/" + ID18, text(row(select, 0), R.id.user_name));
		assertEquals("李四/护照/G1234567", text(row(select, 1), R.id.user_name));

		row(select, 1).performClick();
		Activity edit = next(select);
		assertEquals("李四", ((EditText) edit.findViewById(R.id.customer_name)).getText().toString());
		type(edit, R.id.customer_name, "李小四");
		click(edit, R.id.sure);
		back(edit, select);
		assertEquals("李小四/护照/G1234567", text(row(select, 1), R.id.user_name));
		// Editing updates in place, so there are still two passengers.
		assertEquals("2", db(select, "select count(*) from CUSTOMER"));

		((CheckBox) row(select, 0).findViewById(R.id.selected)).setChecked(true);
		click(select, R.id.btn_delete);
		confirm();
		assertEquals(1, rows(select));
		// Deleting row 0 leaves only the edited passenger.
		assertEquals("李小四", db(select, "select NAME from CUSTOMER"));
	}

	@Test
	public void passengerPickReturnsNamesForHotelsAndIdsForFlights() {
		// Type 0 with no users just gives a list to add both passengers through.
		Activity select = start(UserSelectActivity.class, "users", null, 0);
		addPassenger(select, "张三", "0", ID18);
		addPassenger(select, "李四", "1", "G1234567");

		// hotel: the current guests come in as names and go back as names
		Activity hotel = start(UserSelectActivity.class, "users", "李四", 1);
		// Incoming names preselect the matching rows: 李四, in row 1, is checked and 张三 is not.
		// After row 0 is checked, the result lists both names in row order, joined by ";".
		assertFalse(((CheckBox) row(hotel, 0).findViewById(R.id.selected)).isChecked());
		((CheckBox) row(hotel, 0).findViewById(R.id.selected)).setChecked(true);
		click(hotel, R.id.btn_sure);
		assertEquals("张三;李四", shadowOf(hotel).getResultIntent().getStringExtra("users"));

		// flight: nothing chosen yet, the first is preselected; customer ids go back
		Activity flight = start(UserSelectActivity.class, "users", "", 2);
		((CheckBox) row(flight, 1).findViewById(R.id.selected)).setChecked(true);
		click(flight, R.id.btn_sure);
		assertEquals(Activity.RESULT_OK, shadowOf(flight).getResultCode());
		assertEquals("1;2", shadowOf(flight).getResultIntent().getStringExtra("users"));
	}

	@Test
	public void idCardNumberMustHave15Or18Digits() {
		Activity add = Robolectric.buildActivity(UserAddActivity.class).setup().get();
		type(add, R.id.customer_name, "张三");
		// 17 digits are refused and the screen stays open; 15 digits are accepted and the screen
		// finishes.
		type(add, R.id.id_num, "11010119900101123");
		click(add, R.id.sure);
		assertEquals("身份证号码位数不正确", dialogText());
		assertFalse(add.isFinishing());
		type(add, R.id.id_num, "110101900101123");
		click(add, R.id.sure);
		assertTrue(add.isFinishing());
	}

	// ---- U3 addresses

	@Test
	public void addressesListAddEditDeleteAndPick() {
		Activity list = open(centre(), R.id.layout_addr);
		Activity add = open(list, R.id.btn_add);
		type(add, R.id.customer_name, "王五");
		click(add, R.id.sure);
		// The address message comes first, although the phone is also still empty at this point.
		assertEquals("邮寄地址为空，请录入", dialogText());
		type(add, R.id.customer_phone, "13800000000");
		type(add, R.id.addr, "北京市东城区1号");
		type(add, R.id.postcode, "100010");
		click(add, R.id.sure);
		// The first address gets id 1, which the picker below is given and returns.
		assertEquals("1", shadowOf(add).getResultIntent().getStringExtra("addr_id"));
		back(add, list);
		assertEquals("王五/北京市东城区1号/100010", text(row(list, 0), R.id.user_name));

		row(list, 0).performClick();
		Activity edit = next(list);
		type(edit, R.id.addr, "北京市西城区2号");
		click(edit, R.id.sure);
		back(edit, list);
		assertEquals("王五/北京市西城区2号/100010", text(row(list, 0), R.id.user_name));
		// The edit changed only the address; the stored phone is unchanged.
		assertEquals("13800000000", new ADDRESS((ParentActivity) list, "ID=1").getPHONENO());

		// a booking screen picks: a tap returns the address id
		Activity pick = start(UserAddrActivity.class, "addr_id", "1", 1);
		assertEquals(View.GONE, pick.findViewById(R.id.btn_delete).getVisibility());
		row(pick, 0).performClick();
		assertEquals("1", shadowOf(pick).getResultIntent().getStringExtra("addr_id"));
		// In picker mode a row tap finishes the screen as well as returning the id.
		assertTrue(pick.isFinishing());

		((CheckBox) row(list, 0).findViewById(R.id.selected)).setChecked(true);
		click(list, R.id.btn_delete);
		confirm();
		assertEquals(0, rows(list));
		assertEquals("0", db(list, "select count(*) from ADDRESS"));
	}

	// ---- U5 saved hotels

	@Test
	public void savedHotelsListAndDeleteOnTap() {
		// A bare ParentActivity is built only to reach the database for saveToHot.
		ParentActivity p = Robolectric.buildActivity(ParentActivity.class).setup().get();
		MY_HOT.saveToHot(p, "21", "如家酒店", "北京");
		MY_HOT.saveToHot(p, "83", "北京", "上海");
		Activity hot = open(centre(), R.id.layout_myhotel);
		// Only the HOT_TYPE 21 entry is listed; the route entry is left out and, as the last query
		// shows, survives the delete.
		assertEquals(1, rows(hot));
		assertEquals("如家酒店-北京", text(row(hot, 0), R.id.traininfo));

		ListView lv = (ListView) hot.findViewById(R.id.gridview);
		// performItemClick on the ListView runs its item-click listener, which asks before
		// deleting.
		lv.performItemClick(row(hot, 0), 0, 0);
		assertEquals("是否确认删除收藏记录", dialogText());
		confirm();
		assertEquals(0, rows(hot));
		assertEquals("83", db(hot, "select HOT_TYPE from MY_HOT"));
	}

	// ---- U6 about

	@Test
	public void aboutShowsTheSectionsOfItsPage() {
		Activity about = open(centre(), R.id.layout_about);
		assertEquals("-关于-", about.getTitle().toString());
		assertEquals("服务说明", ((TextView) about.findViewById(R.id.title1)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.text3)).getText().toString().contains("只保存在本机"));
		assertEquals(View.VISIBLE, about.findViewById(R.id.layout3).getVisibility());
		// layout3 is visible and layout4 is GONE, so the screen shows only some of its sections.
		assertEquals(View.GONE, about.findViewById(R.id.layout4).getVisibility());
	}
}

/*
 * Drives a flight booking from the order form through card payment to submission. Two passengers,
 * an address and a VISA card are stored first, so the pickers and the pay screen have data. book()
 * is shared with the user centre tests and returns the submit screen once the server has answered;
 * the tests then check the stored order or the refusal. A last test pins the discount text and the
 * next-day time rules used to show fares and times.
 */
package com.fenlevel.highrail.elong;

import static com.fenlevel.highrail.elong.FlightQueryTest.dialog;
import static com.fenlevel.highrail.elong.FlightQueryTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TestEnv;
import com.fenlevel.highrail.UserSelectActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.pojo.ADDRESS;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pojo.CUSTOMER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.date;

/** Booking: order form, card payment, submit; and the rules the fares rest on. */
public class FlightOrderTest extends TestEnv {
	static void customer(ParentActivity a, String id, String name, String idNumber) {
		// Stores a passenger with ID type 0 and its display name, which the order form shows as
		// name/type/number.
		CUSTOMER c = new CUSTOMER(a);
		c.setID(id);
		c.setNAME(name);
		c.setIDTYPE("0");
		c.setIDTYPENAME("身份证");
		c.setIDNUMBER(idNumber);
		c.insert();
	}

	/**
	 * Two passengers, an address and a card (stored as the user centre keeps it, last four starred) go
	 * through the order form, the pay screen with the typed last four digits and the submit screen.
	 */
	/** The stored VISA card 4111 1111 1111 1111 (kept as its number with **** for the last four). */
	static void visaCard(ParentActivity a) {
		CREDITCARDINFO card = new CREDITCARDINFO(a);
		card.setCREDITCARDTYPE("11");
		card.setCREDITCARDTYPENAME("VISA");
		// The number is stored with its last four digits starred and encoded through CallELong, so
		// the pay screen can only show part of it and the user must type the rest.
		card.setCREDITCARDNUMBER(CallELong.encryptAndEncoding("411111111111****"));
		card.setHOLDERNAME("张三");
		card.setCERTIFICATETYPE("0");
		card.setCERTIFICATENUMBER("110101199001011234");
		card.setEXPIREYEAR("2099");
		card.setEXPIREMONTH("12");
		card.insert();
	}

	public static FlightOrderSubmitActivity book(boolean roundTrip, String lastFour) throws Exception {
		ParentActivity a = Robolectric.buildActivity(ParentActivity.class).setup().get();
		customer(a, "1", "张三", "110101199001011234");
		customer(a, "2", "李四", "31010119850202345X");
		ADDRESS addr = new ADDRESS(a);
		addr.setID("1");
		addr.setNAME("张三");
		addr.setADDRESSCONTENT("北京市东城区东长安街1号");
		addr.setPOSTCODE("100005");
		addr.setPHONENO("13800138000");
		addr.insert();
		visaCard(a);
		FlightOrderActivity order = FlightQueryTest.toOrder(roundTrip, 0, 1);

		order.sure.performClick();
		// Pressing sure before any passenger is picked only raises a prompt.
		assertEquals("请选择乘机人", dialog());
		order.customer_select.performClick();
		Intent pick = next(order);
		assertEquals(UserSelectActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(2, pick.getIntExtra("type", 0));
		UserSelectActivity people = Robolectric.buildActivity(UserSelectActivity.class, pick).setup().get();
		ListView list = people.findViewById(R.id.gridview);
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.selected)).setChecked(true);
		people.findViewById(R.id.btn_sure).performClick();
		// The picker's result is handed back by hand, because the order form only learns the
		// choice through onActivityResult.
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(people).getResultIntent());
		assertEquals("张三/身份证/110101199001011234\n李四/身份证/31010119850202345X", order.customers.getText().toString());
		// A ten-digit number is refused; the eleven-digit number set next passes.
		order.customer_phone.setText("1380013800");
		order.sure.performClick();
		assertEquals("联系人手机号码不正确", dialog());
		order.customer_phone.setText("13800138000");
		order.is_used.setChecked(true);
		order.sure.performClick();

		FlightPayActivity pay = Robolectric.buildActivity(FlightPayActivity.class, next(order)).setup().get();
		assertEquals("张三   	VISA", pay.credit_card_info.getText().toString());
		// The prefix shows the stored number's first four digits and its eleventh and twelfth,
		// with the middle starred: 411111111111**** gives 4111******11.
		assertEquals("4111******11", pay.card_id_pre.getText().toString());
		// The typed digits complete the number; 1111 is accepted and 1112 refused, as the two
		// tests show.
		pay.card_id.setText(lastFour);
		pay.identifier.setText("123");
		pay.sure.performClick();
		FlightOrderSubmitActivity submit = Robolectric.buildActivity(FlightOrderSubmitActivity.class, next(pay)).setup().get();
		assertEquals("张三/13800138000", submit.passenger_mobile.getText().toString());
		assertEquals("张三/北京市东城区东长安街1号/100005", submit.itinerary_text.getText().toString());
		submit.next.performClick();
		// Submission finishes when the progress dialog closes; returning before that would leave
		// no order number or result dialog to check.
		waitFor(() -> !submit.progress.isShowing());
		return submit;
	}

	@Test
	public void bookingStoresTheOrderTheServerNumbered() throws Exception {
		FlightOrderSubmitActivity submit = book(false, "1111");
		// MU5138 M 680 + 50 + 140, two passengers
		assertEquals("1740.0", submit.total_price.getText().toString());
		// The server numbered the order, and both the success dialog and the stored row carry that
		// number.
		String no = submit.resp.getOrderNo();
		assertTrue(dialog().contains("订单号为：" + no));
		assertTrue(submit.show_order.isEnabled());
		// The query joins state, flight number, flight type, itinerary type and total price with
		// |, so one string checks the whole row; the total is (680 + 50 + 140) × 2 = 1740.
		assertEquals("订单处理中|MU5138|1|1|1740.0", submit.myApp.dbAdapter.queryOneReturn(
				"select STATECODE||'|'||FLIGHTNUMBER||'|'||FLIGHT_TYPE||'|'||ITINERARY_TYPE||'|'||TOTAL_PRICE from FLIGHTORDER where ORDERNO=" + no));
	}

	@Test
	public void wrongLastFourDigitsAreRefusedAndNothingIsStored() throws Exception {
		FlightOrderSubmitActivity submit = book(false, "1112");
		assertEquals("提交订单失败:信用卡卡号不正确", dialog());
		// A refused order leaves the FLIGHTORDER table empty.
		assertEquals("0", submit.myApp.dbAdapter.queryOneReturn("select count(*) from FLIGHTORDER"));
	}

	@Test
	public void discountTextAndNextDayTimes() {
		// A discount of 1.0 reads as full fare and 0.0 as a special fare; other values are
		// multiplied by ten and followed by 折, so 0.75 gives 7.5折.
		assertEquals("全价", CallELong.getDiscountDisp(1.0));
		assertEquals("特价", CallELong.getDiscountDisp(0.0));
		assertEquals("7.5折", CallELong.getDiscountDisp(0.75));
		assertEquals("5.5折", CallELong.getDiscountDisp(0.55));
		// A 次日 prefix moves the time to the following day, here across a year end; a plain time
		// stays on the given day.
		assertEquals("2013-01-01 01:30:00", date.ConvDateTime(CallELong.tranDate("2012-12-31", "次日01:30")));
		assertEquals("2012-12-31 23:10:00", date.ConvDateTime(CallELong.tranDate("2012-12-31", "23:10")));
	}
}

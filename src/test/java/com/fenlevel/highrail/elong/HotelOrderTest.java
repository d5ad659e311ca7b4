/*
 * Books hotel rooms through the order form and submit screen and checks what the server and
 * database end up with. A plain booking is stored as pending, a guaranteed room needs card details
 * from the vouch screen, and bad input or a changed price is refused. checkVouch is then called
 * directly after setting the current room, the room count and the arrival slot. The arrival
 * spinner's default is checked against the clock.
 */
package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlevel.highrail.elong.pojo.RoomType;
import com.fenlevel.highrail.elong.pojo.VouchSet;
import com.fenlevel.highrail.pojo.HOTELORDER;
import com.fenlevel.highrail.pub.MyApplication;
import com.fenlevel.pub.date;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotelOrderTest extends HotelTest {
	/**
	 * Books room 0 of 金台商务酒店 (no guarantee) for two guests tonight, at the arrival time the form offers
	 * (not yet past, so the order can be cancelled), and returns the submitted screen.
	 */
	public static HotelOrderSubmitActivity bookedOrder() throws Exception {
		HotelOrderActivity o = book(detail("金台"), 0);
		guests(o, "张三", "李四");
		HotelOrderSubmitActivity s = confirm(o, 1, null);
		submit(s);
		return s;
	}

	@Test
	public void bookingStoresTheOrder() throws Exception {
		HotelOrderSubmitActivity s = bookedOrder();
		// The filter 1=1 takes the first HOTELORDER row, which after one booking is the order just
		// made.
		HOTELORDER order = new HOTELORDER(s, "1=1");
		assertTrue(dialog().contains("订单号为：" + order.getORDERNO()));
		assertEquals("金台商务酒店", order.getHOTEL_NAME());
		assertEquals("张三;李四", order.getCHECK_IN_MAN());
		assertEquals("订单处理中", order.getSTATECODE());
		// The stored cost is the room's total price written as a string.
		assertEquals("" + s.myApp.curr_room.getTotalPrice(), order.getCOST());
		assertTrue(s.show_order.isEnabled());
	}

	@Test
	public void guaranteedRoomAsksForTheCard() throws Exception {
		// The first room here needs a guarantee for arrivals between 20:00 and the next morning's
		// 06:00, so a 22:00 arrival triggers it.
		HotelOrderActivity o = book(detail("京华"), 0);
		FlightOrderTest.visaCard(o);
		guests(o, "张三");
		HotelOrderSubmitActivity s = confirm(o, 1, "22:00-次日02:00");
		// Confirming opens the vouch screen for a result; feeding its result intent back with
		// RESULT_OK hands the card details to the submit screen.
		Intent req = shadowOf(s).getNextStartedActivity();
		HotelVouchsetActivity v = Robolectric.buildActivity(HotelVouchsetActivity.class, req).setup().get();
		assertTrue(v.hotel_vouch_note.getText().toString().startsWith("20:00至次日06:00"));
		v.card_id.setText("1111");
		v.identifier.setText("123");
		v.sure.performClick();
		shadowOf(s).receiveResult(req, Activity.RESULT_OK, shadowOf(v).getResultIntent());
		submit(s);
		assertTrue(dialog().contains("订单号为："));

		// The same vouch screen now returns 1112 as card_id, which the server refuses on submit
		// with 无效的信用卡.
		v.card_id.setText("1112");
		v.sure.performClick();
		HotelOrderSubmitActivity again = confirm(o, 1, "22:00-次日02:00");
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(v).getResultIntent());
		submit(again);
		assertEquals("提交订单失败:无效的信用卡", dialog());
	}

	@Test
	public void wrongInputIsRefused() throws Exception {
		HotelDetailActivity d = detail("金台");
		HotelOrderActivity o = book(d, 0);
		// Each refusal leaves the form in place. The checks cover a missing guest, more rooms than
		// guests, three names for one room (refused with select_customer_note), and finally the
		// mobile length.
		o.sure.performClick();
		assertEquals("请选择入住人", dialog());
		o.customers.setText("张三");
		o.room_add.performClick();
		o.sure.performClick();
		assertEquals("房间数必须小于等于入住人数", dialog());
		o.room_delete.performClick();
		o.customers.setText("张三;李四;王五");
		o.sure.performClick();
		assertEquals(o.getString(com.fenlevel.highrail.R.string.select_customer_note), dialog());
		o.customers.setText("张三");
		o.customer_phone.setText("1380013800");
		o.sure.performClick();
		assertEquals("联系人手机号码不正确", dialog());
		assertNull(shadowOf(o).getNextStartedActivity());

		// With the room total set to 1, the server answers 房价已变化 and no order row is written.
		d.myApp.curr_room.setTotalPrice(1);
		HotelOrderSubmitActivity s = confirm(o, 1, null);
		submit(s);
		assertTrue(dialog().startsWith("提交订单失败:房价已变化"));
		assertEquals("0", s.myApp.dbAdapter.queryOneReturn("select count(*) from HOTELORDER"));
	}

	/**
	 * Sets the current room with vouch set v, the room count and the arrival slot code, then asks
	 * the form whether a guarantee is needed.
	 */
	static boolean vouch(HotelOrderActivity o, int rooms, String slot, VouchSet v) {
		RoomType room = new RoomType();
		room.setVouchSet(v);
		o.myApp.curr_room = room;
		o.roomcount = rooms;
		o.arrive_time.setCode(slot);
		return o.checkVouch();
	}

	@Test
	public void checkVouchByRoomCountArrivalWindowOrAlways() {
		// With a room-count rule of 3, two rooms pass and three need a guarantee, so the limit is
		// inclusive.
		HotelOrderActivity o = Robolectric.buildActivity(HotelOrderActivity.class).setup().get();
		VouchSet count = new VouchSet();
		count.setRoomCountVouch(true);
		count.setRoomCount(3);
		assertFalse(vouch(o, 2, "1", count));
		assertTrue(vouch(o, 3, "1", count));
		VouchSet time = new VouchSet();
		time.setArriveTimeVouch(true);
		time.setArriveStartTime("20:00");
		time.setArriveEndTime("次日06:00");
		assertFalse(vouch(o, 1, "2", time)); // 18:00-20:00 only touches 20:00
		assertTrue(vouch(o, 1, "3", time)); // 20:00-22:00
		assertTrue(vouch(o, 1, "5", time)); // 次日02:00-次日06:00
		// An empty VouchSet with no rule switched on asks for a guarantee here, while a null one
		// does not, even for five rooms at a late slot.
		assertTrue(vouch(o, 1, "1", new VouchSet()));
		assertFalse(vouch(o, 5, "5", null));
	}

	@Test
	public void arrivalSlotForTodayIsTheFirstNotBeforeNow() {
		// Slots start at 14, 18, 20 and 22 o'clock, and the loop picks the first slot whose start
		// is not before the current hour. For example, hour 19 gives index 2, and hour 23 leaves
		// index 4.
		String today = date.GetLocalTime().substring(0, 10);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int[] starts = { 14, 18, 20, 22 };
		int expected = 4; // "次日02:00-…" ends the search
		for (int i = starts.length - 1; i >= 0; i--) {
			if (starts[i] >= hour) {
				expected = i;
			}
		}
		MyApplication.myApp.checkin_date = today;
		HotelOrderActivity o = Robolectric.buildActivity(HotelOrderActivity.class).setup().get();
		assertEquals(expected, o.arrive_time.getSelectedItemPosition());
		// A far-off check-in date starts the spinner at the first slot, whatever the hour.
		MyApplication.myApp.checkin_date = "2099-01-01";
		assertEquals(0, Robolectric.buildActivity(HotelOrderActivity.class).setup().get().arrive_time.getSelectedItemPosition());
	}
}

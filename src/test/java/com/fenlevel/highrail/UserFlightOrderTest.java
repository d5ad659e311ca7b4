/*
 * Books a round trip for two passengers, then checks the user centre's flight order list: the row
 * summary, three server state look-ups and the detail screen opened from the row. The booking has
 * to run first, because the list only shows orders that the booking stored.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.elong.FlightOrderSubmitActivity;
import com.fenlevel.highrail.elong.FlightOrderTest;

/** The user centre's flight orders: list, state refresh from the server, detail. */
public class UserFlightOrderTest extends TestEnv {
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Reads through the window's decor view, so any id laid out in the activity is found.
	 */
	static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void ordersListRefreshTheirStateAndOpenTheDetail() throws Exception {
		FlightOrderSubmitActivity submit = FlightOrderTest.book(true, "1111");
		submit.findViewById(R.id.show_order).performClick();
		next(submit, UserFlightOrderActivity.class);
		// Reaches the list a second time, through the user centre's flight order entry; its hint
		// counts one order, the one just booked.
		UserFlightOrderActivity orders = open(start(UserActivity.class, null), R.id.layout_flightorder, UserFlightOrderActivity.class);
		assertEquals("共有 1 条订单记录", text(orders, R.id.trainhint));
		// The row is built fresh from the adapter with no view to recycle, so it reflects the
		// adapter's data as it is now.
		View row = orders.listadapter.getView(0, null, orders.gridview);
		// MU5138 M 680 and HO1251 R 500, each with 190 taxes, for two passengers
		assertEquals("东方航空 MU5138 ￥3120.0 5.5折", text(row, R.id.traininfo));
		assertEquals("往返  经济舱", text(row, R.id.ticketinfo));

		// each look-up moves the order on: 订单处理中 → 确认 → 已出票, which is no longer asked for
		for (String state : new String[] { "确认", "已出票", "已出票" }) {
			orders.findViewById(R.id.user_hotel_order_flush).performClick();
			// A look-up ends when the progress dialog closes; reading the state any earlier would
			// still see the previous one.
			waitFor(() -> !orders.progress.isShowing());
			assertEquals(state, orders.listadapter.orderList.get(0).getSTATECODE());
		}

		row.performClick();
		// The row click starts the detail screen, and building it from that intent makes it show
		// the same order.
		UserFlightOrderItemActivity item = Robolectric.buildActivity(UserFlightOrderItemActivity.class,
				shadowOf(orders).getNextStartedActivity()).setup().get();
		assertEquals(orders.listadapter.orderList.get(0).getORDERNO(), text(item, R.id.order_no));
		assertEquals("吉祥航空 HO1251 特价 特价经济舱", text(item, R.id.flights_info_roundway));
		// Each leg's airline logo is checked by the resource it was made from: the outbound leg
		// here, the return leg on the next line.
		assertEquals(R.drawable.hk_donghang, shadowOf(((ImageView) item.findViewById(R.id.flight_aircrop_sign)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.hk_jixiang, shadowOf(((ImageView) item.findViewById(R.id.flight_aircrop_sign_roundway)).getDrawable()).getCreatedFromResId());
		assertEquals("浦东机场T2", text(item, R.id.flights_info_terminal_roundway));
	}
}

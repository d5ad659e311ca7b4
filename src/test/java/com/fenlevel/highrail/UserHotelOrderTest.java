/*
 * Books a hotel order, opens it in the user centre's hotel order list, and walks it through one
 * server refresh, the item dialog with its map link, and two cancellations. state() reads the
 * ticketinfo text of the first row, which joins the order number and its state. cancel() drives
 * the dialogs and waits for the progress dialog, so the list has been redrawn before state() reads
 * it.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.elong.HotelOrderSubmitActivity;
import com.fenlevel.highrail.elong.HotelOrderTest;
import com.fenlevel.highrail.pojo.HOTELORDER;
import com.fenlevel.pub.BaiduMapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserHotelOrderTest extends TestEnv {
	static String state(UserHotelOrderActivity u) {
		ListView list = (ListView) u.findViewById(R.id.gridview);
		// Row 0 is built fresh from the adapter, so the text matches the list's data at the time
		// of the call.
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ticketinfo)).getText().toString();
	}

	/** Opens the order's item, presses cancel and confirms. */
	static void cancel(UserHotelOrderActivity u) throws Exception {
		((ListView) u.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.user_hotel_order_cancel).performClick();
		// The cancel button opens a confirmation dialog, which becomes the latest one, and its
		// positive button confirms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !u.progress.isShowing());
	}

	@Test
	public void ordersRefreshCancelAndShowTheMap() throws Exception {
		HotelOrderSubmitActivity s = HotelOrderTest.bookedOrder();
		s.findViewById(R.id.show_order).performClick();
		Intent open = shadowOf(s).getNextStartedActivity();
		UserHotelOrderActivity u = Robolectric.buildActivity(UserHotelOrderActivity.class, open).setup().get();
		// The order number is read back from the stored order with an always-true condition; the
		// booking stored just this one.
		String no = new HOTELORDER(u, "1=1").getORDERNO();
		assertEquals("共有 1 条订单记录", ((TextView) u.findViewById(R.id.trainhint)).getText().toString());
		assertEquals("订单号:" + no + "  订单处理中", state(u));

		u.findViewById(R.id.user_hotel_order_flush).performClick();
		waitFor(() -> !u.progress.isShowing());
		assertEquals("订单号:" + no + "  已确认", state(u));

		((ListView) u.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		AlertDialog item = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) item.findViewById(R.id.order_no)).getText().toString().contains("酒店：金台商务酒店"));
		item.findViewById(R.id.user_hotel_order_map).performClick();
		Intent map = shadowOf(u).getNextStartedActivity();
		assertEquals(BaiduMapView.class.getName(), map.getComponent().getClassName());
		// A missing extra would read as 0 and fail; the tolerance only absorbs floating-point
		// rounding.
		assertEquals(39.9120, map.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals("金台商务酒店", map.getStringExtra("remark"));

		cancel(u);
		assertEquals("订单已取消", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("订单号:" + no + "  已取消", state(u));
		// A second cancel of the same order is refused, and the server's reason comes back after
		// the failure prefix.
		cancel(u);
		assertEquals("取消订单失败:订单已取消", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Reopening the list from the user centre shows that the cancelled state was kept, not
		// just drawn in the first list.
		UserHotelOrderActivity centre = open(start(UserActivity.class, null), R.id.layout_hotelorder, UserHotelOrderActivity.class);
		assertEquals("订单号:" + no + "  已取消", state(centre));
	}
}

/*
 * Drives the hotel screens under Robolectric the way a user would, one helper per step: form fills
 * the query screen, search sends it, detail opens the first hit, book picks a room, guests chooses
 * passengers, confirm fills the order form and submit sends the last screen. Each step needs the
 * screen before it to have started the next one, which next reads from Robolectric's record of
 * started intents and builds with that same intent. Steps that wait on the network block until the
 * screen's progress dialog has closed.
 */
package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.TestEnv;
import com.fenlevel.highrail.UserSelectActivity;
import com.fenlevel.highrail.pojo.CUSTOMER;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps a user takes through the hotel screens, shared by the hotel tests. */
public abstract class HotelTest extends TestEnv {
	/** The screen that from started last, created as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity takes the latest started intent off Robolectric's record, so each
		// started screen is fetched only once; if nothing was started, i is null and the next line
		// throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// The new activity gets the caller's own intent, so it sees the extras that were set;
		// setup runs it through create, start and resume and makes it visible.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a null message into the text null instead of throwing.
		return String.valueOf(shadowOf(d).getMessage());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static HotelQueryActivity form(String city, String name) {
		// A fresh query screen is built on each call and only its two fields are typed into;
		// nothing is sent until search clicks query.
		HotelQueryActivity q = Robolectric.buildActivity(HotelQueryActivity.class).setup().get();
		q.checkin_city.setText(city);
		q.hotel_name.setText(name);
		return q;
	}

	static HotelActivity search(HotelQueryActivity q) throws Exception {
		q.query.performClick();
		HotelActivity list = next(q, HotelActivity.class);
		// The list is handed back only once its progress dialog has closed, so callers read the
		// rows of the loaded answer.
		waitFor(() -> !list.progress.isShowing());
		return list;
	}

	static View row(HotelActivity list, int i) {
		// A null convertView asks the adapter for a new row view on each call rather than
		// recycling one.
		return list.listadapter.getView(i, null, list.gridview);
	}

	/** The detail screen of the first 北京 hotel whose name holds name, opened from the hotel list. */
	static HotelDetailActivity detail(String name) throws Exception {
		HotelActivity list = search(form("北京", name));
		// Position 0 with a null view and id 0 is enough to fire the list's item listener for the
		// first hotel.
		list.gridview.performItemClick(null, 0, 0);
		HotelDetailActivity d = next(list, HotelDetailActivity.class);
		waitFor(() -> !d.progress.isShowing());
		return d;
	}

	/** The order form of room i of the detail screen ("预订"). */
	static HotelOrderActivity book(HotelDetailActivity d, int i) {
		// The room row is built apart from the screen and only its book text is clicked, which
		// must start the order form for next to find.
		d.roomlistadapter.getView(i, null, d.hotel_detail_rooms).findViewById(R.id.hotel_detail_room_book_text).performClick();
		return next(d, HotelOrderActivity.class);
	}

	/** Picks the guests through the passenger list (type 1: names), as the 选择 button does. */
	static void guests(HotelOrderActivity o, String... names) {
		for (String n : names) {
			// The passengers are stored first so that the select screen has rows for them.
			CUSTOMER c = new CUSTOMER(o);
			c.setNAME(n);
			c.insert();
		}
		o.customer_select.performClick();
		Intent req = shadowOf(o).getNextStartedActivity();
		UserSelectActivity sel = Robolectric.buildActivity(UserSelectActivity.class, req).setup().get();
		ListAdapter rows = ((ListView) sel.findViewById(R.id.gridview)).getAdapter();
		// Every listed row is ticked, so passengers stored before this call are picked too, not
		// only the given names.
		for (int i = 0; i < rows.getCount(); i++) {
			((CheckBox) rows.getView(i, null, null).findViewById(R.id.selected)).setChecked(true);
		}
		sel.findViewById(R.id.btn_sure).performClick();
		// Robolectric does not carry results between activities, so the select screen's result is
		// handed to the order form here, together with the original request intent.
		shadowOf(o).receiveResult(req, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
	}

	/** Fills the form, confirms it and opens the submit screen. */
	static HotelOrderSubmitActivity confirm(HotelOrderActivity o, int rooms, String slot) {
		// Starts at 1 because the form opens with one room: rooms 3 gives two clicks, and 0 or 1
		// gives none.
		for (int i = 1; i < rooms; i++) {
			o.room_add.performClick();
		}
		o.customer_name.setText("张三");
		o.customer_phone.setText("13800138000");
		// Each entry is selected in turn until its name equals slot; with no match the last entry
		// stays selected, and a null slot leaves the default as it is.
		for (int i = 0; slot != null && i < o.arrive_time.getCount(); i++) {
			o.arrive_time.setSelection(i);
			if (o.arrive_time.getName().equals(slot)) {
				break;
			}
		}
		o.sure.performClick();
		return next(o, HotelOrderSubmitActivity.class);
	}

	static void submit(HotelOrderSubmitActivity s) throws Exception {
		s.hotelorder_verify_submit.performClick();
		waitFor(() -> !s.progress.isShowing());
	}
}

/*
 * Walks one hotel's detail screen through its rooms, traffic text, comments, photos and map, then
 * saves it as a favourite. It also checks that an unknown hotel yields no rooms and that nightly
 * prices add up to the room and order totals. Screens come from the helpers inherited from
 * HotelTest, and each tab is awaited through the progress box or a file on disk.
 */
package com.fenlevel.highrail.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlevel.highrail.R;
import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ShowPicActivity;
import com.fenlevel.highrail.elong.pojo.HotelItem;
import com.fenlevel.highrail.elong.pojo.RoomType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HotelDetailTest extends HotelTest {
	@Test
	public void detailShowsRoomsIntroCommentsPhotosAndMap() throws Exception {
		// The first search term selects a hotel with three room types; the third is full, so its
		// button reads 满房.
		HotelDetailActivity d = detail("京华");
		assertEquals("京华大酒店", d.hotel_detail_name.getText().toString());
		assertEquals(3, d.roomlistadapter.getCount());
		View room = d.roomlistadapter.getView(0, null, d.hotel_detail_rooms);
		assertEquals("标准间", text(room, R.id.hotel_detail_room_title));
		assertEquals("预订", text(room, R.id.hotel_detail_room_book_text));
		assertEquals("满房", text(d.roomlistadapter.getView(2, null, null), R.id.hotel_detail_room_book_text));
		// Tapping a room row expands it to show the guarantee rule for late arrival.
		room.performClick();
		assertTrue(text(room, R.id.hotel_details_room_vouchset).startsWith("20:00至次日06:00之间到店需信用卡担保"));
		assertEquals("担保条件", d.hotel_vouchset.getText().toString());

		// query2 flips the modules to child 1, the traffic text.
		d.query2.performClick();
		assertEquals(1, d.hotel_detail_modules.getDisplayedChild());
		assertTrue(d.hotel_detail_traffic.getText().toString().contains("王府井站"));

		d.query3.performClick();
		waitFor(() -> !d.progress.isShowing());
		assertEquals(3, d.commentlistadapter.getCount());
		View comment = d.commentlistadapter.getView(0, null, null);
		assertEquals("商旅达人", text(comment, R.id.hotel_comment_item_username));
		assertEquals("2011-12-25", text(comment, R.id.hotel_comment_item_date));

		// Deleting the last photo's file and waiting for it again proves that the photo tab
		// downloads all six photos, indices 0 to 5.
		File last = new File("/sdcard/fenlevel/highrail/elong/40101001_hotelpic_5.jia");
		last.delete();
		d.query4.performClick();
		waitFor(() -> last.length() > 0 && !d.progress.isShowing());
		assertEquals(6, d.photlistadapter.getCount());
		// Thumbnail index 2 opens the viewer on photo 3 of 6, since the title counts from 1, and
		// ButtonNext moves to photo 4.
		d.photlistadapter.getView(2, null, null).findViewById(R.id.hotel_photo_item_thumbnail).performClick();
		ShowPicActivity pic = next(d, ShowPicActivity.class);
		assertEquals(6, ShowPicActivity.picFileList.length);
		assertEquals("图片浏览(3/6)", pic.getTitle().toString());
		pic.findViewById(R.id.ButtonNext).performClick();
		assertEquals("图片浏览(4/6)", pic.getTitle().toString());

		d.query5.performClick();
		Thread.sleep(300);
		// the map thread leaves the web view to the main thread
		assertEquals(null, shadowOf(d.hotel_detail_map).getLastLoadedUrl());
		waitFor(() -> shadowOf(d.hotel_detail_map).getLastLoadedUrl() != null);
		assertTrue(shadowOf(d.hotel_detail_map).getLastLoadedUrl().contains("center=39.9142,116.4109"));
		// Full progress on the web chrome client switches to child 4, the map.
		shadowOf(d.hotel_detail_map).getWebChromeClient().onProgressChanged(d.hotel_detail_map, 100);
		assertEquals(4, d.hotel_detail_modules.getDisplayedChild());

		// Saving stores a MY_HOT row of type 21, with the hotel as DEPARTURE and its city as
		// ARRIVAL.
		d.hotel_detail_save.performClick();
		assertEquals("京华大酒店,已添加到收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("北京", new MY_HOT(d, "HOT_TYPE='21' and DEPARTURE='京华大酒店'").getARRIVAL());
	}

	@Test
	public void hotelTheServerDoesNotKnowHasNoRooms() {
		// The server does not know hotel id 1, so the response is an error and the adapter stays
		// empty.
		HotelRoomListAdapter rooms = new HotelRoomListAdapter(form("北京", ""));
		rooms.req.setHotelId("1");
		rooms.getDataList();
		assertTrue(rooms.resp.isError());
		assertEquals(0, rooms.getCount());
	}

	/** A stay of Thursday to Sunday: the Friday and Saturday nights at the weekend price, summed per room. */
	@Test
	public void nightsAddUpToTheRoomAndOrderTotals() throws Exception {
		// The do-while always moves at least one day, so the stay starts on the next Thursday and
		// never today.
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DATE, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Bundle b = new Bundle();
		b.putString("hotel_id", "40101001");
		b.putString("checkin_date", df.format(c.getTime()));
		// Checking out three days later gives three nights: Thursday, Friday and Saturday.
		c.add(Calendar.DATE, 3);
		b.putString("checkout_date", df.format(c.getTime()));
		HotelDetailActivity d = Robolectric.buildActivity(HotelDetailActivity.class, new Intent().putExtras(b)).setup().get();
		waitFor(() -> !d.progress.isShowing());
		RoomType room = d.roomlistadapter.resp.getRooms().get(0);
		// Thursday at 680 plus two weekend nights at 780 make 2240, and 2240 / 3 = 746.666…,
		// rounded to two places as 746.67.
		assertEquals(680.0, room.getFirstDayPrice(), 0);
		assertEquals(680.0 + 780 + 780, room.getTotalPrice(), 0);
		assertEquals(746.67, room.getAveragePrice(), 0);
		assertEquals("746.67", text(d.roomlistadapter.getView(0, null, null), R.id.hotel_detail_room_price));

		d.myApp.curr_hotel = new HotelItem();
		HotelOrderActivity o = book(d, 0);
		guests(o, "张三", "李四");
		// Two rooms at 2240 each give the 4480 total, and this room is paid at the desk.
		HotelOrderSubmitActivity s = confirm(o, 2, "18:00-20:00");
		assertEquals("￥4480.0", s.total_price.getText().toString());
		assertEquals("前台现付", s.pay_type.getText().toString());
	}
}

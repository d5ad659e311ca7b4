/*
 * Starts MainActivity under Robolectric through TestEnv helpers and checks what the home screen
 * does. The tests cover which screen each button opens, the one-time shortcut offer, crash
 * reporting, the online notice, update offers, the storage warning and the exit prompt. Dialog
 * text is read with msg(), where "" means no dialog was shown, and is answered with ok() or
 * answer(). Update offers follow umeng.* system properties, so those properties must be cleared
 * after each test.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;

import com.fenlevel.highrail.elong.FlightQueryActivity;
import com.fenlevel.highrail.elong.GrouponActivity;
import com.fenlevel.highrail.elong.HotelQueryActivity;
import com.fenlevel.highrail.tongcheng.SceneryQueryActivity;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.umeng.analytics.MobclickAgent;

/** The home screen's jobs (issue 3), through MainActivity as the launcher starts it. */
public class HomeTest extends TestEnv {
	/**
	 * Runs after every test so that a newer version set by one test is not offered in the next.
	 */
	@After
	public void noUpdate() throws Exception {
		for (String k : new String[] { "new_vercode", "update_info", "update_url" })
			System.clearProperty("umeng." + k);
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		MainActivity home = home();
		int[] ids = { R.id.btn_train_query, R.id.btn_ticket_query, R.id.btn_train_sale, R.id.btn_flight_query,
				R.id.btn_hotel_query, R.id.btn_scenery, R.id.btn_groupon, R.id.btn_user, R.id.btn_info, R.id.btn_more };
		// Parallel to ids: button k must open screens[k]. The first two both open
		// TrainTimeQueryActivity and differ only in the "timeorticket" extra, 1 and 2.
		Class<?>[] screens = { TrainTimeQueryActivity.class, TrainTimeQueryActivity.class, SaleQueryActivity.class,
				FlightQueryActivity.class, HotelQueryActivity.class, SceneryQueryActivity.class, GrouponActivity.class,
				UserActivity.class, InfoMainActivity.class, MoreActivity.class };
		String texts = "";
		for (int k = 0; k < ids.length; k++) {
			Button b = home.findViewById(ids[k]);
			// Each label is followed by a space, which is why the expected string ends with one.
			texts += b.getText() + " ";
			b.performClick();
			Intent i = next(home, screens[k]);
			if (k < 2)
				assertEquals(k + 1, i.getIntExtra("timeorticket", 0));
		}
		assertEquals("列车时刻 余票查询 代售点 航班查询 酒店查询 景点门票 酒店团购 用户中心 资讯 更多 ", texts);
	}

	@Test
	public void firstStartOffersTheShortcutOnce() throws Exception {
		start(MainActivity.class, null);
		assertEquals("是否添加快捷方式?", msg());
		ok();
		// The shortcut broadcast is expected to be the first one sent after confirming.
		Intent sc = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sc.getAction());
		assertEquals("高铁时代", sc.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(MainActivity.class.getName(), ((Intent) sc.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
				.getComponent().getClassName());
		start(MainActivity.class, null);
		assertEquals("", msg());
	}

	@Test
	public void lastCrashIsReportedOnce() throws Exception {
		MobclickAgent.reportedErrors.clear();
		// An exception left uncaught in another thread. The next home() start must report it once
		// and set IF_LAST_EXCEPTION to "0", so a second start reports nothing.
		Thread t = new Thread(() -> {
			throw new IllegalStateException("坏了");
		});
		t.start();
		t.join();
		home();
		assertEquals(1, MobclickAgent.reportedErrors.size());
		assertTrue(MobclickAgent.reportedErrors.get(0).contains("IllegalStateException: 坏了"));
		assertEquals("0", PC_SYS_CONFIG.getConfValue(RuntimeEnvironment.getApplication(), "IF_LAST_EXCEPTION", ""));
		home();
		assertEquals(1, MobclickAgent.reportedErrors.size());
	}

	@Test
	public void onlineNoticeIsPostedAndOpensTheApp() throws Exception {
		home();
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertEquals(1, all.size());
		// The notice text is compared with the umeng.notice_info property, which this test reads
		// but does not set.
		assertEquals(System.getProperty("umeng.notice_info"), shadowOf(all.get(0)).getContentText().toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(all.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void newerVersionIsOfferedUntilCancelled() throws Exception {
		// Version code 2 counts as newer, while "1" is treated as current in MoreTest.
		System.setProperty("umeng.new_vercode", "2");
		System.setProperty("umeng.update_info", "新增地铁线路图");
		System.setProperty("umeng.update_url", "http://www.umeng.com/uploads/apps/highrail.apk");
		String offer = "发现新版本:\n新增地铁线路图\n按[确认]执行更新\n按[取消]取消更新(本版本不再提示更新)";
		home();
		assertEquals(offer, msg());
		ok();
		// Confirming must hand this address and the title 高铁时代 to the download that runUpdate
		// checks.
		runUpdate("http://www.umeng.com/uploads/apps/highrail.apk", "高铁时代");
		home();
		assertEquals(offer, msg());
		// Cancelling silences version 2 only: the next start asks nothing, while version 3 is
		// offered again.
		answer(AlertDialog.BUTTON_NEGATIVE); // this version: no more asking
		home();
		assertEquals("", msg());
		System.setProperty("umeng.new_vercode", "3");
		home();
		assertEquals(offer, msg());
	}

	@Test
	public void missingSdCardIsWarned() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start(MainActivity.class, null);
		assertEquals("检测到SDCARD不可用，可能会影响某些功能的正常使用！", msg());
		ok();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start(MainActivity.class, null);
		assertEquals("", msg());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity home = home();
		// Back returns false and only asks. The activity stays open after the negative answer and
		// finishes only after confirming.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("确定要退出高铁时代吗？", msg());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ok();
		assertTrue(home.isFinishing());
	}
}

package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;

/** The more screen's jobs (issue 10). */
public class MoreTest extends TestEnv {

	static void rm(File f) {
		if (f.isDirectory())
			for (File c : f.listFiles())
				rm(c);
		f.delete();
	}

	static void ok() {
		shadowOf(getMainLooperIdle()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static android.os.Looper getMainLooperIdle() {
		return android.os.Looper.getMainLooper();
	}

	@Test
	public void setupStoresTheDefaultsAndSendsTheShortcut() {
		SetupActivity act = Robolectric.buildActivity(SetupActivity.class).setup().get();
		CodeSpinner time = act.findViewById(R.id.default_train_time);
		assertEquals("今天", time.getName());
		time.setSelection(1);
		((CodeSpinner) act.findViewById(R.id.default_desc)).setSelection(2);
		act.findViewById(R.id.ButtonShortcut).performClick();
		Intent sc = shadowOf(act.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sc.getAction());
		assertEquals("高铁时代", sc.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals("com.fenlevel.highrail.MainActivity",
				((Intent) sc.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
		act.findViewById(R.id.ButtonOk).performClick();
		assertEquals("2", PC_SYS_CONFIG.getConfValue(act, "default_train_time", "1"));
		assertEquals("3", PC_SYS_CONFIG.getConfValue(act, "default_desc", "1"));
		assertEquals("2", PC_SYS_CONFIG.getConfValue(act, "default_flight", "?"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void moreAppsListsThePageAdsOfThisChannelAndActsOnTaps() throws Exception {
		rm(new File("/sdcard/fenlevel/ad"));
		rm(new File("/sdcard/fenlevel/101.apk"));
		MyAppActivity act = Robolectric.buildActivity(MyAppActivity.class).setup().get();
		ListView list = act.findViewById(R.id.gridview);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter ad = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) { // a banner row shows its picture, no name
			View v = ad.getView(i, null, list);
			names.add(v.findViewById(R.id.ad_image).getVisibility() == View.VISIBLE ? "banner"
					: ((TextView) v.findViewById(R.id.ad_name)).getText().toString());
		}
		// position 50 only (not 12), channel "other" or all (not qq), not expired, by priority
		assertEquals("[火车票助手, banner, 酒店预订指南, 订票服务热线, 特价机票]", names.toString());
		View row = ad.getView(0, null, list);
		assertEquals("[0.2K]列车时刻、余票随身查", ((TextView) row.findViewById(R.id.ad_info)).getText().toString());
		assertTrue(new File("/sdcard/fenlevel/ad/show_pic_101.jia").length() > 0);

		String[] expect = { null, AdShowPicActivity.class.getName(), EaSou.class.getName(), "tel:4006661234",
				"http://www.example.com/flights.html" };
		for (int i = 1; i < 5; i++) {
			ad.getView(i, null, list).performClick();
			Intent next = shadowOf(act).getNextStartedActivity();
			assertEquals(expect[i], next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString());
		}
		row.performClick();
		ok();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}

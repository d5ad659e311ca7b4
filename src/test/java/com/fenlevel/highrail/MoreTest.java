/*
 * Opens MoreActivity from the home screen and checks its settings form, help and about pages,
 * sharing and feedback, the update check, the essential-apps and more-apps rows, and the rotating
 * ad banner. Downloads are checked with runUpdate() against addresses under APPS. Channel and ad
 * choices come from app meta-data and the IF_REMOVEAD setting. As in HomeTest, update offers
 * follow umeng.* system properties, which are cleared after every test.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.umeng.fb.UMFeedbackService;

/** The more screen's jobs (issue 10), each from the home screen. */
public class MoreTest extends TestEnv {
	/**
	 * Base address of every download this class expects runUpdate() to see.
	 */
	static final String APPS = "http://www.umeng.com/uploads/apps/";

	@After
	public void noUpdate() throws Exception {
		for (String k : new String[] { "new_vercode", "update_info", "update_url" })
			System.clearProperty("umeng." + k);
	}

	static MoreActivity more() {
		return open(home(), R.id.btn_more, MoreActivity.class);
	}

	@Test
	public void settingsAreStoredAndUsedByTheForms() throws Exception {
		MoreActivity more = more();
		SetupActivity setup = open(more, R.id.setup, SetupActivity.class);
		// Opening the settings form closes the more screen.
		assertTrue(more.isFinishing());
		CodeSpinner time = setup.findViewById(R.id.default_train_time);
		assertEquals("今天", time.getName());
		// Spinner positions are stored as position + 1: position 1 saves "2" and position 2 saves
		// "3", as asserted below.
		time.setSelection(1);
		((CodeSpinner) setup.findViewById(R.id.default_desc)).setSelection(2);
		setup.findViewById(R.id.ButtonShortcut).performClick();
		Intent sc = shadowOf(setup.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sc.getAction());
		assertEquals("高铁时代", sc.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(MainActivity.class.getName(),
				((Intent) sc.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
		setup.findViewById(R.id.ButtonOk).performClick();
		assertTrue(setup.isFinishing());
		assertEquals("2", PC_SYS_CONFIG.getConfValue(setup, "default_train_time", "1"));
		assertEquals("3", PC_SYS_CONFIG.getConfValue(setup, "default_desc", "1"));
		// default_flight is saved as "2" although the test never touches it, so OK writes it too.
		assertEquals("2", PC_SYS_CONFIG.getConfValue(setup, "default_flight", "?"));
		TrainTimeQueryActivity train = open(home(), R.id.btn_train_query, TrainTimeQueryActivity.class);
		// default_train_time "2" makes a new train form start on the next day.
		assertTrue(((EditText) train.findViewById(R.id.traindate)).getText().toString().endsWith("(明天)"));
	}

	@Test
	public void helpAndAboutShowTheirSections() throws Exception {
		UserAboutActivity help = open(more(), R.id.help, UserAboutActivity.class);
		assertEquals("帮助", help.getTitle().toString());
		assertEquals("列车时刻", ((TextView) help.findViewById(R.id.title1)).getText().toString());
		UserAboutActivity about = open(more(), R.id.about, UserAboutActivity.class);
		assertEquals("关于高铁时代", ((TextView) about.findViewById(R.id.title1)).getText().toString());
		assertEquals("当前软件版本号", ((TextView) about.findViewById(R.id.title4)).getText().toString());
		// trim() is used because the version text may carry surrounding spaces.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.text4)).getText().toString().trim());
	}

	@Test
	public void shareRateFeedbackAndFavourites() throws Exception {
		MoreActivity more = more();
		more.findViewById(R.id.share).performClick();
		// Sharing goes through a chooser, and the send intent sits in its EXTRA_INTENT.
		Intent chooser = shadowOf(more).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我正在使用“高铁时代 火车查询”手机软件"));
		more.findViewById(R.id.tostar).performClick();
		assertEquals("market://details?id=com.fenlevel.highrail", shadowOf(more).getNextStartedActivity().getDataString());
		// Cleared so that the count covers only the click below.
		UMFeedbackService.opened.clear();
		more.findViewById(R.id.suggest).performClick();
		assertEquals(1, UMFeedbackService.opened.size());
		// With no active network, feedback is refused with a toast.
		shadowOf(more.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		more.findViewById(R.id.suggest).performClick();
		assertEquals("未联网，无法执行意见反馈", ShadowToast.getTextOfLatestToast());
		// Opening favourites also closes the more screen.
		open(more, R.id.myhot, MyhotActivity.class);
		assertTrue(more.isFinishing());
	}

	@Test
	public void updateCheckOffersNewOrAdFreeBuildOrSaysItFailed() throws Exception {
		MoreActivity more = more();
		// Without a version code, the check counts as failed.
		System.clearProperty("umeng.new_vercode");
		more.findViewById(R.id.download).performClick();
		assertEquals("检查更新失败,请检查您的网络情况!", ShadowToast.getTextOfLatestToast());
		// Version code 1 counts as current, so the screen offers the ad-free build instead.
		System.setProperty("umeng.new_vercode", "1");
		more.findViewById(R.id.download).performClick();
		assertEquals("当前应用已是最新版本，是否更新成无广告版？", msg());
		ok();
		// Confirming starts the download of highrail_noad.apk under the app's title.
		runUpdate(APPS + "highrail_noad.apk", "高铁时代");
		// Once ads are removed, the current version leaves nothing to offer.
		PC_SYS_CONFIG.setConfValue(more, "IF_REMOVEAD", "1");
		more.findViewById(R.id.download).performClick();
		assertEquals("当前应用已是最新版本,谢谢您的使用!", ShadowToast.getTextOfLatestToast());
		System.setProperty("umeng.new_vercode", "2");
		System.setProperty("umeng.update_info", "新增地铁线路图");
		System.setProperty("umeng.update_url", APPS + "highrail.apk");
		more.findViewById(R.id.download).performClick();
		// Unlike the offer at start-up, this dialog carries no note about cancelling.
		assertEquals("发现新版本:\n新增地铁线路图\n\n是否确认更新？", msg());
		ok();
		runUpdate(APPS + "highrail.apk", "高铁时代");
	}

	@Test
	public void essentialAppsAreOpenedOrDownloaded() throws Exception {
		MoreActivity more = more();
		more.findViewById(R.id.zjbb).performClick();
		assertEquals("是否由91推出的装机必备？", msg());
		ok();
		// The app is not installed yet, so confirming downloads it under the title 装机必备.
		runUpdate(APPS + "dianjinbibei.apk", "装机必备");
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.bodong.dianjinbibei";
		shadowOf(more.getPackageManager()).installPackage(pi);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pi.packageName;
		ri.activityInfo.name = "com.bodong.dianjinbibei.Main";
		// Gives the installed package a launcher activity, so the next tap opens it instead of
		// downloading.
		shadowOf(more.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pi.packageName), ri);
		more.findViewById(R.id.zjbb).performClick();
		assertEquals(new ComponentName(pi.packageName, ri.activityInfo.name),
				shadowOf(more).getNextStartedActivity().getComponent());
	}

	@Test
	public void moreAppsListsThePageAdsOfThisChannelAndActsOnTaps() throws Exception {
		rm("/sdcard/fenlevel/ad");
		MyAppActivity act = open(more(), R.id.fenlevel, MyAppActivity.class);
		ListView list = act.findViewById(R.id.gridview);
		// The ad list is filled in later, so the test waits for the adapter.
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
		// Building the list also caches show_pic_101.jia in the ad folder.
		assertTrue(new File("/sdcard/fenlevel/ad/show_pic_101.jia").length() > 0);

		// expect[0] is unused because taps start at row 1. A row that opens a screen is checked by
		// class name, and the others by their data address.
		String[] expect = { null, AdShowPicActivity.class.getName(), EaSou.class.getName(), "tel:4006661234",
				"http://www.example.com/flights.html" };
		for (int i = 1; i < 5; i++) {
			ad.getView(i, null, list).performClick();
			Intent next = shadowOf(act).getNextStartedActivity();
			assertEquals(expect[i], next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString());
			if (i == 1) { // the picture page of the tapped ad
				// Cleared before the picture page starts, so after_pic_102.jia must be fetched
				// again.
				rm("/sdcard/fenlevel/highrail/ad");
				start(AdShowPicActivity.class, next);
				waitFor(() -> new File("/sdcard/fenlevel/highrail/ad/after_pic_102.jia").exists());
			}
		}
		rm("/sdcard/fenlevel/101.apk");
		row.performClick();
		// The first row's app is missing, so tapping asks, then downloads it to 101.apk and hands
		// it to the installer.
		assertEquals("是否下载火车票助手？", msg());
		ok();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File("/sdcard/fenlevel/101.apk").length() > 0);

		// on other channels the row goes with its section
		assertTrue(more().findViewById(R.id.fenlevel).isShown());
		// Each new MoreActivity reads the channel again, so a screen opened after this change
		// hides the row.
		shadowOf(act.getPackageManager()).getInternalMutablePackageInfo("com.fenlevel.highrail").applicationInfo.metaData
				.putString("UMENG_CHANNEL", "qq");
		assertFalse(more().findViewById(R.id.fenlevel).isShown());
	}

	@Test
	public void adBannerRotatesOpensItsPageAndGoesWhenRemoved() throws Exception {
		// Both ad folders are cleared so that the banner and its picture page must download again.
		rm("/sdcard/fenlevel/ad");
		rm("/sdcard/fenlevel/highrail/ad");
		MoreActivity more = more();
		LinearLayout banner = more.findViewById(R.id.adLayout);
		// The banner becomes visible only once an ad has loaded.
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertTrue(banner.getChildAt(0) instanceof ImageView); // ad 102, a picture
		banner.getChildAt(0).performClick();
		AdShowPicActivity pic = start(AdShowPicActivity.class, next(more, AdShowPicActivity.class));
		waitFor(() -> ((ImageView) pic.findViewById(R.id.image1)).getDrawable() != null);
		assertTrue(new File("/sdcard/fenlevel/highrail/ad/after_pic_102.jia").length() > 0);
		// Each new more screen moves the banner on to the next ad.
		LinearLayout next = more().findViewById(R.id.adLayout);
		waitFor(() -> next.getVisibility() == View.VISIBLE);
		assertEquals("住店省钱窍门", ((TextView) next.getChildAt(0)).getText().toString()); // ad 103, a text

		PC_SYS_CONFIG.setConfValue(more, "IF_REMOVEAD", "1");
		// With IF_REMOVEAD "1", the banner stays hidden.
		assertEquals(View.GONE, more().findViewById(R.id.adLayout).getVisibility());
	}
}

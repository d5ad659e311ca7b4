/*
 * The static helpers share Robolectric's recorded state: the latest AlertDialog and each shadow
 * activity's queue of started intents. The order of calls therefore matters. A tap must be
 * followed by next, open or answer before the next tap, or the wrong intent or dialog is read.
 * setUp overwrites every system property it sets, so calling it again also undoes offline. The
 * waits idle the main looper themselves, so callers do not have to.
 */
package com.fenlevel.highrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.fenlevel.pub.UpdateService;

import stubserver.StubServer;

/**
 * The device and the outside world for the tests: the replacement server (started once per JVM) as the
 * HTTP proxy, a mounted SD card at /sdcard, and the Umeng online parameters; and the steps of a user on the
 * screens: start the app, tap, answer dialogs. A test class extends it, or calls setUp() itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestEnv {
	@Before
	public void env() throws Exception {
		setUp();
	}

	public static void setUp() throws Exception {
		// HttpURLConnection reads http.proxyHost and http.proxyPort as JVM-wide system properties.
		// Every app request therefore goes to the local server, whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(StubServer.start()));
		// External-storage checks in the app see a mounted card. mkdirs returning false, for
		// example when the directory already exists, is ignored.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/sdcard").mkdirs();
		String apps = "http://www.umeng.com/uploads/apps/";
		System.setProperty("umeng.dianjinbibei", apps + "dianjinbibei.apk");
		System.setProperty("umeng.andreader", apps + "andreader.apk");
		System.setProperty("umeng.hiapk", apps + "hiapk.apk");
		System.setProperty("umeng.noad_url", apps + "highrail_noad.apk");
		System.setProperty("umeng.notice_info", "春运期间火车票预售期为20天，请合理安排出行。");
		System.setProperty("umeng.new_vercode", "1");
	}

	/** A network failure: the HTTP proxy points at a closed port until the next setUp(). */
	public static void offline() throws Exception {
		// Binding port 0 gets a free port from the OS. Closing it at once leaves a port nothing
		// listens on, so connections through the proxy are refused.
		ServerSocket s = new ServerSocket(0);
		s.close();
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
	}

	/** Runs the main looper and waits for worker threads until done holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is 10 000 ms from the call. The condition is checked after each idle and
		// before the deadline, so a condition that is already true returns at once. A condition
		// met on the last pass still succeeds. The 20 ms sleep lets worker threads move on between
		// idles.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() drives the activity through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The home screen as the launcher starts it, the first start's shortcut question answered with Cancel. */
	static MainActivity home() {
		MainActivity m = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		// msg idles first, so a dialog posted during start-up is seen. Any other dialog is left
		// open for the test to handle.
		if ("是否添加快捷方式?".equals(msg()))
			answer(AlertDialog.BUTTON_NEGATIVE);
		return m;
	}

	/** Taps view id of act and opens the screen c that it starts. */
	static <T extends Activity> T open(Activity act, int id, Class<T> c) {
		// performClick runs the listener at once. The started intent is queued on the shadow, and
		// next removes it, so each open uses up exactly one started activity.
		act.findViewById(id).performClick();
		return start(c, next(act, c));
	}

	/** The next screen act started, checked to be c. */
	static Intent next(Activity act, Class<?> c) {
		Intent i = shadowOf(act).getNextStartedActivity();
		// If the tap started nothing, i is null and the check throws NullPointerException instead
		// of an assertion message.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The message of the dialog shown last ("" when none). */
	static String msg() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed latest dialog counts as none. A showing dialog with no message gives "null"
		// through String.valueOf.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	static void answer(int button) {
		// If no dialog was ever shown, this throws NullPointerException. The idle afterwards runs
		// whatever the button's handler posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void ok() {
		// msg is called here only for its idle, so a dialog posted but not yet built exists before
		// its button is pressed; the returned text is discarded.
		msg();
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/** Runs the download service as the system would for the last service started; returns the installer intent. */
	static Intent runUpdate(String url, String title) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Taking the service intent off the queue means a second call checks the next service
		// started.
		Intent i = shadowOf(app).getNextStartedService();
		assertEquals(url, i.getStringExtra("url"));
		assertEquals(title, i.getStringExtra("title"));
		// The old file is deleted first, so the length check below proves this run wrote the file.
		rm("/sdcard/fenlevel/" + title + ".apk");
		Robolectric.buildService(UpdateService.class, i).create().startCommand(0, 1);
		// The download finishes on another thread. The installer start is the sign that it is
		// done, and peek leaves that intent for the getNextStartedActivity below.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File("/sdcard/fenlevel/" + title + ".apk").length() > 0);
		return install;
	}

	/**
	 * Deletes children before the directory itself, since File.delete fails on a non-empty
	 * directory. A path that does not exist just makes delete return false.
	 */
	static void rm(String path) {
		File f = new File(path);
		if (f.isDirectory())
			for (File c : f.listFiles())
				rm(c.getPath());
		f.delete();
	}
}

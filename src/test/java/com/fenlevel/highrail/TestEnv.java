package com.fenlevel.highrail;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;
import android.os.Looper;

import stubserver.StubServer;

/**
 * The device and the outside world for the tests: the replacement server (started once per JVM) as the
 * HTTP proxy, a mounted SD card at /sdcard, and the Umeng online parameters. A test class extends it, or
 * calls setUp() itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestEnv {
	public static int port;

	@Before
	public void env() throws Exception {
		setUp();
	}

	public static void setUp() throws Exception {
		port = StubServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/sdcard").mkdirs();
		String apps = "http://www.umeng.com/uploads/apps/";
		System.setProperty("umeng.dianjinbibei", apps + "dianjinbibei.apk");
		System.setProperty("umeng.andreader", apps + "andreader.apk");
		System.setProperty("umeng.hiapk", apps + "hiapk.apk");
		System.setProperty("umeng.notice_info", "春运期间火车票预售期为20天，请合理安排出行。");
	}

	/** Runs the main looper and waits for worker threads until done holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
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
}

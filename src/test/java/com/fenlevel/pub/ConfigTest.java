package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import com.fenlevel.highrail.pub.MyApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	@Test
	public void valuesSurviveANewAdapter() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals("beijing", PC_SYS_CONFIG.getConfValue(app, "METRO_CITY", "beijing"));
		PC_SYS_CONFIG.setConfValue(app, "METRO_CITY", "shanghai");
		PC_SYS_CONFIG.setConfValue(app, "METRO_CITY", "wuhan");
		app.dbAdapter = new DbAdapter(app);
		assertEquals("wuhan", PC_SYS_CONFIG.getConfValue(app, "METRO_CITY", "beijing"));
		assertEquals("", PC_SYS_CONFIG.getConfValue(app, "default_desc_city"));
	}

	@Test
	public void aCrashIsSavedForTheNextStart() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		new File("/sdcard/fenlevel/highrail/ex.cr").delete();
		Thread t = new Thread() {
			public void run() {
				throw new IllegalStateException("测试异常");
			}
		};
		t.setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
		}
		assertEquals("1", PC_SYS_CONFIG.getConfValue(app, "IF_LAST_EXCEPTION", "0"));
		String text = AndPub.readSdcardTextFile("/sdcard/fenlevel/highrail/ex.cr").toString();
		assertEquals(true, text.contains("java.lang.IllegalStateException: 测试异常"));
		new File("/sdcard/fenlevel/highrail/ex.cr").delete();
	}
}

/*
 * Checks that PC_SYS_CONFIG values are stored and still read back through a new DbAdapter, and
 * what unset keys give.
 */
package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import com.fenlevel.highrail.pub.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	@Test
	public void valuesSurviveANewAdapter() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// A key that was never set gives the supplied default.
		assertEquals("beijing", PC_SYS_CONFIG.getConfValue(app, "METRO_CITY", "beijing"));
		PC_SYS_CONFIG.setConfValue(app, "METRO_CITY", "shanghai");
		PC_SYS_CONFIG.setConfValue(app, "METRO_CITY", "wuhan");
		// Replacing the adapter makes the next read go through a new one, so getting wuhan shows
		// that the value was stored and that the second write replaced the first.
		app.dbAdapter = new DbAdapter(app);
		assertEquals("wuhan", PC_SYS_CONFIG.getConfValue(app, "METRO_CITY", "beijing"));
		// The two-argument form gives an empty string for a key that was never set.
		assertEquals("", PC_SYS_CONFIG.getConfValue(app, "default_desc_city"));
	}
}

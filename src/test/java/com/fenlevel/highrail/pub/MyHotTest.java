/*
 * Checks MY_HOT.saveToHot against the MY_HOT table: saving the same pair again keeps one row and
 * only renews ADD_TIME, and each new row takes the next SEQ counted as a number. A bare
 * ParentActivity serves only for its database adapter, and raw updates set the columns each case
 * needs.
 */
package com.fenlevel.highrail.pub;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.fenlevel.pub.date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHotTest {
	@Test
	public void saveToHotInsertsOnceThenOnlyRenewsTime() {
		ParentActivity act = Robolectric.buildActivity(ParentActivity.class).setup().get();
		MY_HOT.saveToHot(act, "83", "北京", "上海");
		ContentValues cv = new ContentValues();
		// Backdating ADD_TIME to an old value makes the renewal by the second save show in the
		// date check.
		cv.put("ADD_TIME", "2000-01-01 00:00:00");
		act.getDbAdapter().update("MY_HOT", cv, "1=1");

		MY_HOT.saveToHot(act, "83", "北京", "上海");
		assertEquals("1", act.getDbAdapter().queryOneReturn("select count(*) from MY_HOT"));
		MY_HOT hot = new MY_HOT(act, "HOT_TYPE='83'");
		// SEQ still being 1 shows that the row was kept rather than deleted and added again.
		assertEquals("1", hot.getSEQ());
		// Only the first ten characters are compared, so the check does not hang on the seconds
		// between the save and the read.
		assertEquals(date.GetLocalTime().substring(0, 10), hot.getADD_TIME().substring(0, 10));
	}

	@Test
	public void newRowsTakeTheNumericNextSeq() {
		ParentActivity act = Robolectric.buildActivity(ParentActivity.class).setup().get();
		MY_HOT.saveToHot(act, "84", "北京", "");
		ContentValues cv = new ContentValues();
		// SEQ 9 makes text order and number order disagree: as text, 9 sorts after 10, so a text
		// maximum would hand out 10 twice, while a numeric one gives 10 and then 11.
		cv.put("SEQ", "9");
		act.getDbAdapter().update("MY_HOT", cv, "1=1");
		MY_HOT.saveToHot(act, "84", "天津", "");
		MY_HOT.saveToHot(act, "84", "上海", "");
		assertEquals("10", new MY_HOT(act, "DEPARTURE='天津'").getSEQ());
		assertEquals("11", new MY_HOT(act, "DEPARTURE='上海'").getSEQ());
	}
}

/*
 * Checks that CodeSpinner fills itself either from an inline TEXTLIST string or from an SQL query,
 * and that setCode selects by code while getName gives the shown text.
 */
package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import com.fenlevel.highrail.pub.MY_HOT;
import com.fenlevel.highrail.pub.ParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeSpinnerTest {
	@Test
	public void fillsFromTextListAndSelectsCode() {
		ParentActivity act = Robolectric.buildActivity(ParentActivity.class).setup().get();
		CodeSpinner sp = new CodeSpinner(act);
		// The list is code|name pairs with a trailing bar, so its six fields give three entries.
		sp.setListSQL("TEXTLIST:1|招商银行|4|中国建设银行|15|JCB|");
		assertEquals(3, sp.getCount());
		sp.setCode("4");
		assertEquals("4", sp.getCode());
		assertEquals("中国建设银行", sp.getName());
		// A code that is not in the list leaves the selection as it was, so the code stays 4.
		sp.setCode("99");
		assertEquals("4", sp.getCode());
	}

	@Test
	public void fillsFromSql() {
		ParentActivity act = Robolectric.buildActivity(ParentActivity.class).setup().get();
		// Two saves of type 81 into an empty table give SEQ 1 and 2, the codes read below.
		MY_HOT.saveToHot(act, "81", "杭州", "");
		MY_HOT.saveToHot(act, "81", "苏州", "");
		CodeSpinner sp = new CodeSpinner(act);
		// The first column becomes the code and the second the shown name.
		sp.setListSQL("select SEQ, DEPARTURE from MY_HOT order by SEQ");
		assertEquals(2, sp.getCount());
		sp.setCode("2");
		assertEquals("苏州", sp.getName());
	}
}

package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class BaseRulesTest {
	@Test
	public void ssMapsBlankToOneSpace() {
		assertEquals(" ", wwpublic.ss(null));
		assertEquals(" ", wwpublic.ss(""));
		assertEquals(" ", wwpublic.ss(" \t "));
		assertEquals(" 北京", wwpublic.ss(" 北京"));
	}

	@Test
	public void getStringListPosFindsOrGivesMinusOne() {
		assertEquals(1, wwpublic.getStringListPos(Arrays.asList("1", "4"), "4"));
		assertEquals(-1, wwpublic.getStringListPos(Arrays.asList("1", "4"), "5"));
		assertEquals(-1, wwpublic.getStringListPos(Arrays.asList("1", "4"), null));
	}

	@Test
	public void procStringSplitsAtBars() {
		procString p = new procString("1|招商银行||JCB|");
		assertEquals("1", p.getStrByDevNext());
		assertEquals("招商银行", p.getStrByDevNext());
		assertEquals("", p.getStrByDevNext());
		assertEquals("JCB", p.getStrByDevNext());
		assertNull(p.getStrByDevNext());
		assertEquals("x", new procString("x").getStrByDevNext());
	}
}

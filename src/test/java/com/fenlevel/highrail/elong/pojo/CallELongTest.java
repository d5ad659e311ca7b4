/*
 * Checks that CallELong's card cipher turns a number back into itself and that discount rates are
 * shown in tenths.
 */
package com.fenlevel.highrail.elong.pojo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallELongTest {
	@Test
	public void aCardNumberDecryptsBack() {
		String enc = CallELong.encryptAndEncoding("4111111111111111");
		// The exact ciphertext is pinned, so a change of key, mode or encoding fails here even
		// when the round trip still works.
		assertEquals("bg3ZC2Zo1Y89S5DJVpkfrM1XJuJODWqaKmcZyrSThLk=", enc);
		assertEquals("4111111111111111", CallELong.decryptAndEncoding(enc));
		// A masked number with asterisks must survive the round trip too.
		assertEquals("411111111111****", CallELong.decryptAndEncoding(CallELong.encryptAndEncoding("411111111111****")));
	}

	@Test
	public void discountIsRoundedToATenth() {
		// 0.57 times 10 is 5.699999999999999 in double arithmetic, so a display that cut digits
		// would show 5.6 where 5.7 is expected.
		assertEquals("5.7折", CallELong.getDiscountDisp(0.57));
		assertEquals("8.5折", CallELong.getDiscountDisp(0.85));
	}
}

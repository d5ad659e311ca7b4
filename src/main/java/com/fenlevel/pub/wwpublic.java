/*
 * Small string helpers: a blank test that maps empty text to a single space, and a linear search
 * of a list.
 */
package com.fenlevel.pub;

import java.util.List;

public class wwpublic {
	/**
	 * The blank test of the project: null, empty or whitespace-only text gives one space, so callers can
	 * write ss(x).equalsIgnoreCase(" ") and ss(x).charAt(0). Any other text is returned unchanged.
	 */
	public static String ss(String s) {
		if (s == null || s.trim().length() == 0)
			return " ";
		return s;
	}

	/**
	 * Index of the element equal to s, or -1 when s is not in the list.
	 */
	public static int getStringListPos(List list, String s) {
		for (int i = 0; i < list.size(); i++) {
			// A null s matches nothing, so the result is -1; elements are compared with s.equals.
			if (s != null && s.equals(list.get(i)))
				return i;
		}
		return -1;
	}
}

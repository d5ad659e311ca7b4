/*
 * Formats and parses dates with java.text.SimpleDateFormat, making a new formatter on each call so
 * no formatter is shared between threads.
 */
package com.fenlevel.pub;

import java.text.SimpleDateFormat;
import java.util.Date;

public class date {
	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String GetLocalTime() {
		return ConvDateTime(new Date());
	}

	/**
	 * Parses text with pattern, e.g. "yyyy-MM-dd"; null when it does not fit.
	 */
	public static Date getDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (Exception e) {
			// Any parse failure, including a malformed pattern, yields null.
			return null;
		}
	}

	/**
	 * d as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String ConvDateTime(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}

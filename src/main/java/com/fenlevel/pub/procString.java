/*
 * Keeps a cursor into the text, and each getStrByDevNext call moves it past the next separator.
 */
package com.fenlevel.pub;

/**
 * Reads a '|'-separated text token by token, e.g. "1|招商银行|4|中国建设银行|".
 */
public class procString {
	private String text;
	private int pos = 0;

	public procString(String text) {
		this.text = text == null ? "" : text;
	}

	/**
	 * The next token, or null once the text is used up. A final '|' ends the text, so it adds no empty
	 * token.
	 */
	public String getStrByDevNext() {
		if (pos >= text.length())
			return null;
		int i = text.indexOf('|', pos);
		if (i < 0)
			i = text.length();
		String s = text.substring(pos, i);
		// Skips the separator. For "a||b", successive calls give "a", "", "b", then null.
		pos = i + 1;
		return s;
	}
}

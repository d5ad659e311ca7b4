package com.fenlevel.pub;

/**
 * A choice widget that shows names and whose value is the code at the same index.
 */
public interface CodeInterface {
	void setListSQL(String sSql);

	void setCode(String code);

	String getCode();

	String getName();
}

package com.fenlevel.pub;

/**
 * A holder of the app's DB adapter: ParentActivity and MyApplication. Pojos, CodeSpinner and the config
 * store reach the database through it.
 */
public interface DbInterface {
	DbAdapter getDbAdapter();
}

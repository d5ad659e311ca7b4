package com.fenlevel.pub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * The app's key/value settings, kept in the table PC_SYS_CONFIG of the app's database. ctx is any context
 * of the app; its application (MyApplication) holds the database.
 */
public class PC_SYS_CONFIG {
	/**
	 * The stored value of key, or defaultValue when the key was never set.
	 */
	public static String getConfValue(Context ctx, String key, String defaultValue) {
		String sRet = defaultValue;
		Cursor cur = getDb(ctx).rawQuery("select CONF_VALUE from PC_SYS_CONFIG where CONF_NAME=?", new String[] { key });
		if (cur != null) {
			if (cur.moveToFirst())
				sRet = cur.getString(0);
			cur.close();
		}
		return sRet;
	}

	public static String getConfValue(Context ctx, String key) {
		return getConfValue(ctx, key, "");
	}

	public static void setConfValue(Context ctx, String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put("CONF_NAME", key);
		cv.put("CONF_VALUE", value);
		getDb(ctx).replace("PC_SYS_CONFIG", cv);
	}

	private static DbAdapter getDb(Context ctx) {
		return ((DbInterface) ctx.getApplicationContext()).getDbAdapter();
	}
}

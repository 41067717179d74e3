/*
 * Reads and writes strings in one private preferences file, so all callers share one key
 * namespace.
 */
package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PreferencesUtils {

	private static final String PREFERENCE_NAME = "syjg";

	public static String getString(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Gives null for a key that was never written.
		return settings.getString(key, null);
	}

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit writes at once and reports whether it succeeded.
		return settings.edit().putString(key, value).commit();
	}
}

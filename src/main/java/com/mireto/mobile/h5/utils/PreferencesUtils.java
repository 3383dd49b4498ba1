/*
 * Reads and writes single values in the app's default SharedPreferences file, so all callers share
 * one key space.
 */
package com.mireto.mobile.h5.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 的存取，没有保存过时返回默认值
 */
public class PreferencesUtils {

	public static void savePrefString(Context context, String key, String value) {
		// commit writes to disk before returning, on the calling thread.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * If a value of another type was saved under the same key, the typed getter throws
	 * ClassCastException.
	 */
	public static String loadPrefString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static void savePrefBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean loadPrefBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}

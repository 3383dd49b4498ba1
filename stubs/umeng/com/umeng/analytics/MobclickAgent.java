package com.umeng.analytics;

// Stand-in for the Umeng SDK class com.umeng.analytics.MobclickAgent, with only the members the
// project's code calls: every call is logged under the tag "MobclickAgent".

import android.content.Context;
import android.util.Log;

/**
 * Every call only logs, where the Umeng SDK records session and event statistics.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}
}

package com.umeng.message;

// Stand-in for the Umeng SDK class com.umeng.message.PushAgent, with only the members the
// project's code calls: the push switch, the app-start report and the resource package.

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent mInstance;
	private boolean mEnabled;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PushAgent();
		}
		return mInstance;
	}

	/**
	 * Only sets a flag and logs, where the Umeng SDK registers the device with its push service.
	 */
	public void enable() {
		mEnabled = true;
		Log.i(TAG, "enable");
	}

	public void disable() {
		mEnabled = false;
		Log.i(TAG, "disable");
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/** 统计应用启动 */
	public void onAppStart() {
		Log.i(TAG, "onAppStart enabled=" + mEnabled);
	}

	/** 推送消息里资源所在的包名 */
	public void setResourcePackageName(String packageName) {
		Log.i(TAG, "setResourcePackageName " + packageName);
	}
}

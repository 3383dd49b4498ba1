/*
 * Wraps one PushAgent held by a lazily made singleton. It forwards enable, disable, app-start
 * reporting and the resource package name to that agent.
 */
package com.mireto.umenglibrary.push;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 友盟推送的开关与统计。推送消息以 TransActivity 加消息参数的方式到达应用。
 */
public class UmPushManager {
	private static UmPushManager INSTANCE = null;
	private PushAgent mPushAgent;

	private UmPushManager(Context context) {
		mPushAgent = PushAgent.getInstance(context);
	}

	/**
	 * 单例，使用第一次传入的 Context
	 */
	public synchronized static UmPushManager getInstance(Context context) {
		// Only the first call's Context is used; later contexts are ignored once the agent exists.
		if (INSTANCE == null) {
			INSTANCE = new UmPushManager(context);
		}
		return INSTANCE;
	}

	/**
	 * 开启推送
	 */
	public void startUmPush(Context context) {
		// enable is called only when the agent reports itself disabled, so repeated calls do
		// nothing.
		if (!mPushAgent.isEnabled()) {
			mPushAgent.enable();
		}
	}

	/**
	 * 关闭推送
	 */
	public void stopUmPush(Context context) {
		mPushAgent.disable();
	}

	/**
	 * 统计应用启动，每个界面创建时调用
	 */
	public void analysisPush(Context context) {
		mPushAgent.onAppStart();
	}

	/**
	 * 自定义参数：只有应用自己的包名
	 */
	public void operateCustomParams(Context context) {
		mPushAgent.setResourcePackageName(context.getPackageName());
	}
}

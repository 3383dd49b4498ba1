/*
 * Holds one lazily created instance, made under the class lock so concurrent first calls get the
 * same object. initUment keeps the application context rather than the caller's context.
 */
package com.mireto.umenglibrary.impl;

import android.content.Context;

/**
 * 友盟统计。页面的 onResume/onPause 与事件直接由 MobclickAgent 记录
 */
public class UmengAnalysis {
	private static UmengAnalysis INSTANCE = null;
	private Context mContext;

	private UmengAnalysis() {
	}

	public synchronized static UmengAnalysis getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UmengAnalysis();
		}
		return INSTANCE;
	}

	public void initUment(Context context) {
		mContext = context.getApplicationContext();
	}
}

/*
 * Keeps a static registry of live activities so all of them can be finished at once, and
 * rate-limits clicks through one shared timestamp. BaseActivity adds each activity in onCreate and
 * removes it in onDestroy.
 */
package com.mireto.mobile.h5.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// 界面的工具类
public class UIUtils {

	
	/**
	 * Holds strong references, so an activity stays reachable until it is removed from this list.
	 */
	private static List<Activity> mAllActivitys = new ArrayList<Activity>();
	
	
	/**
	 * 添加到待销毁的队列里里面
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		if (!mAllActivitys.contains(activity)) {
			mAllActivitys.add(activity);
		}
	}
	
	/**
	 * 销毁一个Activity
	 * @param activity
	 */
	public static void destroyActivty(Activity activity) {
		if (mAllActivitys.contains(activity)) {
			mAllActivitys.remove(activity);
		}
	}


	/**
	 * 销毁所有的Activity
	 */
	public static void destoryAllActivity() {
		// 从末尾开始遍历，移除元素时不会跳过后面的Activity
		for (int i = mAllActivitys.size() - 1; i >= 0; i--) {
			// finish only schedules destruction, so the entry is removed right here. When
			// onDestroy later calls destroyActivty, it finds nothing left to remove.
			mAllActivitys.get(i).finish();
			destroyActivty(mAllActivitys.get(i));
		}
	}

	public static List<Activity> getAllActivity() {
		return mAllActivitys;
	}
	
	/**
	 * Time of the last accepted click. It starts at 0, so the first call returns false.
	 */
	private static long mTime1;

	/**
	 * 是否为快速重复点击
	 * 
	 * @return
	 */
	public static boolean isDoubleClick() {
		long time = System.currentTimeMillis() - mTime1;
		// Example: after a click is accepted at 0 ms, a call at 500 ms returns true without moving
		// the timestamp, and a call at 1300 ms returns false and resets it.
		if (0 < time && time < 1200) {
			return true;
		}
		mTime1=System.currentTimeMillis();
		return false;
	}
}

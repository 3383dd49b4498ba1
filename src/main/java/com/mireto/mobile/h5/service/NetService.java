/*
 * Service that listens for connectivity broadcasts while it runs and tells every registered
 * observer whether a connection is present. Observers live in a static list, so they can register
 * before the service starts. They are only notified between onCreate and onDestroy, and each one
 * stays referenced until it is unregistered.
 */
package com.mireto.mobile.h5.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.mireto.mobile.h5.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化，通知所有注册的观察者是否有网络
 */
public class NetService extends Service {
	/** 静态的观察者列表，服务启动前也能注册 */
	private static List<INetObserver> mObservers = new ArrayList<INetObserver>();

	/**
	 * A connection of any type counts as online; only the -1 result from isNetwotEnable means
	 * offline.
	 */
	private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 广播在主线程回调，观察者也在主线程收到通知
			boolean hasNet = DeviceUtil.isNetwotEnable(NetService.this) != -1;
			// 复制一份，观察者在回调里注销也不影响遍历
			for (INetObserver observer : new ArrayList<INetObserver>(mObservers)) {
				observer.onUpdate(hasNet);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mNetReceiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void registNetObserver(INetObserver observer) {
		// Duplicates are skipped, so one observer is notified once per change.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public static void unRegistNetObserver(INetObserver observer) {
		mObservers.remove(observer);
	}

	public interface INetObserver {
		void onUpdate(boolean isHasNet);
	}
}

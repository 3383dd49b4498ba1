/*
 * Static helpers that read screen size, connectivity, version name, density and status bar height
 * from the system; none of them keep state.
 */
package com.mireto.mobile.h5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 设备相关的工具类
 */
public class DeviceUtil {

	/**
	 * 屏幕宽高(px)
	 * @return {宽, 高}
	 */
	public static int[] getScreenWidthAndHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 网络状态
	 * @return -1:没有网络 其他:当前连接的网络类型(ConnectivityManager.TYPE_*)
	 */
	public static int isNetwotEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but is not connected, such as one that is still connecting, also
		// counts as no network.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/**
	 * 当前版本名
	 */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel. 10dp at density 1.75 gives 17.5
		// + 0.5 = 18.0, so the result is 18 rather than the truncated 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the dimen is missing, so the height falls back to 0.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}

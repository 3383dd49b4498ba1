package com.umeng.update;

// Stand-in for the Umeng SDK class com.umeng.update.UmengUpdateAgent, with only the members the
// project's code calls. It knows no newer version until a test gives one with setLatestVersion.

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {
	private static UmengUpdateListener mListener;
	private static boolean mAutoPopup = true;
	/** 服务器上的最新版本，null 表示不知道更新的版本 */
	private static String mLatestVersion;

	/** For tests: the newest version the update server knows. */
	public static void setLatestVersion(String version) {
		mLatestVersion = version;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		mAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		mListener = listener;
	}

	/**
	 * Answers like the update server: 0 with the response when the newest version is newer than the
	 * installed versionName, else 1.
	 */
	public static void update(Context context) {
		// Decides at once and calls the listener on the calling thread, where the Umeng SDK asks
		// its update server over the network and answers later.
		UpdateResponse response = null;
		try {
			String installed = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			if (mLatestVersion != null && compareVersion(mLatestVersion, installed) > 0) {
				response = new UpdateResponse(mLatestVersion);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (mListener != null) {
			mListener.onUpdateReturned(response != null ? 0 : 1, response);
		}
		if (response != null && mAutoPopup) {
			showUpdateDialog(context, response);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		// A plain dialog naming only the version, not the SDK's own update dialog.
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("最新版本：" + response.version)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Compares dotted numeric versions part by part; a missing part counts as 0. */
	private static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}
}

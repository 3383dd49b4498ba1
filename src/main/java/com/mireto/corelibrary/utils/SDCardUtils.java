/*
 * Static helpers around Environment for the primary external storage: a mount check, and its root
 * path wrapped in StorageDriectory.
 */
package com.mireto.corelibrary.utils;

import android.content.Context;
import android.os.Environment;

public class SDCardUtils {

	/**
	 * 外部存储是否已挂载
	 */
	public static boolean existSDcard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 机身存储(主外部存储)根目录; 调用方均传 true
	 */
	public static StorageDriectory getInnerStorageDirectory(Context context, boolean b) {
		// The path always comes from Environment.getExternalStorageDirectory, whatever the
		// arguments.
		return new StorageDriectory(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	public static class StorageDriectory {
		private String path;

		public StorageDriectory(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}
}

/*
 * Builds the root directory for stored objects by adding the /7kh5backup suffix to a base
 * directory chosen by SD-card availability.
 */
package com.mireto.corelibrary.utils;

import android.content.Context;

public class MPathManager {
	private static final String PathSuffx = "/7kh5backup";
	
	/**
	 * 获取对象存储根目录 
	 */
	public static String getBaseJsonPath(Context context) {
		String BasePath;
		// With a card, the base comes from SDCardUtils; otherwise it is the app cache directory,
		// e.g. cacheDir plus /7kh5backup.
		if (SDCardUtils.existSDcard(context)) {
			String path = SDCardUtils.getInnerStorageDirectory(context,
					true).getPath();
			BasePath = path + PathSuffx;
		} else {
			String path = context.getCacheDir().getAbsolutePath();
			BasePath = path + PathSuffx;
		}
		return BasePath;
	}
}

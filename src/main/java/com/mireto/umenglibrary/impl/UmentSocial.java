/*
 * Shares text through the system share chooser. Both open methods build the same plain-text
 * ACTION_SEND intent from getShareIntent and differ only in the chooser title. openDirShare builds
 * its title from the platform's string form.
 */
package com.mireto.umenglibrary.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：用系统的分享面板发送标题、内容和链接
 */
public class UmentSocial {
	private static UmentSocial INSTANCE = null;
	private Context mContext;

	private UmentSocial() {
	}

	public synchronized static UmentSocial getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UmentSocial();
		}
		return INSTANCE;
	}

	public void initUment(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 打开分享面板。图片和 imgRes(-1 为无) 不随文字分享发送
	 */
	public void openShare(Activity activity, String title, String content, String targetUrl, String imgUrl,
			Object listener, int imgRes) {
		activity.startActivity(Intent.createChooser(getShareIntent(title, content, targetUrl), title));
	}

	/**
	 * 直接分享到一个平台：同样的分享，面板标题写明平台
	 */
	public void openDirShare(Activity activity, SHARE_MEDIA platform, Object config, String title, String content,
			String targetUrl, String imgUrl, Object listener, int imgRes) {
		activity.startActivity(Intent.createChooser(getShareIntent(title, content, targetUrl), "分享到 " + platform));
	}

	private Intent getShareIntent(String title, String content, String targetUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// 内容里已有链接时不再重复附加
		intent.putExtra(Intent.EXTRA_TEXT, content.contains(targetUrl) ? content : content + " " + targetUrl);
		return intent;
	}
}

/*
 * Holds one share target for CustomShare: its label, the Umeng SHARE_MEDIA platform it maps to,
 * and the drawable resource id shown in its grid cell. CustomShare.getShareItem fills it through
 * the setters.
 */
package com.mireto.mobile.h5.presenter.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享项
 */
public class ShareItem {
	// 标题
	private String shareItemTitle;
	// 分享平台
	private SHARE_MEDIA platform;
	// 分享图标
	private int shareItemResoureId;

	public String getShareItemTitle() {
		return shareItemTitle;
	}

	public void setShareItemTitle(String shareItemTitle) {
		this.shareItemTitle = shareItemTitle;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public void setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public int getShareItemResoureId() {
		return shareItemResoureId;
	}

	public void setShareItemResoureId(int shareItemResoureId) {
		this.shareItemResoureId = shareItemResoureId;
	}

}

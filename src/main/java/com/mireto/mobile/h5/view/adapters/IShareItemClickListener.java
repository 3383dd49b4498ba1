/*
 * Callback contract for a clicked share entry, carrying success flag and error reason.
 */
package com.mireto.mobile.h5.view.adapters;

import android.view.View;

import com.mireto.mobile.h5.presenter.share.ShareItem;

/**
 * 分享，列表 格式化使用
 */
public interface IShareItemClickListener {
    void OnItemClick(ShareItem shareItem, View v, boolean success, String errorReason);
}

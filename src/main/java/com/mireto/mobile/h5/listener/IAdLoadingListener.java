/*
 * Callbacks for the reload and back actions on the loading page.
 */
package com.mireto.mobile.h5.listener;

/**
 * 加载页上的 刷新 / 返回
 */
public interface IAdLoadingListener {

	void onReload();

	void onBack();
}

/*
 * Results that business classes forward; isCache comes straight from the client.
 */
package com.mireto.mobile.h5.net;

/**
 * 业务层回调：数据结果 与 错误
 */
public interface IBaseModeCallBack {

	void onDataResult(boolean isSuccess, boolean isCache, Object result);

	void onError(int errorCode);
}

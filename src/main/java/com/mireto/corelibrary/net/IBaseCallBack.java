/*
 * Receives request lifecycle events, which AClient sends through its registered callback.
 */
package com.mireto.corelibrary.net;

public interface IBaseCallBack<T> {

	void onStart();

	void onFinish(boolean isSuccess, boolean isCache, T result);

	void onSuccess(int code);

	void onFailed(int code);
}

/*
 * Receives a finished result together with a Pager, plus success and cache flags.
 */
package com.mireto.corelibrary.net;

import com.mireto.corelibrary.net.domain.Pager;

public interface IPagerBaseCallBack<T> {

	void onFinish(Pager pager, boolean isSuccess, boolean isCache, T result);
}

/*
 * Wraps a PageGetClient for the compilation list and adapts its callbacks to one
 * IBaseModeCallBack. The constructor builds the client and registers the listener at once. The
 * listener reads mModeCallBack on every event, so a callback registered later still receives
 * results, and events that arrive before registration are dropped. Each load puts pagesize again
 * before asking the client for page 1 or for the next page.
 */
package com.mireto.mobile.h5.net.compilation;

import android.content.Context;

import com.mireto.corelibrary.net.IBaseCallBack;
import com.mireto.corelibrary.net.impl.PageGetClient;
import com.mireto.mobile.h5.domains.compilation.CompilationDto;
import com.mireto.mobile.h5.net.IBaseModeCallBack;
import com.mireto.mobile.h5.net.IBusinessOperate;

/**
 * 合辑列表：每页20条，结果交给注册的回调
 */
public class CompilationBusiness implements IBusinessOperate {
	private PageGetClient<Object> mClient;
	private IBaseModeCallBack mModeCallBack;

	public CompilationBusiness(Context context) {
		this(context, "http://api.example/h5ablum/ablumlist", CompilationDto.class);
	}

	/**
	 * 请求 url 的合辑列表，结果解析成 clazz
	 */
	@SuppressWarnings("unchecked")
	protected CompilationBusiness(Context context, String url, Class<?> clazz) {
		// The result class is erased to Object, so onDataResult hands back an instance of clazz
		// that callers must cast.
		mClient = new PageGetClient<Object>(url, (Class<Object>) clazz, context);
		setCallBack();
	}

	@Override
	public void initParams() {
		mClient.putParams("pagesize", 20);
	}

	@Override
	public void loadData() {
		initParams();
		mClient.loadData();
	}

	@Override
	public void nextData() {
		initParams();
		mClient.nextData();
	}

	@Override
	public void setCallBack() {
		mClient.registBaseCallBack(new IBaseCallBack<Object>() {

			@Override
			public void onSuccess(int successCode) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(boolean isSuccess, boolean isCache, Object result) {
				if (mModeCallBack != null) {
					mModeCallBack.onDataResult(isSuccess, isCache, result);
				}
			}

			@Override
			public void onFailed(int errorCode) {
				if (mModeCallBack != null) {
					mModeCallBack.onError(errorCode);
				}
			}
		});
	}

	@Override
	public void registBusinessCallBack(IBaseModeCallBack modeCallBack) {
		this.mModeCallBack = modeCallBack;
	}
}

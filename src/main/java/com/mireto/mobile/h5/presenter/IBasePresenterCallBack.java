/*
 * Contract a presenter uses to hand back a loaded result or an error code.
 */
package com.mireto.mobile.h5.presenter;

public interface IBasePresenterCallBack {
	
	public void onDataResult(boolean isSuccess, boolean isCache,Object mDto);
	
	public void onError(int error);
}

/*
 * Operations a presenter offers for loading first and next pages and registering its result
 * callback.
 */
package com.mireto.mobile.h5.presenter;

public interface IPresenterOperate {
	
	public void loadData();
	
	public void nextData();
	
	public void setCallBack();
	
	public void registPrsenterCallBack(IBasePresenterCallBack mCallBack);
}

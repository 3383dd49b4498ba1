/*
 * Common contract of business classes; CompilationBusiness shows the expected call pattern.
 */
package com.mireto.mobile.h5.net;

/**
 * 业务层的通用操作
 */
public interface IBusinessOperate {

	void initParams();

	void loadData();

	void nextData();

	void setCallBack();

	void registBusinessCallBack(IBaseModeCallBack modeCallBack);
}

/*
 * Loads pages of recommendation data from one endpoint and forwards each finished or failed
 * request to one registered listener. The constructor wires the client callback, and loadData or
 * nextData first put the fixed query parameters, then ask the client for the first or the next
 * page.
 */
package com.mireto.mobile.h5.net.recommend;

import android.content.Context;

import com.mireto.corelibrary.net.IBaseCallBack;
import com.mireto.corelibrary.net.impl.PageGetClient;
import com.mireto.mobile.h5.domains.recommend.RecommendDto;
import com.mireto.mobile.h5.net.IBaseModeCallBack;
import com.mireto.mobile.h5.net.IBusinessOperate;

public class RecommendBusiness implements IBusinessOperate{
	private PageGetClient<RecommendDto> mHotClient;
	private IBaseModeCallBack mModeCallBack;
	private Context mContext;
	
	public RecommendBusiness(Context context) {
		mContext = context;
		mHotClient = new PageGetClient<RecommendDto>("http://api.example/h5Recommend_v2/recommend",RecommendDto.class, context);
		setCallBack();
	}
	
	@Override
	public void initParams() {
		// Fixed query values with page size 20, put again before every load so each page request
		// sends them.
		mHotClient.putParams("c", "h5Recommend_v2.1");
		mHotClient.putParams("a", "recommend");
		mHotClient.putParams("act", "1");
		mHotClient.putParams("pagesize", 20);
	}

	@Override
	public void loadData() {
		initParams();
		mHotClient.loadData();
	}

	@Override
	public void nextData() {
		initParams();
		mHotClient.nextData();
	}
	
	@Override
	public void setCallBack() {
		mHotClient.registBaseCallBack(new IBaseCallBack<RecommendDto>() {

			@Override
			public void onSuccess(int successCode) {
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish(boolean isSuccess, boolean isCache,RecommendDto result) {
				// With no registered listener the result is dropped.
				if(mModeCallBack!=null){
					mModeCallBack.onDataResult(isSuccess, isCache, result);
				}
			}

			@Override
			public void onFailed(int errorCode) {
				// Failures are passed on as the client's error code, with no retry here.
				if(mModeCallBack!=null){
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

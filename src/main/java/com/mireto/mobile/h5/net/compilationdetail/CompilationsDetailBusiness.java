/*
 * Fetches pages of compilation detail data through a paging GET client and passes each outcome to
 * one registered listener. The constructor picks the endpoint from the list type, stores the
 * category id and wires the client callback, so results can arrive once loadData or nextData is
 * called. Both request methods put the page size and category id again before asking the client
 * for a page. A result reaches the listener only if registBusinessCallBack was called before the
 * request finishes.
 */
package com.mireto.mobile.h5.net.compilationdetail;

import android.content.Context;

import com.mireto.corelibrary.net.IBaseCallBack;
import com.mireto.corelibrary.net.impl.PageGetClient;
import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.domains.compilationdetail.CompilcationDetailDto;
import com.mireto.mobile.h5.net.IBaseModeCallBack;
import com.mireto.mobile.h5.net.IBusinessOperate;

public class CompilationsDetailBusiness implements IBusinessOperate {
	private IBaseModeCallBack mCallBack;
	private PageGetClient<CompilcationDetailDto> mClient;
	private String CATEGORYIDKEY = "categoryid";
	private String mCategroyId = "";
	
	public CompilationsDetailBusiness(Context context, String category_id, ListType type) {
		// Only COMPILATIONGO uses the getablum endpoint; every other list type, null included,
		// gets getrecablum.
		if(type==ListType.COMPILATIONGO){
			mClient = new PageGetClient<CompilcationDetailDto>("http://api.example/h5ablum_v2/getablum", CompilcationDetailDto.class, context);
		}else{
			mClient = new PageGetClient<CompilcationDetailDto>("http://api.example/h5ablum_v2/getrecablum", CompilcationDetailDto.class, context);
		}
		this.mCategroyId = category_id;
		setCallBack();
	}

	@Override
	public void initParams() {
		mClient.putParams("pagesize", 20);
		mClient.putParams(CATEGORYIDKEY,mCategroyId);
	}

	@Override
	public void loadData() {
		// Params are put again on each call so each page request carries page size 20 and the
		// stored category id.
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
		mClient.registBaseCallBack(new IBaseCallBack<CompilcationDetailDto>() {

			@Override
			public void onSuccess(int successCode) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(boolean isSuccess, boolean isCache, CompilcationDetailDto result) {
				// The null check lets a request run before a listener is registered; its result is
				// then dropped.
				if(mCallBack!=null){
					mCallBack.onDataResult(isSuccess, isCache, result);
				}
			}

			@Override
			public void onFailed(int errorCode) {
				if(mCallBack!=null){
					mCallBack.onError(errorCode);
				}
			}
		});
	}

	@Override
	public void registBusinessCallBack(IBaseModeCallBack modeCallBack) {
		this.mCallBack = modeCallBack;
	}

}

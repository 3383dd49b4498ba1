/*
 * Presenter for a zone's second-level list that drives a CompilationsDetailBusiness fixed to one
 * category id and ListType. loadData and nextData go straight to that business object. Its error
 * and data results are relayed to the callback set through registPrsenterCallBack. Results that
 * arrive while no callback is set are dropped.
 */
package com.mireto.mobile.h5.presenter.copilationsdetail;

import android.content.Context;

import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.net.IBaseModeCallBack;
import com.mireto.mobile.h5.net.compilationdetail.CompilationsDetailBusiness;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.IPresenterOperate;

/**
 * 专区二级界面
 */
public class CompilationsDetailPresenter implements IPresenterOperate {
    private Context mContext;
    private CompilationsDetailBusiness mBusiness;
    private IBasePresenterCallBack mCallBack;

    /**
     * category_id and type are given only to the business constructor and cannot be changed
     * afterwards. Showing a different category means building a new presenter.
     */
    public CompilationsDetailPresenter(Context context, String category_id, ListType type) {
        this.mContext = context;
        mBusiness = new CompilationsDetailBusiness(context, category_id, type);
        setCallBack();
    }

    @Override
    public void loadData() {
        mBusiness.loadData();
    }

    @Override
    public void nextData() {
        mBusiness.nextData();
    }

    @Override
    public void setCallBack() {
        // Registered once from the constructor. The relay reads mCallBack at call time, so the
        // order of registration and loading decides whether the first result is seen.
        mBusiness.registBusinessCallBack(new IBaseModeCallBack() {

            @Override
            public void onError(int errorCode) {
                if (mCallBack != null) {
                    mCallBack.onError(errorCode);
                }
            }

            @Override
            public void onDataResult(boolean isSuccess, boolean isCache, Object result) {
                if (mCallBack != null) {
                    mCallBack.onDataResult(isSuccess, isCache, result);
                }
            }
        });
    }

    @Override
    public void registPrsenterCallBack(IBasePresenterCallBack callBack) {
        // Replaces any earlier callback. null turns forwarding off.
        this.mCallBack = callBack;
    }

}

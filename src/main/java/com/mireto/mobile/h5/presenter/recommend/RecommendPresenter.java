/*
 * Forwards recommendation loading to RecommendBusiness and relays its results to whichever
 * presenter callback is registered. The constructor wires the business callback at once, so a
 * callback registered later through registPrsenterCallBack still gets the results that follow.
 * Results that arrive before any registration are dropped by the null checks.
 */
package com.mireto.mobile.h5.presenter.recommend;

import android.content.Context;

import com.mireto.mobile.h5.net.IBaseModeCallBack;
import com.mireto.mobile.h5.net.recommend.RecommendBusiness;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.IPresenterOperate;

public class RecommendPresenter implements IPresenterOperate {
    private IBasePresenterCallBack mCallBack;
    private RecommendBusiness mBus;

    public RecommendPresenter(Context context) {
        mBus = new RecommendBusiness(context);
        // Must come after mBus is assigned, since setCallBack registers its forwarding callback on
        // mBus.
        setCallBack();

    }

    @Override
    public void loadData() {
        mBus.loadData();

    }

    @Override
    public void nextData() {
        mBus.nextData();

    }

    @Override
    public void registPrsenterCallBack(IBasePresenterCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void setCallBack() {
        mBus.registBusinessCallBack(new IBaseModeCallBack() {

            @Override
            public void onError(int errorCode) {
                if (mCallBack != null) {
                    mCallBack.onError(errorCode);
                }

            }

            @Override
            public void onDataResult(boolean isSuccess, boolean isCache,
                    Object result) {
                if (mCallBack != null) {
                    mCallBack.onDataResult(isSuccess, isCache, result);
                }

            }
        });

    }

}

/*
 * Presenter for a compilation list that passes loadData and nextData requests to a
 * CompilationBusiness built from the given Context. It also relays that object's error and data
 * results to one presenter callback. The constructor registers the relay at once, so call
 * registPrsenterCallBack before loading: results that arrive while mCallBack is null are dropped.
 */
package com.mireto.mobile.h5.presenter.compilation;

import android.content.Context;

import com.mireto.mobile.h5.net.IBaseModeCallBack;
import com.mireto.mobile.h5.net.compilation.CompilationBusiness;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.IPresenterOperate;

public class CompilationPresenter implements IPresenterOperate {
    private Context mContext;
    private CompilationBusiness mBusiness;
    private IBasePresenterCallBack mCallBack;

    public CompilationPresenter(Context context) {
        this.mContext = context;
        mBusiness = new CompilationBusiness(context);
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
        // One relay object is registered per presenter, and it reads mCallBack each time it fires,
        // so a callback set later still receives later results.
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
        // Replaces any earlier callback. Passing null stops forwarding but leaves the relay
        // registered with the business object.
        this.mCallBack = callBack;
    }

}

/*
 * Base fragment that fixes the setup order for its subclasses. onCreateView inflates the
 * subclass's layout id. onActivityCreated then calls initView, initData, setListener and loadData
 * in that order, subscribes to network updates and finds the net_error view. Both the network
 * callback and the check made in every onResume show or hide that view. The observer is removed
 * again in onDestroy.
 */
package com.mireto.mobile.h5.view.fragement;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.service.NetService;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.IViewOperate;

/**
 * Fragement 的基类
 */
public abstract class BaseFragement extends Fragment implements IViewOperate {

    protected View mView;
    protected LayoutInflater mInflater;
    private View mNetError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// This calls the private getView(LayoutInflater) overload, not Fragment.getView(). mView must
	// be set before the hooks run, because findViewById reads it.
	mView = getView(inflater);
	mInflater = inflater;
	return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	// Subclasses look up views in initView and create objects in initData that setListener then
	// wires, all before loadData starts fetching.
	initView();
	initData();
	setListener();
	loadData();
	registNetObserver();
	// The error view is looked up last, so show or hide calls made before this point do nothing
	// because of the null checks.
	initNetError();
	super.onActivityCreated(savedInstanceState);
    }

    private void initNetError() {
	mNetError = findViewById(R.id.net_error);
    }

    public void showNetError() {
	if (mNetError != null)
	    mNetError.setVisibility(View.VISIBLE);
    }

    public void hideNetError() {
	if (mNetError != null)
	    mNetError.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
	super.onStart();
    }

    private void registNetObserver() {
	NetService.registNetObserver(mNetObserver);
    }

    /**
     * One observer instance is kept in a field so the same object can be unregistered in
     * onDestroy.
     */
    NetService.INetObserver mNetObserver = new NetService.INetObserver() {

	@Override
	public void onUpdate(boolean isHasNet) {
	    BaseFragement.this.onHasNet(isHasNet);
	}
    };

    /**
     * Subclasses may override this to react to connectivity. By default it only toggles the error
     * view.
     */
    protected void onHasNet(boolean isHasNet) {
	if (isHasNet) {
	    hideNetError();
	} else {
	    showNetError();
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// A result of -1 counts as no network, and any other value counts as connected, so every
	// resume brings the error view up to date.
	boolean hasNet = DeviceUtil.isNetwotEnable(getContext()) == -1 ? false : true;
	onHasNet(hasNet);
    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    public void onStop() {
	super.onStop();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// This pairs with the registration done in onActivityCreated.
	NetService.unRegistNetObserver(mNetObserver);
    }

    private View getView(LayoutInflater inflater) {
	int mLayoutId = getLayoutId();
	return inflater.inflate(mLayoutId, null);
    }

    /**
     * Returns the host activity, which is null while the fragment is detached; isActivityContains
     * checks for that case.
     */
    public Context getContext() {
	return getActivity();
    }

    public boolean isActivityContains() {
	return getActivity() != null && isAdded();
    }

    public View getContentView() {
	return mView;
    }

    /**
     * Returns null before onCreateView has set mView.
     */
    public View findViewById(int id) {
	return mView == null ? null : mView.findViewById(id);
    }

    public void Toast(String msg) {
	Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}

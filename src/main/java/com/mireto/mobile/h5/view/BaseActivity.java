/*
 * Base for the app's screens. onCreate inflates the layout from getLayoutId, registers the
 * activity with UIUtils, then calls initView, the title bar and offline banner lookups, initData,
 * setListener and loadData in that order. It watches connectivity through NetService and shows or
 * hides the net_error view on each change and again on each resume. onDestroy unregisters the
 * watcher and removes the UIUtils entry.
 */
package com.mireto.mobile.h5.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.service.NetService;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.utils.UIUtils;
import com.mireto.umenglibrary.push.UmPushManager;

/**
 * 所有界面的父类
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		IViewOperate {
    private RelativeLayout actionbarContainer;
    /** 返回按钮显示容器*/
    private RelativeLayout backcontainer;
    /** 标题 */
    private TextView tv_title;
    /** 断网显示的view*/
    private View mNetError;


    /**
     * Forwards each connectivity change to onHasNet, which subclasses may override. It is kept in
     * a field so the same instance can be unregistered in onDestroy.
     */
    NetService.INetObserver mNetObserver = new NetService.INetObserver() {
        @Override
        public void onUpdate(boolean isHasNet) {
            onHasNet(isHasNet);
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById, since the hooks and lookups below search this layout.
		setContentView(getLayoutId());
		UIUtils.addActivity(this);
		initView();
        // Runs before initData so subclasses can call setActionBarTitle there, as AboutActivity
        // and CompilationDetailActivity do.
        initActionBar();
        initNetError();
		initData();
		setListener();
		loadData();
        registNetObserver();
        UmPushManager.getInstance(this).analysisPush(this);
	}

    private void initNetError(){
        mNetError = findViewById(R.id.net_error);
    }

    public void showNetError(){
        if (mNetError !=null) {
            mNetError.setVisibility(View.VISIBLE);
        }
    }

    public void hideNetError(){
        if (mNetError !=null) {
            mNetError.setVisibility(View.GONE);
        }
    }

    //初始化标题栏
    private void initActionBar(){
        actionbarContainer = (RelativeLayout) findViewById(R.id.actionbar);
        backcontainer = (RelativeLayout) findViewById(R.id.back_container);
        tv_title =(TextView) findViewById(R.id.action_title);
        // Layouts without these ids leave the fields null, and each method that touches them
        // checks for null first.
        if (backcontainer !=null) {
            backcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 隐藏actionbar布局
     */
    public void hideActionBar(){
        if (actionbarContainer !=null) {
            actionbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置title内容
     * @param title title内容
     */
    public void setActionBarTitle(String title){
        // A null or empty title is ignored, keeping whatever text the layout already shows.
        if(!TextUtils.isEmpty(title)){
            if (tv_title !=null) {
                tv_title.setText(title);
            }
        }
    }


    /**
     * 显示actionbar布局
     */
    public void showActionBar(){
        if (actionbarContainer !=null) {
            actionbarContainer.setVisibility(View.VISIBLE);
        }
    }

    private void registNetObserver(){
        NetService.registNetObserver(mNetObserver);
    }

    /**
     * 根据是否有网络显示或隐藏断网提示
     * @param isHasNet
     */
    protected void onHasNet(boolean isHasNet){
        if (isHasNet){
            hideNetError();
        }else{
            showNetError();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UIUtils.destroyActivty(this);
        NetService.unRegistNetObserver(mNetObserver);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // A return value of -1 from isNetwotEnable is read as offline; any other value counts as
        // connected.
        onHasNet(DeviceUtil.isNetwotEnable(this)!=-1);
    }

    public Context getContext(){
        return this;
    }

    public void Toast(String msg){
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getMString(int id){
        return  getResources().getString(id);
    }
}

/*
 * Shows the splash layout while SplashPresenter runs a timer, and when it finishes opens
 * MainActivity and closes itself. The presenter is created in initData, its callback is attached
 * in setListener and the timer starts in loadData, so that order is needed.
 */
package com.mireto.mobile.h5.view;

import android.content.Intent;
import android.view.KeyEvent;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.presenter.SplashPresenter;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

    private SplashPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mPresenter = new SplashPresenter(this);
    }

    @Override
    public void setListener() {
        mPresenter.setOnTimeCallBack(new SplashPresenter.TimerCallBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long count) {
            }

            @Override
            public void onFinish() {
                SplashActivity.this.getContext().startActivity(
                        new Intent(SplashActivity.this.getContext(), MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    public void loadData() {
        mPresenter.startTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the splash is showing; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

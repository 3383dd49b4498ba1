/*
 * Settings screen that shows and clears the cache, toggles push, shows the version name, and opens
 * version checking and the about page. SettingPresenter does the work and reports back through the
 * cache-size and delete callbacks this class implements. Clearing goes through a confirm dialog
 * from DialogManager, whose button clicks arrive in the second onClick overload. Confirming starts
 * the delete, and onDeleteFinish asks for the size again so the shown value refreshes.
 */
package com.mireto.mobile.h5.view;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.presenter.setting.DialogManager;
import com.mireto.mobile.h5.presenter.setting.DialogType;
import com.mireto.mobile.h5.presenter.setting.SettingPresenter;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.utils.DeviceUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        SettingPresenter.onCacheDeleteListener, SettingPresenter.OnCacheBigCalculateListener,
        DialogManager.OnClickListenerContent {
    private ToggleButton push_btn;
    private TextView cache_big;
    private SettingPresenter mPresenter;
    private TextView version_info;
    private DialogManager mDialogManager;

    @Override
    public void initView() {
        findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.setting_check_version).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        push_btn = (ToggleButton) findViewById(R.id.setting_push_btn);
        cache_big = (TextView) findViewById(R.id.setting_cache_big);
        version_info = (TextView) findViewById(R.id.setting_version_info);

    }

    @Override
    public void initData() {
        // mPresenter and mDialogManager are created here and used by setListener, loadData and the
        // click handlers, so this must run before any of them.
        mPresenter = new SettingPresenter(this);
        mDialogManager = new DialogManager(this);
        setActionBarTitle(getResources().getString(R.string.setting_title));
        // Because setListener needs mPresenter from here, the saved push state is applied before
        // the toggle's change listener exists, so restoring it does not call oFFpush or OnPush.
        checkPushState();
        try {
            version_info.setText(DeviceUtil.getVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package name cannot be found, the label falls back to "1.0".
            version_info.setText("1.0");
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {
        mPresenter.setOnCacheDeleteListener(this);
        mPresenter.setOnGetCacheListener(this);
        push_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mPresenter.oFFpush();
                } else {
                    mPresenter.OnPush();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The size comes back through onBig, which writes it into cache_big.
        mPresenter.getCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                // Only shows a confirm dialog; nothing is deleted until its OK button reaches the
                // other onClick overload.
                mDialogManager.showDialog(DialogType.COMMON, this,
                        getMString(R.string.setting_clearcache_info),
                        getMString(R.string.dialog_delete_cache_info));
                break;
            case R.id.setting_check_version:
                mPresenter.updataVersion();
                break;
            case R.id.setting_about:
                ActivityUtils.startAboutActivity(this);
                break;
        }
    }

    private void checkPushState() {
        push_btn.setChecked(mPresenter.checkPush());
    }

    @Override
    public void onStartDelete() {

    }

    @Override
    public void onDeleteFinish() {
        Toast("删除完成");
        // Recomputes the cache size so cache_big shows the value left after deletion.
        mPresenter.getCache();
    }

    @Override
    public void onBig(String big) {
        cache_big.setText(big);
    }

    @Override
    public void onClick(View view, Object... content) {
        switch (view.getId()) {
            case R.id.dialog_cancel_text:
                mDialogManager.dismissDialog();
                break;
            case R.id.dialog_ok_text:
                mDialogManager.dismissDialog();
                mPresenter.deleteCache();
                break;
        }
    }
}

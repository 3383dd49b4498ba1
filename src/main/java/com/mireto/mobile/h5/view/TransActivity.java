/*
 * Receives a push's intent extras, stores them in the static H5Contants.transBun, starts
 * MainActivity and finishes; MainActivity.operatePushMeg reads and clears that bundle on its next
 * resume.
 */
package com.mireto.mobile.h5.view;

import android.content.Intent;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.H5Contants;

public class TransActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_trans;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        H5Contants.transBun = getIntent().getExtras();
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }
}

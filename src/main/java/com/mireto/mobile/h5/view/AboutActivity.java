/*
 * Shows a static about page: it inflates activity_about, sets the title from about_title, and
 * leaves the other hooks empty.
 */
package com.mireto.mobile.h5.view;

import com.mireto.mobile.h5.R;

public class AboutActivity extends BaseActivity{

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setActionBarTitle(getResources().getString(R.string.about_title));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}

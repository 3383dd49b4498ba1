/*
 * Serves a fixed array of fragments to a ViewPager, with the page index equal to the array index.
 * FragmentPagerAdapter only calls getItem for pages it has not yet added, so later changes to the
 * array do not replace existing pages.
 */
package com.mireto.mobile.h5.view.adapters.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 首页各个Fragment的适配器，按数组顺序每页一个
 */
public class IndexFragementAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;

    public IndexFragementAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}

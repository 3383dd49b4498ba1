/*
 * Contract for pager adapters exposing an icon resource per page index.
 */
package com.mireto.mobile.h5.view.adapters;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}

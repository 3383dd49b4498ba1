/*
 * Callback contract reporting a click with a section number and view.
 */
package com.mireto.mobile.h5.view.adapters;

import android.view.View;

public interface IItemClickListener {
    void OnItemClick(int section, View v);
}

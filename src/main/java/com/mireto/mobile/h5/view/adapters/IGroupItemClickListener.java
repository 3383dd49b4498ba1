/*
 * Callback contract for clicks on a group's items and on group headers.
 */
package com.mireto.mobile.h5.view.adapters;

import android.view.View;

public interface IGroupItemClickListener {
    void onItemClick(int section, int position, View v);

    void onGroupHeadClick(int position, View v);
}

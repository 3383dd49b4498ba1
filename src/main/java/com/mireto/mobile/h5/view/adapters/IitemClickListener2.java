/*
 * Callback contract reporting a click on an arbitrary object and its view.
 */
package com.mireto.mobile.h5.view.adapters;

import android.view.View;

public interface IitemClickListener2 {
    void OnItemClick(Object object, View v);
}

/*
 * Concrete popup whose content is the simplepop_container layout.
 */
package com.mireto.mobile.h5.view.widgets.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mireto.mobile.h5.R;

public class OperatePopupWindow extends BasePopup{

    public OperatePopupWindow(Context context, int width, int height, boolean focusable){
        super(context, width, height, focusable);
    }

    @Override
    public ViewGroup getLayout(){
        // Inflates a new container on each call: once from the BasePopup constructor and again
        // from each AlertPopCustomImg.setPopUpView.
        ViewGroup vg = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.simplepop_container, null);

        return vg;
    }

}

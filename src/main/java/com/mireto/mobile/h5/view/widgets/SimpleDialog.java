/*
 * Builds a dialog whose view is a vertical stack of three frames (top, content and bottom), all
 * created once in the constructor. createOrUpdate swaps the single content child and installs the
 * stack as the dialog's view. The two visibility setters collapse the top or bottom frame with
 * GONE, so a hidden frame takes no space.
 */
package com.mireto.mobile.h5.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * @ClassName: SimpleDialog
 * @Description: 上、中、下三部分的对话框，中间放入内容view
 */
public class SimpleDialog extends Dialog {

    private LinearLayout mRoot;

    private FrameLayout mTopContainer;

    private FrameLayout mContentContainer;

    private FrameLayout mBottomContainer;

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mTopContainer = new FrameLayout(context);
        mContentContainer = new FrameLayout(context);
        mBottomContainer = new FrameLayout(context);
        // The order of these addView calls fixes the vertical order: top, content, bottom.
        mRoot.addView(mTopContainer);
        mRoot.addView(mContentContainer);
        mRoot.addView(mBottomContainer);
    }

    public void setTopViewVisibility(boolean visible) {
        mTopContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomViewVisibility(boolean visible) {
        mBottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @Description: 替换中间的内容并设为对话框的内容
     * @param index 放入的位置，-1为末尾
     * @param view
     */
    public void createOrUpdate(int index, View view) {
        // The frame is emptied first, so it only ever holds one child, and only 0 or -1 are in
        // range for the index. A view that still has another parent makes addView throw.
        mContentContainer.removeAllViews();
        mContentContainer.addView(view, index);
        setContentView(mRoot);
    }
}

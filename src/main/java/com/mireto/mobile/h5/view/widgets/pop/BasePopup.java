/*
 * Configures a PopupWindow from its constructor: size, focus, content from the subclass's
 * getLayout, animation, background and soft-input behavior.
 */
package com.mireto.mobile.h5.view.widgets.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mireto.mobile.h5.R;

public abstract class BasePopup extends PopupWindow {

    protected Context mContext;
    private ViewGroup mLayout;

    public BasePopup(Context context, int width, int height, boolean focusable) {
        super(context);

        // mContext is set before getLayout runs so implementations can inflate with it; subclass
        // fields are not yet initialized at that point.
        this.mContext = context;
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(focusable);
        mLayout = getLayout();
        if (mLayout == null) {
            throw new RuntimeException("popwindow 里面的内容布局不能为空 实现抽象方法getLayout");
        }

        setContentView(mLayout);

        int styleId = getAnimStyle();
        // A subclass that keeps the default of 0 gets R.style.popAnim.
        if (styleId == 0) {
            styleId = R.style.popAnim;
        }
        this.setAnimationStyle(styleId);

        this.setBackgroundDrawable(new BitmapDrawable());
        // The popup may show the soft keyboard, and its window resizes to make room for it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract ViewGroup getLayout();

    protected int getAnimStyle() {
        return 0;
    }
}

/*
 * Lays out as a tappable RelativeLayout that opens a drop-down popup anchored below itself. XML
 * attributes give the popup's offsets and size, and the constructor reads them before building an
 * OperatePopupWindow, so the size is fixed at construction while the offsets can change later.
 * Callers fill the popup through setPopUpView. A PopStateListener hears onOpen after each show and
 * onClose from the popup's dismiss callback.
 */
package com.mireto.mobile.h5.view.widgets.pop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.R;

public class AlertPopCustomImg extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Default animation, applied once in initPopWindow; setPopAnimStyle changes the popup directly
     * and leaves this field unchanged.
     */
    private int popAnimStyle = R.style.popAnim;

    private int xoff;
    private int yoff;
    private int popWidht;
    private int popHeight;
    private Context context;
    private OperatePopupWindow pop;

    private PopStateListener stateListener;

    public AlertPopCustomImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // context must be stored first because operateAttribute reads attributes through it, and
        // the attributes must be read before initPopWindow uses the size.
        operateAttribute(attrs);
        this.setOnClickListener(this);
        initPopWindow();
    }

    private void operateAttribute(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alertpop);
        xoff = typedArray.getInteger(R.styleable.alertpop_popXoff, 0);
        yoff = typedArray.getInteger(R.styleable.alertpop_popYoff, 0);

        // When these attributes are unset, the fallbacks go straight to the popup as width and height.
        popWidht = (int) typedArray.getDimension(R.styleable.alertpop_popWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        popHeight = (int) typedArray.getDimension(R.styleable.alertpop_popHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        typedArray.recycle();
    }

    private void initPopWindow() {
        // The final true makes the popup focusable.
        pop = new OperatePopupWindow(context, popWidht, popHeight, true);
        pop.setAnimationStyle(popAnimStyle);
        pop.setOnDismissListener(this);
    }

    public void showPopWindow() {
        pop.showAsDropDown(this, xoff, yoff);
        if (stateListener != null) {
            stateListener.onOpen();
        }
    }

    public void setPopAnimStyle(int anim) {
        this.pop.setAnimationStyle(anim);
    }

    public PopupWindow getPop() {
        return this.pop;
    }

    /**
     * OperatePopupWindow.getLayout inflates a new container on every call, so the view goes into a
     * fresh container that then replaces the popup's whole content; a null view or a null
     * container leaves the content unchanged.
     */
    public void setPopUpView(View view) {
        if (pop != null && view != null) {
            ViewGroup ContainerView = pop.getLayout();
            if (ContainerView != null) {
                ContainerView.removeAllViews();
                ContainerView.addView(view);
                pop.setContentView(ContainerView);
            }
        }
    }

    public void setPopUpView(int viewLayout) {
        // Inflated without a parent, so the layout root's own layout attributes are not applied.
        View inflate = inflate(context, viewLayout, null);
        if (inflate != null) {
            this.setPopUpView(inflate);
        }
    }

    /**
     * New offsets apply at the next showPopWindow; an already open popup does not move.
     */
    public void setPopXoffAndYoff(int xoff, int yoff) {
        this.xoff = xoff;
        this.yoff = yoff;
    }

    @Override
    public void onClick(View v) {
        showPopWindow();
    }

    @Override
    public void onDismiss() {
        if (stateListener != null) {
            stateListener.onClose();
        }
    }

    public void setOnPopStateListener(PopStateListener listener) {
        this.stateListener = listener;
    }

    public interface PopStateListener {
        void onOpen();

        void onClose();
    }
}

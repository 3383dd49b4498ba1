/*
 * Builds and shows a SimpleDialog for the chosen DialogType, replacing any dialog already open.
 * showDialog gets a fresh dialog from getDialog, which first dismisses the previous one, then
 * fills it through operateCommon and shows it only while the Activity is not finishing. Button
 * taps go to the caller's OnClickListenerContent. The buttons do not close the dialog themselves,
 * so closing is left to the listener or to dismissDialog. mSimpleDialog and isShowing are the
 * state that isShowing() and dismissDialog read.
 */
package com.mireto.mobile.h5.presenter.setting;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.view.widgets.SimpleDialog;

/**
 * 简单的dialog封装
 */
public class DialogManager {

    private Context mContext;

    // 自定义对话框
    private SimpleDialog mSimpleDialog;
    // 对话框类型
    private DialogType mStyle;

    // 标记当前是否有对话框弹出中
    private boolean isShowing = false;
    private LayoutInflater mInflater;

    // 初始化
    public DialogManager(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }


    // 展示dialog 自定义事件 自定义对话框格式
    // DialogType.COMMON标准对话框
    public void showDialog(DialogType style, OnClickListenerContent mListener, Object... objects) {
        // Stored so getDialogStyle can report which kind of dialog was shown last.
        this.mStyle = style;
        mSimpleDialog = getDialog();
        // Set even when the finishing check below skips show.
        isShowing = true;
        mSimpleDialog.setBottomViewVisibility(false);
        mSimpleDialog.setTopViewVisibility(false);

        switch (style) {
        case COMMON:
            operateCommon(mListener, objects); // 提示对话框
            break;
        }

        // The cast needs the manager to have been built with an Activity context. For a finishing
        // Activity the dialog is built but never shown.
        if (mContext != null && (!((Activity) mContext).isFinishing())) {
            mSimpleDialog.show();
        }
    }

    /**
     * 简单的标准对话框 两个按钮 标题 - 内容 - [取消] [确定]来模式
     * 
     * @param mListener
     * @param objects
     */
    private void operateCommon(final OnClickListenerContent mListener, Object[] objects) {

        // 填充对话框的布局
        final View mView = mInflater.inflate(R.layout.zeze_common_dialog, null);

        // 初始化控件
        RelativeLayout titleContainer = (RelativeLayout) mView.findViewById(R.id.dialog_title_container);
        TextView titleText = (TextView) mView.findViewById(R.id.dialog_title);
        TextView contentText = (TextView) mView.findViewById(R.id.dialog_content);
        TextView cancelText = (TextView) mView.findViewById(R.id.dialog_cancel_text);
        TextView okText = (TextView) mView.findViewById(R.id.dialog_ok_text);
        // 监听取消和确定事件
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons pass their own view and no extra objects, so the listener tells
                // cancel from ok by the view's id.
                setListener(mListener, v, (Object[]) null);
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(mListener, v, (Object[]) null);

            }
        });

        // 根据参数数量设置标题和内容
        if (objects != null) {
            // 如果只有一个就表明只有内容
            if (objects.length == 1) {
                titleContainer.setVisibility(View.GONE);
                // Each argument must be a CharSequence, or the cast throws ClassCastException.
                // With any count other than 1 or 2, the layout keeps its own texts.
                contentText.setText((CharSequence) objects[0]);
            }// 两个则为标题和内容
            else if (objects.length == 2) {
                titleText.setText((CharSequence) objects[0]);
                contentText.setText((CharSequence) objects[1]);
            }

            // Attaches the inflated view to the dialog. This is skipped only when objects is
            // passed explicitly as null, because a varargs call with no arguments gives an empty
            // array.
            mSimpleDialog.createOrUpdate(-1, mView);
        }
    }


    // 隐藏对话框
    public void dismissDialog() {
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            mSimpleDialog.dismiss();
            isShowing = false;
        }
    }

    private void setListener(OnClickListenerContent mListener, View view,
            Object... objects) {
        if (null != mListener) {
            mListener.onClick(view, objects);
        }
    }


    // 获取当前是否有弹出对话框
    public boolean isShowing() {
        // The dialog's own state counts too, as a tap outside or a skipped show leaves none open.
        return isShowing && mSimpleDialog.isShowing();
    }

    // 弹出提示
    public void Toast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();

    }

    // 获取当前的弹框的类型
    public DialogType getDialogStyle() {
        return this.mStyle;
    }

    // 获取当前dialog
    public SimpleDialog getDialog() {
        // Closing the old dialog before dropping the reference keeps two dialogs from stacking, so
        // any call here ends the dialog currently shown.
        dismissDialog();
        mSimpleDialog = null;
        mSimpleDialog = new SimpleDialog(mContext, R.style.MyTopciDialog);
        // A tap outside closes the dialog without any click reaching the listener.
        mSimpleDialog.setCanceledOnTouchOutside(true);

        return mSimpleDialog;
    }

    public interface OnClickListenerContent {
        public void onClick(View view, Object... objects);
    }



    public interface OnDismissListener {
        public void onDismiss(Object... objects);
    }

}

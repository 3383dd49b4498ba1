/*
 * A RelativeLayout that hosts one content view and slides itself in or out with view animations,
 * reporting open and close through OnShowStateListener. startOnViewUp and startOnViewDown each
 * keep their own call counter and alternate between an opening and a closing animation. The end
 * callback sets isOpen and hides the layout on close. It then moves the real layout bounds by the
 * layout's height, because a view animation only moves the drawing. mIsStartAnim blocks new calls
 * from animation start until that move is done. initViewTopMargin or initViewBottomMargin
 * positions and hides the layout on its first layout pass.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.R;

/**
 * @ClassName: CustomMoveLayout
 * @Description: 封装移动View ,设置好View的移动，监听
 * @to：给边界赋值 默认view不可见且不占位、
 */
public class CustomMoveLayout extends RelativeLayout {
    /** 上移动，下移动的监听 **/
    private OnShowStateListener mStateLisener;

    /**
     * Counts startOnViewUp calls; odd counts open, even counts close.
     */
    private int mUpCount = 0;

    /**
     * Counts startOnViewDown calls; odd counts open, even counts close.
     */
    private int mDownCoutn = 0;

    /**
     * True from animation start until the bounds have been moved; start calls are ignored during
     * that time.
     */
    private boolean mIsStartAnim = false;

    private boolean isOpen;

    private View mCustomview;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Created on the constructing thread, so posted runnables run on that thread's Looper.
     */
    Handler handler = new Handler();

    public CustomMoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public CustomMoveLayout(Context context) {
        super(context);
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public CustomMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    
    /** Type1:通过布局id设置移动的view**/
    public void setMoveView(int layoutId){
        // Inflated without a parent, so layout_ attributes on the inflated root are not applied
        // before addView.
        mCustomview = mInflater.inflate(layoutId, null);
        addView(mCustomview);
    }
    /** Type2:直接设置移动的view**/
    public void setMoveView(View customview){
        this.mCustomview =  customview;
        addView(mCustomview);
    }

    // 开启下移的动画设置
    private void startDownMoveAnim(final boolean isUpView) {
        // isUpView true means the call came from startOnViewUp, where this downward animation
        // opens the layout; from startOnViewDown it closes the layout.
        Animation mDownTran = AnimationUtils.loadAnimation(mContext, R.anim.custom_moveview_in);

        mDownTran.setAnimationListener(new Animation.AnimationListener() {

            private int height;

            @Override
            public void onAnimationStart(Animation animation) {
                if (isUpView) {
                } else {
                }
                mIsStartAnim = true;
                // 动画开始
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束
                height = getThis().getHeight();
                if (isUpView) {
                    onOpen_();
                } else {
                    onClose_();
                    CustomMoveLayout.this.setVisibility(View.GONE);
                }

                // The move is posted to handler, so clearAnimation and layout run on the handler's
                // thread, not on this new thread; mIsStartAnim is released only after the move.
                new Thread() {
                    public void run() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                SystemClock.sleep(100);
                                getThis().clearAnimation();
                                getThis().layout(getThis().getLeft(), getThis().getTop() + height,
                                        getThis().getRight(), getThis().getBottom() + height);
                                mIsStartAnim = false;
                            }
                        });
                    }
                }.start();
            }
        });
        this.startAnimation(mDownTran);
    }

    // 开启上移动的动画
    private void startUpMoveAnim(final boolean isUpView) {
        // Mirror of startDownMoveAnim: from startOnViewUp this upward animation closes the layout,
        // from startOnViewDown it opens it, and afterwards the bounds shift up by the height.
        Animation mUpTran = AnimationUtils.loadAnimation(mContext, R.anim.custom_moveview_out);

        mUpTran.setAnimationListener(new Animation.AnimationListener() {

            private int height;

            @Override
            public void onAnimationStart(Animation animation) {
                if (isUpView) {

                } else {

                }
                mIsStartAnim = true;
                // 动画开始
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束
                height = getThis().getHeight();
                if (isUpView) {
                    onClose_();
                    CustomMoveLayout.this.setVisibility(View.GONE);
                } else {
                    onOpen_();
                }

                new Thread() {
                    public void run() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                SystemClock.sleep(100);
                                getThis().clearAnimation();
                                getThis().layout(getThis().getLeft(), getThis().getTop() - height,
                                        getThis().getRight(), getThis().getBottom() - height);
                                mIsStartAnim = false;
                            }
                        });
                    }
                }.start();
            }
        });
        this.startAnimation(mUpTran);
    }

    /**
     * @Description: 显示view并交替执行下移/上移动画
     */
    public void startOnViewUp() {
        // Calls made while an animation runs are dropped without counting, so the open/close
        // alternation stays in step.
        if (!mIsStartAnim) {
            setVisibility(VISIBLE);
            mUpCount += 1;
            if (mUpCount % 2 == 0) {
                startUpMoveAnim(true);
            } else {
                startDownMoveAnim(true);
            }
        }
    }

    /**
     * The downward counterpart of startOnViewUp: the first call runs the upward animation and
     * opens, the second runs the downward one and closes.
     */
    public void startOnViewDown() {
        if (!mIsStartAnim) {
            setVisibility(VISIBLE);
            mDownCoutn += 1;
            if (mDownCoutn % 2 == 0) {
                startDownMoveAnim(false);
            } else {
                startUpMoveAnim(false);
            }
        }
    }
    
    /**
     * @Description: 赋予viewTop初始值
     * @param viewHeight
     */
    public void initViewTopMargin(final int viewHeight){
        // Runs once on the next global layout, when the height is known; e.g. viewHeight 800 and a
        // measured height of 200 give topMargin 600. The listener removes itself so the margin is
        // not reapplied on later layouts, and the layout stays GONE until a start call shows it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) getThis().getLayoutParams();
                mParams.topMargin = viewHeight - getThis().getHeight();
                getThis().setLayoutParams(mParams);
                // 赋值完成之后移除监听
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 设置之前不显示
                CustomMoveLayout.this.setVisibility(GONE);
            }
        });
    }
    
    /**
     * @Description: 赋予viewBottom初始值
     * @param viewHeight
     */
    public void initViewBottomMargin(final int viewHeight){
     // 赋值给其体高
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) getThis().getLayoutParams();
                // Same as initViewTopMargin but sets bottomMargin; e.g. 800 - 200 gives 600.
                mParams.bottomMargin = viewHeight - getThis().getHeight();
                getThis().setLayoutParams(mParams);
                // 赋值完成之后移除监听
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 设置之前不显示
                CustomMoveLayout.this.setVisibility(GONE);
            }
        });
    }

    private CustomMoveLayout getThis() {
        return this;
    }

    /** 动画是否打开 ,是否显示**/
    public void setOnShowStateListener(OnShowStateListener stateLisener) {
        this.mStateLisener = stateLisener;
    }

    public interface OnShowStateListener {
        /**
         * @Description: 打开回调接口
         */
        void onOpen();

        /**
         * @Description: 关闭回调接口
         */
        void onClose();
    }

    /**
     * Reflects only the last completed animation and does not change while one is running.
     */
    public boolean isShowing() {
        return isOpen;
    }

    private void onOpen_() {
        isOpen = true;
        if (this.mStateLisener != null) {
            this.mStateLisener.onOpen();
        }
    }

    private void onClose_() {
        isOpen = false;
        if (this.mStateLisener != null) {
            this.mStateLisener.onClose();
        }
    }
}

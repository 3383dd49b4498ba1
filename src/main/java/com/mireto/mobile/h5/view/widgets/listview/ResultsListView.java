/*
 * A ListView with a pull-to-refresh header and a load-more footer, both built in
 * setAdapter(adapter, context), which must run before the footer, refresh and background methods
 * are used. Touch events drive a state machine (DONE, PULL, RELEASE, REFRESHING) whose header
 * padding both hides the header and shows how far it has been pulled. Releasing in RELEASE calls
 * onRefresh and holds REFRESHING until onRefreshComplete. Reaching the last row calls onUpload
 * once per distinct total row count.
 */
package com.mireto.mobile.h5.view.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @ClassName: ResultsListView
 * @Description: 下拉刷新(列表在顶部时向下拖过头部高度再松开)，滑到最后一行时加载更多
 */
public class ResultsListView extends ListView implements AbsListView.OnScrollListener {

    private static final int DONE = 0;
    private static final int PULL = 1;// 下拉刷新
    private static final int RELEASE = 2;// 松开刷新
    private static final int REFRESHING = 3;// 正在刷新
    /** 手指移动距离与头部移动距离之比 **/
    private static final int RATIO = 2;

    private LinearLayout mHeadView;
    private ProgressBar mHeadProgress;
    private TextView mHeadTips;
    private LinearLayout mFootView;
    private ProgressBar mFootProgress;
    private TextView mFootTips;
    private int mHeadHeight;

    private int mState = DONE;
    private boolean isRecord;// 是否记录了下拉起点
    private int mStartY;
    /** 上次加载更多时的总条数，同样条数不再重复加载 **/
    private int mUploadCount;

    private OnRefreshListener mListener;

    public ResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * @Description: 加上头部和底部后设置adapter
     */
    public void setAdapter(ListAdapter adapter, Context context) {
        // This is computed first because createBar sizes the spinners from it. At density 2 it is
        // 100 px, and each spinner is 50 px square.
        mHeadHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        mHeadView = new LinearLayout(context);
        mHeadView.addView(createBar(context, mHeadProgress = new ProgressBar(context),
                mHeadTips = new TextView(context)), LayoutParams.MATCH_PARENT, mHeadHeight);
        mFootView = createBar(context, mFootProgress = new ProgressBar(context),
                mFootTips = new TextView(context));
        mFootView.setMinimumHeight(mHeadHeight);
        changeState(DONE);
        // Header and footer are added before the adapter is set, so the ListView wraps the adapter
        // with them. From here on, getHeaderViewsCount and getFooterViewsCount each return one.
        setFooterView(0);
        addHeaderView(mHeadView);
        addFooterView(mFootView);
        setAdapter(adapter);
    }

    private LinearLayout createBar(Context context, ProgressBar progress, TextView tips) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.addView(progress, mHeadHeight / 2, mHeadHeight / 2);
        bar.addView(tips);
        return bar;
    }

    private void changeState(int state) {
        mState = state;
        mHeadProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        mHeadTips.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
        if (state == DONE) {
            // A negative top padding of the full bar height pushes the header out of sight.
            // REFRESHING pins the header fully shown, while PULL and RELEASE leave the padding to
            // the touch code.
            mHeadView.setPadding(0, -mHeadHeight, 0, 0);
        } else if (state == REFRESHING) {
            mHeadView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Nothing is tracked before setAdapter has created the header, or while a refresh runs, so
        // the header stays pinned until onRefreshComplete.
        if (mHeadView != null && mState != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRecord = getFirstVisiblePosition() == 0;
                    mStartY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began below the top starts counting from the moment the header
                    // row becomes the first visible position.
                    if (!isRecord && getFirstVisiblePosition() == 0) {
                        isRecord = true;
                        mStartY = (int) ev.getY();
                    }
                    // The header moves half as far as the finger. With a 100 px bar, a 240 px drag
                    // gives dy 120, top padding 20 and RELEASE. A 100 px drag gives dy 50, padding
                    // -50 and PULL. Dragging back until dy ≤ 0 returns to DONE and hides the
                    // header.
                    int dy = ((int) ev.getY() - mStartY) / RATIO;
                    if (isRecord && dy > 0) {
                        mHeadView.setPadding(0, dy - mHeadHeight, 0, 0);
                        changeState(dy >= mHeadHeight ? RELEASE : PULL);
                    } else if (mState != DONE) {
                        changeState(DONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isRecord = false;
                    if (mState == RELEASE) {
                        changeState(REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else if (mState == PULL) {
                        changeState(DONE);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 有数据且最后一行可见时加载更多
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != mUploadCount) {
            mUploadCount = totalItemCount;
            if (mListener != null) {
                mListener.onUpload();
            }
        }
    }

    /**
     * @Description: 底部状态 0:正在加载 1:没有更多
     */
    public void setFooterView(int state) {
        mFootProgress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        mFootTips.setText(state == 0 ? "正在加载..." : "没有更多了");
    }

    public void onRefreshComplete() {
        changeState(DONE);
    }

    /**
     * @Description: 重置下拉和加载更多的状态
     */
    public void daoClear() {
        isRecord = false;
        mUploadCount = 0;
        setFooterView(0);
    }

    public void setLoadingBg(int resId) {
        mHeadView.setBackgroundResource(resId);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    public interface OnRefreshListener {
        void onUpload();

        void onRefresh();
    }
}

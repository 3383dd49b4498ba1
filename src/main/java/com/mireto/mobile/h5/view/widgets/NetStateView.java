/*
 * A state overlay that switches between loading, progress loading, network error, ad loading and
 * content. It inflates its state containers into itself. Each show method makes one container
 * visible and hides the caller's content views, while showContent hides the overlay and shows
 * those views again. Clicks on the error view and on the ad back and reload areas go to listeners
 * that may be set at any time, because each click checks for null. Progress can be pushed to the
 * round bar and the ad text while the matching state is shown.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.listener.IAdLoadingListener;
import com.mireto.mobile.h5.utils.DeviceUtil;

public class NetStateView extends RelativeLayout {
    /**
     * Each value maps to one show method in show; ADLOADING uses the container holding the ad
     * image, the progress text and the back and reload areas.
     */
    public enum NetState {
        LOADING,
        PROGRESSLOADING,
        NETERROR,
        CONTENT,
        ADLOADING
    }

    private Context mContext;

    private LayoutInflater mInflater;

    private View mView;

    private View mNetError;

    private View mLoadingContainer;

    private RelativeLayout mProgressLoadingContainer;

    private IRefreshListener mListener;
    
    private IAdLoadingListener mAdloadinglistener;
    /**
     * Views supplied through setContentView, toggled opposite to the overlay; null until then.
     */
    private View[] mContentViews;

    private RelativeLayout mAdLoadingContainer;

    private ImageView mAdImg;

    private TextView mAdProgress;

    private RoundProgressBar mRoundbar;

    private RelativeLayout mBack;

    private RelativeLayout mReload;

    public NetStateView(Context context, AttributeSet def) {
        super(context, def);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public NetStateView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * The array is kept as given and only touched on the next state change, so this call alone
     * does not change their visibility.
     */
    public void setContentView(View... contentViews) {
        this.mContentViews = contentViews;
    }

    private void showContentViews() {
        // Null during construction, because initView calls showContent before any content views
        // can be set.
        if (mContentViews != null) {
            for (View view : mContentViews) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideContentViews() {
        if (mContentViews != null) {
            for (View view : mContentViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        // With this view as root and attachment on, inflate returns this view itself, so mView
        // visibility hides or shows the whole overlay.
        mView = mInflater.inflate(R.layout.net_state, this);
        mLoadingContainer = mView.findViewById(R.id.loading_container);
        mNetError = mView.findViewById(R.id.net_error_container);
        mProgressLoadingContainer = (RelativeLayout) mView
                .findViewById(R.id.round_progress_loading_container);
        mRoundbar = (RoundProgressBar) mView.findViewById(R.id.progress_loading);
        // ad的处理
        mAdLoadingContainer = (RelativeLayout) mView.findViewById(R.id.contains_ad_loading);
        mAdImg = (ImageView) mView.findViewById(R.id.ad_img);
        mAdProgress = (TextView) mView.findViewById(R.id.ad_tv_progress);
        mBack = (RelativeLayout) mView.findViewById(R.id.ad_back_container);
        mReload = (RelativeLayout) mView.findViewById(R.id.ad_refresh_container);

        // The overlay starts hidden until a show call picks a state.
        showContent();
        setListener();// 设置监听
    }

    /**
     * @Description: ad一些监听
     */
    private void setListener() {
        // 重新加载
        mNetError.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefrsh(v);
                }
            }
        });
        // 返回
        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mAdloadinglistener != null){
                    mAdloadinglistener.onBack();
                }
            }
        });
        // 重新加载
        mReload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mAdloadinglistener != null){
                    mAdloadinglistener.onReload();
                }
            }
        });
    }
    
    /**
     * @Description: 改变广告顶端高度
     * @param top
     */
    public void changeAdImgMarginTop(int top){
        if (mAdImg != null) {
            LayoutParams params = (LayoutParams) mAdImg.getLayoutParams();
            // top is in dp and is converted to pixels; the cast assumes mAdImg sits in a
            // RelativeLayout.
            params.topMargin =  DeviceUtil.dip2px(getContext(), top);
            mAdImg.setLayoutParams(params);
        }
    }
    
    /**
     * @Description: 显示加载的广告
     * @param adUrl
     */
    public void showAd(String adUrl) {
        MImageLoader.getInstance(mContext).displayImage(adUrl, mAdImg, null);
    }

    public void show(NetState netState) {
        // Every state except CONTENT follows the same pattern: show mView, make one container
        // visible, hide the other three and hide the content views.
        switch (netState) {
            case LOADING:
                showLoading();
                break;
            case NETERROR:
                showNetError();
                break;
            case CONTENT:
                showContent();
                break;
            case PROGRESSLOADING:
                showProgressLoading();
                break;
            case ADLOADING:
                showAdProgressLoading();
            default:
                break;
        }
    }

    public void setOnRefreshListener(IRefreshListener listener) {
        this.mListener = listener;
    }
    
    /**
     * @Description: 设置广告加载页的返回、重新加载监听
     * @param adloadinglistener
     */
    public void setOnAdListener(IAdLoadingListener adloadinglistener){
        this.mAdloadinglistener = adloadinglistener;
    }

    public void showContent() {
        // Only mView is hidden; the inner containers keep their last visibility until the next
        // show call resets them.
        mView.setVisibility(View.GONE);
        showContentViews();
    }

    public void showNetError() {
        mView.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mNetError.setVisibility(View.VISIBLE);
        mProgressLoadingContainer.setVisibility(View.GONE);
        mAdLoadingContainer.setVisibility(View.GONE);
        
        hideContentViews();
    }

    public void showLoading() {
        mView.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mProgressLoadingContainer.setVisibility(View.GONE);
        mAdLoadingContainer.setVisibility(View.GONE);
        
        hideContentViews();
    }

    public void showProgressLoading() {
        mView.setVisibility(View.VISIBLE);
        mProgressLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mNetError.setVisibility(View.GONE);
        mAdLoadingContainer.setVisibility(View.GONE);
        
        hideContentViews();
    }

    public void showAdProgressLoading() {
        mView.setVisibility(View.VISIBLE);
        mAdLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mNetError.setVisibility(View.GONE);
        mProgressLoadingContainer.setVisibility(View.GONE);
        
        hideContentViews();
    }
    
    /**
     * @Description: ad设置进度
     * @param progress
     */
    public void setAdProgress(String progress){
        // Null or empty text is ignored, so the previous progress text stays shown.
        if (!TextUtils.isEmpty(progress)) {
            mAdProgress.setText(progress);    
        }
    }

    /**
     * @Description: 设置圆形进度条进度
     * @param max
     * @param progress
     */
    public void setProgress(int max, int progress) {
        // Both overloads only update mRoundbar and do not switch the state, so showProgressLoading
        // must be called for the bar to be visible.
        mRoundbar.setProgress(max, progress);
    }
    
    /**
     * @Description: 给圆形进度条设置百分比
     * @param percent
     */
    public void setProgress(int percent){
        // Percentage form of the call above, passed straight to mRoundbar.
        mRoundbar.setProgress(percent);
    }

    /**
     * Receives the tapped error view when the user asks to retry.
     */
    public interface IRefreshListener {
        void onRefrsh(View view);
    }
}

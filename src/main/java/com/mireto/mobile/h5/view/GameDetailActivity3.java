/*
 * Hosts an H5 game in a web view with a bottom toolbar for back, replay, collect, share, play
 * method and collapse. initData reads the Game and a cache flag from the intent, requests the
 * game's orientation, and sets the collect labels from the local store; it uses views bound in
 * initView, so initView must run first. loadData has DetailPresenter2 load the game URL into
 * MWebView, and the web view callbacks move NetStateView between loading, error and content,
 * showing the toolbar when a page finishes. Two panels, play method and the portrait collect/share
 * panel, share one sub-bottom container and a gray mask, so every handler that opens one closes
 * the other first.
 */
package com.mireto.mobile.h5.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.corelibrary.log.LogManager;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.presenter.detail.DetailPresenter;
import com.mireto.mobile.h5.presenter.detail.DetailPresenter2;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.widgets.CustomImg;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.webview.MWebView;
import com.mireto.mobile.h5.view.widgets.webview.inter.IWebVewListener;
import com.mireto.mobile.h5.view.widgets.windowview.ViewClickListener;
import com.umeng.analytics.MobclickAgent;

public class GameDetailActivity3 extends BaseActivity implements View.OnClickListener {
    /**
     * Parent the web view is detached from in onDestroy before it is destroyed.
     */
    private RelativeLayout mContainer;

    private DetailPresenter2 mPresenter;

    /**
     * Game taken from the intent: its aid keys every collect lookup, its URL is loaded, and its
     * orientation value sets the screen.
     */
    private Game mGame;
    /**
     * Cache flag used only for the first load; replay always passes true instead.
     */
    private boolean isCache;
    private MWebView mWebview;
    private CustomImg mMoveImg;
    /**
     * True after operateUp collapses the toolbar; it keeps onWebFinish from showing the toolbar
     * until the floating button is clicked.
     */
    private boolean isShouqi;
    private RelativeLayout mGrayBg;
    /**
     * True for every requested orientation except SCREEN_ORIENTATION_LANDSCAPE, so portrait and
     * any other value count as vertical.
     */
    private boolean isV;

    private RelativeLayout mBackContainer;
    private ImageView mBackImg;
    private TextView mBackTv;

    private RelativeLayout mReplayContainer;
    private ImageView mReplayImg;
    private TextView mReplayTv;

    private RelativeLayout mB_CollectContainer;
    private ImageView mB_CollectImg;
    private TextView mB_CollectTv;

    private RelativeLayout mB_ShareContainer;
    private ImageView mB_ShareImg;
    private TextView mB_ShareTv;

    private RelativeLayout mPlayMethodContainer;
    private ImageView mPlayMethodImg;
    private TextView mPlayMethodTv;

    private LinearLayout mBottomContainer;
    private RelativeLayout mCloseContainer;
    private ImageView mColoseImg;
    private TextView mColoseTv;

    /**
     * Shared by both panels; which child is visible inside it decides whether it shows the
     * play-method intro or the collect/share entries.
     */
    private RelativeLayout mSubBottomContainer;

    private LinearLayout mSub_Collect_share_Container;
    /** 收藏 */
    private RelativeLayout mSub_Collect_Container;
    private ImageView mSub_Collect_Img;
    private TextView mSub_Collect_TV;

    private RelativeLayout mSub_Share_Container;
    private ImageView mSub_Share_Img;
    private TextView mSub_Share_TV;

    private RelativeLayout mSub_Expend_Container;
    private TextView mSub_Expend_Tv;

    /**
     * Panel flags flipped only at the end of operateCollect and operatePlayMethod; the back key,
     * the mask and the collapse button read them to close whatever is open.
     */
    private boolean isSubCollectOpen = false;
    private boolean isPlayMethodOpen = false;
    private NetStateView mNetState;

    /**
     * Set by a web error or by onHasNet(false); while true, onWebFinish leaves both the toolbar
     * and the error view alone. Cleared by onResume and replay.
     */
    protected boolean isNetError;

    /** 是否用户手动刷新 **/
    protected boolean mReload;
    /**
     * Reset to false at each page start; when true, onWebFinish neither shows the toolbar nor
     * switches to content.
     */
    protected boolean mRefresh;

    /**
     * Toolbar visibility saved by operateUp and set to VISIBLE on each page finish.
     */
    private int mBottomVisible;

    @Override
    public void initView() {
        mContainer = (RelativeLayout) findViewById(R.id.container);
        mWebview = (MWebView) findViewById(R.id.gamedetail_webview);
        mMoveImg = (CustomImg) findViewById(R.id.customimg);
        mGrayBg = (RelativeLayout) findViewById(R.id.gray_bg);
        mNetState = (NetStateView) findViewById(R.id.gamedetail_net_state);
        mBottomContainer = (LinearLayout) findViewById(R.id.gamedetail_bottom_container);

        mBackContainer = (RelativeLayout) findViewById(R.id.detail_back_container);
        mBackImg = (ImageView) findViewById(R.id.detail_back_img);
        mBackTv = (TextView) findViewById(R.id.detail_back_tv);

        mReplayContainer = (RelativeLayout) findViewById(R.id.detail_replay_container);
        mReplayImg = (ImageView) findViewById(R.id.detail_replay_img);
        mReplayTv = (TextView) findViewById(R.id.detail_replay_tv);

        mB_CollectContainer = (RelativeLayout) findViewById(R.id.detail_b_collect_container);
        mB_CollectImg = (ImageView) findViewById(R.id.detail_b_collect_back_img);
        mB_CollectTv = (TextView) findViewById(R.id.detail_b_collect_tv);

        mB_ShareContainer = (RelativeLayout) findViewById(R.id.detail_b_share_container);
        mB_ShareImg = (ImageView) findViewById(R.id.detail_b_share_img);
        mB_ShareTv = (TextView) findViewById(R.id.detail_b_share_tv);

        mPlayMethodContainer = (RelativeLayout) findViewById(R.id.detail_playmethod_container);
        mPlayMethodImg = (ImageView) findViewById(R.id.detail_playmethod_img);
        mPlayMethodTv = (TextView) findViewById(R.id.detail_playmethod_tv);

        mCloseContainer = (RelativeLayout) findViewById(R.id.detail_close_container);
        mColoseImg = (ImageView) findViewById(R.id.detail_close_img);
        mColoseTv = (TextView) findViewById(R.id.detail_close_tv);

        mSubBottomContainer = (RelativeLayout) findViewById(R.id.sub_botoom_container);

        mSub_Collect_share_Container = (LinearLayout) findViewById(R.id.detail_v_collect_share_container);
        mSub_Collect_Container = (RelativeLayout) findViewById(R.id.detail_v_collect_container);
        mSub_Collect_Img = (ImageView) findViewById(R.id.detail_v_collect_img);
        mSub_Collect_TV = (TextView) findViewById(R.id.detail_v_collect_tv);

        mSub_Share_Container = (RelativeLayout) findViewById(R.id.detail_v_share_container);
        mSub_Share_Img = (ImageView) findViewById(R.id.detail_v_share_img);
        mSub_Share_TV = (TextView) findViewById(R.id.detail_v_share_tv);

        mSub_Expend_Container = (RelativeLayout) findViewById(R.id.detail_expend_view_container);
        mSub_Expend_Tv = (TextView) findViewById(R.id.detail_direction_text);
    }

    @Override
    public void initData() {
        Bundle mBundle = getIntent().getExtras();
        // The game object is stored in the extras and cast back to Game; the cache flag defaults
        // to false when absent.
        mGame = (Game) mBundle.get("detail_game_key");
        isCache = mBundle.getBoolean("detail_cache_key");
        mPresenter = new DetailPresenter2(this);
        // Must come before the branch below, because it is what computes isV.
        setScrrenOriention();
        if (isV) {
            operateVScreenView();
        } else {
            operateHScreenView();
        }

        // queryById reports whether this game's aid is already stored as collected, and checkGame
        // picks the labels from that.
        checkGame(PersonDBManger.getInstance(this).queryById(mGame.getAid()));
        // The play-method panel shows the game's intro text.
        mSub_Expend_Tv.setText(mGame.getGame_intro());
        mNetState.setContentView(mWebview);
    }

    /**
     * When saved in portrait, the bottom collect button stays enabled because there it opens the
     * collect/share panel, so the panel's own collect entry is disabled instead; in landscape the
     * bottom button saves directly, so it is the one disabled. When not saved, both labels reset
     * and the button is enabled.
     */
    private void checkGame(boolean isSave) {
        if (isSave) {
            if (isV) {
                mB_CollectContainer.setEnabled(true);
                mSub_Collect_Container.setEnabled(false);
                mSub_Collect_TV.setText(getResources().getString(R.string.has_collect));
                mSub_Collect_Img.setImageResource(R.drawable.play_shoucang_yi);

                mB_CollectTv.setText(getResources().getString(R.string.has_collect));
                mB_CollectImg.setImageResource(R.drawable.play_shoucang_yi);
            } else {
                mB_CollectContainer.setEnabled(false);
                mB_CollectTv.setText(getResources().getString(R.string.has_collect));
                mB_CollectImg.setImageResource(R.drawable.play_shoucang_yi);
            }
        } else {
            mB_CollectTv.setText(getResources().getString(R.string.detail_collect));
            mSub_Collect_TV.setText(getResources().getString(R.string.add_collect));
            mB_CollectContainer.setEnabled(true);
        }
    }

    /**
     * Landscape shows the bottom share button; portrait hides it because sharing is then reached
     * through the collect/share panel.
     */
    private void operateHScreenView() {
        mB_ShareContainer.setVisibility(View.VISIBLE);
    }

    private void operateVScreenView() {
        mB_ShareContainer.setVisibility(View.GONE);
    }

    private void setScrrenOriention() {
        // The value goes straight to setRequestedOrientation, so it must be an ActivityInfo
        // orientation constant.
        int orientation = mGame.getGame_orientation();
        setRequestedOrientation(orientation);
        // Screen size is read after the orientation request and handed to the floating button.
        int[] mWidthAndHeight = DeviceUtil.getScreenWidthAndHeight(this);
        mMoveImg.setWidthAndHeight(mWidthAndHeight[0], mWidthAndHeight[1]);
        // Example: SCREEN_ORIENTATION_LANDSCAPE (0) gives isV false; SCREEN_ORIENTATION_PORTRAIT
        // (1) gives true.
        isV = (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? true : false;
    }

    @Override
    public void setListener() {
        // 后退
        mBackContainer.setOnClickListener(this);
        // 重播
        mReplayContainer.setOnClickListener(this);
        // 收藏
        mB_CollectContainer.setOnClickListener(this);
        // 分享
        mB_ShareContainer.setOnClickListener(this);
        // 玩法
        mPlayMethodContainer.setOnClickListener(this);
        // 收起
        mCloseContainer.setOnClickListener(this);
        // 竖屏状态的收藏
        mSub_Collect_Container.setOnClickListener(this);
        // 竖屏状态的分享
        mSub_Share_Container.setOnClickListener(this);
        // 点击遮罩
        mGrayBg.setOnClickListener(this);

        // 向上按钮点击
        mMoveImg.setOnViewClickListener(new ViewClickListener() {

            // onUp and onDown swap the floating button between its normal and pressed drawables.
            @Override
            public void onUp() {
                mMoveImg.setBackgroundResource(R.drawable.spread);
            }

            @Override
            public void onDown() {
                mMoveImg.setBackgroundResource(R.drawable.spread_press);
            }

            @Override
            public void OnClick(View v) {
                // Clearing isShouqi lets later page finishes show the toolbar again; then the
                // toolbar is restored at once.
                isShouqi = false;
                operateBottomView(mBottomVisible);
            }
        });

        mWebview.setOnWebViewListener(new IWebVewListener() {

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onWebStart() {
                if (!mReload) {
                }
                // A new page start clears mRefresh so the matching onWebFinish can show content.
                mRefresh = false;
                LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity.class, "onWebStart");
            }

            @Override
            public void onWebReceiveError(int errorCode) {
                // The error code is ignored: any error shows the error view and sets isNetError so
                // the following onWebFinish does not replace it with content.
                mNetState.show(NetStateView.NetState.NETERROR);
                isNetError = true;
                LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity.class, "onWebReceiveError");
            }

            @Override
            public void onWebFinish() {
                // Example: after a collapse (isShouqi true) a finished page shows content but
                // keeps the toolbar hidden; after an error neither changes.
                mBottomVisible = View.VISIBLE;
                if (!isShouqi && !isNetError && !mRefresh) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                }
                if (!isNetError && !mRefresh) {
                    mNetState.show(NetStateView.NetState.CONTENT);
                }
                LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity.class, "onWebFinish");
            }
        });

        mNetState.setOnRefreshListener(new NetStateView.IRefreshListener() {

            @Override
            public void onRefrsh(View v) {
                // A result of -1 is treated as no network and only shows a toast; any other value
                // reloads through replay.
                if (DeviceUtil.isNetwotEnable(GameDetailActivity3.this) == -1) {
                    Toast.makeText(GameDetailActivity3.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    replay();
                }
            }
        });

        mWebview.setOnJsShareListener(new MWebView.IJsShareListener() {

            @Override
            public void onShareContent(String title) {
                // The page supplies the share title through JavaScript, and the presenter shares
                // the score with it.
                mPresenter.shareScore(GameDetailActivity3.this, mGame, title);
            }
        });
    }

    /**
     * Static pass-throughs to DetailPresenter2's observer registry; the observer type is the one
     * declared in DetailPresenter.
     */
    public static void registSaveObserver(DetailPresenter.ISaveObserver mObserver) {
        DetailPresenter2.registSaveObserver(mObserver);
    }

    public static void unRegistSaveObserver(DetailPresenter.ISaveObserver mObserver) {
        DetailPresenter2.unRegistSaveObserver(mObserver);
    }

    @Override
    protected void onHasNet(boolean hasNet) {
        super.onHasNet(hasNet);
        // Mirrors the base class connectivity callback into isNetError, so losing the network
        // blocks content display on the next page finish.
        isNetError = !hasNet;
    }

    protected void operateBottomView(int visibility) {
        // Undoes operateUp: hides the floating button and brings the toolbar back.
        mMoveImg.close();
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        // LOADING is shown first; later state changes come only from the web view callbacks, so if
        // loadData throws, the exception is printed and the loading view stays.
        mNetState.show(NetStateView.NetState.LOADING);
        try {
            mPresenter.loadData(mWebview, mGame.getGame_url(), isCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears a stale error so the next onWebFinish can show content; onHasNet may
        // set it again.
        isNetError = false;
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page only when neither panel is open; otherwise it closes the open panel
        // or panels and returns false.
        boolean isConsumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPlayMethodOpen && !isSubCollectOpen) {
                finish();
                isConsumed = true;
            } else {
                if (isPlayMethodOpen) {
                    operatePlayMethod();
                }
                if (isSubCollectOpen) {
                    operateCollect();
                }
                isConsumed = false;
            }
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The game is recorded as played on every pause, not only when the page closes.
        mPresenter.saveRecordGame(mGame);
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its parent and cleared before destroy, then nulled so the
        // guard stops a second teardown.
        super.onDestroy();
        if (mWebview != null) {
            mContainer.removeView(mWebview);
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gamedetail3;
    }

    @Override
    public void onClick(View v) {
        // Each toolbar action first closes the panel that would conflict with it; replay and
        // collapse close both.
        switch (v.getId()) {
        // 返回
        case R.id.detail_back_container:
            finish();
            break;
        // 点击遮罩
        case R.id.gray_bg:
            // Tapping the mask closes whichever panel is open, and closing a panel also hides the
            // mask.
            operateGray_Bg();
            break;
        // 重播
        case R.id.detail_replay_container:
            if (isPlayMethodOpen) {
                operatePlayMethod();
            }
            if (isSubCollectOpen) {
                operateCollect();
            }
            replay();
            break;
        // 收藏
        case R.id.detail_b_collect_container:
            if (isPlayMethodOpen) {
                operatePlayMethod();
            }
            operateCollect();
            break;
        // 分享
        case R.id.detail_b_share_container:
            if (isPlayMethodOpen) {
                operatePlayMethod();
            }
            mPresenter.shareGame(this, mWebview, mGame);
            break;

        // 游戏方法
        case R.id.detail_playmethod_container:
            if (isSubCollectOpen) {
                operateCollect();
            }
            operatePlayMethod();
            break;
        // 收起
        case R.id.detail_close_container:
            if (isPlayMethodOpen) {
                operatePlayMethod();
            }
            if (isSubCollectOpen) {
                operateCollect();
            }
            operateUp();
            break;

        // 竖屏状态的收藏
        case R.id.detail_v_collect_container:
            operateSubCollect();
            break;
        // 竖屏状态的分享
        case R.id.detail_v_share_container:
            operateSubShare();
            break;
        }
    }

    /**
     * The collect panel is closed through operateCollect, which toggles, so it is called only
     * while isSubCollectOpen is true.
     */
    private void operateGray_Bg() {
        if (isPlayMethodOpen) {
            operatePlayMethod();
        }
        if (isSubCollectOpen) {
            operateCollect();
        }
    }

    private void operateSubShare() {
        mPresenter.shareGame(this, mWebview, mGame);
    }

    private void operateSubCollect() {
        // Saves only when the game is not yet stored, so repeated taps cannot save it twice; the
        // entry is then disabled.
        if (!PersonDBManger.getInstance(this).queryById(mGame.getAid())) {
            mPresenter.saveGame(mGame);
            mSub_Collect_TV.setText(getResources().getString(R.string.has_collect));
            mSub_Collect_Img.setImageResource(R.drawable.play_shoucang_yi);
            mSub_Collect_Container.setEnabled(false);
        }
    }

    private void operateUp() {
        try {
            // The current visibility is saved and isShouqi set before hiding, so a later page
            // finish will not reopen the toolbar.
            mBottomVisible = mBottomContainer.getVisibility();
            isShouqi = true;
            mMoveImg.show();
            mBottomContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the play-method panel: opening shows the intro child of the shared container, hides
     * the collect/share child, turns the button into a collapse indicator and shows the mask;
     * closing hides the container and mask and restores the button.
     */
    private void operatePlayMethod() {
        if (isPlayMethodOpen) {
            mSubBottomContainer.setVisibility(View.GONE);
            mPlayMethodContainer.setBackgroundResource(R.drawable.detail_bottom_btn_selector);
            mPlayMethodImg.setImageResource(R.drawable.play_wanfa);
            mPlayMethodTv.setText(getResources().getString(R.string.play_method));

            mGrayBg.setVisibility(View.GONE);
        } else {
            mSubBottomContainer.setVisibility(View.VISIBLE);
            mSub_Collect_share_Container.setVisibility(View.GONE);
            mSub_Expend_Container.setVisibility(View.VISIBLE);
            mPlayMethodContainer.setBackgroundResource(R.drawable.play_bottom_press);
            mPlayMethodImg.setImageResource(R.drawable.play_shouqi);
            mPlayMethodTv.setText(getResources().getString(R.string.recommend_arrow_up));

            mGrayBg.setVisibility(View.VISIBLE);
        }
        // The flag flips only after the views change, since the branch above reads its old value.
        isPlayMethodOpen = isPlayMethodOpen ? false : true;
    }

    /**
     * In portrait this toggles the collect/share panel, and opening it also saves the game if it
     * is not stored yet; closing rereads the store to relabel the bottom button. In landscape it
     * saves at once, disables the button and leaves isSubCollectOpen untouched, so back and the
     * mask ignore it.
     */
    private void operateCollect() {
        if (isV) {// 竖屏收藏时判断
            if (isSubCollectOpen) {
                mSubBottomContainer.setVisibility(View.GONE);
                mB_CollectContainer.setBackgroundResource(R.drawable.detail_bottom_btn_selector);
                if (PersonDBManger.getInstance(this).queryById(mGame.getAid())) {// 该游戏已经收藏
                    mB_CollectTv.setText(getResources().getString(R.string.has_collect));
                    mB_CollectImg.setImageResource(R.drawable.play_shoucang_yi);
                } else {// 该游戏 没有收藏
                    mB_CollectImg.setImageResource(R.drawable.play_shoucang);
                    mB_CollectTv.setText(getResources().getString(R.string.detail_collect));
                }
                mGrayBg.setVisibility(View.GONE);
            } else {
                mSubBottomContainer.setVisibility(View.VISIBLE);
                mSub_Collect_share_Container.setVisibility(View.VISIBLE);
                mSub_Expend_Container.setVisibility(View.GONE);
                mB_CollectContainer.setBackgroundResource(R.drawable.play_bottom_press);
                mB_CollectImg.setImageResource(R.drawable.play_shouqi);
                mB_CollectTv.setText(getResources().getString(R.string.recommend_arrow_up));

                if (!PersonDBManger.getInstance(this).queryById(mGame.getAid())) {
                    mPresenter.saveGame(mGame);
                    mSub_Collect_Container.setEnabled(false);
                    mSub_Collect_Img.setImageResource(R.drawable.play_shoucang_yi);
                    mSub_Collect_TV.setText(R.string.has_collect);
                }
                mGrayBg.setVisibility(View.VISIBLE);
            }
            isSubCollectOpen = isSubCollectOpen ? false : true;
        } else {// 横屏直接收藏游戏
            mPresenter.saveGame(mGame);
            mB_CollectTv.setText(getResources().getString(R.string.has_collect));
            mB_CollectImg.setImageResource(R.drawable.play_shoucang_yi);
            mB_CollectContainer.setEnabled(false);
        }
    }

    private void replay() {
        // Clears the error flag so the reload's onWebFinish can show content, and always loads
        // with the cache flag true whatever isCache held.
        isNetError = false;
        mReload = true;
        mPresenter.loadData(mWebview, mGame.getGame_url(), true);
    }
}

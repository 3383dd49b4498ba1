/*
 * Hosts one game's web page in an MWebView and drives the screen around it: a top title bar, a
 * bottom toolbar, a play-method popup, a full-screen floating image and a NetStateView overlay for
 * loading, error and content states. initData reads the Game and a cache flag from the intent
 * extras and creates a DetailPresenter, which then handles loading, folding and unfolding the
 * bars, saving, sharing and going back. Web view callbacks and click handlers share boolean flags
 * that decide whether the toolbar folds on page start, unfolds on page finish and whether the
 * content state is shown. initData and setListener use views looked up in initView, so initView
 * must run first.
 */
package com.mireto.mobile.h5.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.corelibrary.log.LogManager;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.listener.IAdLoadingListener;
import com.mireto.mobile.h5.presenter.detail.DetailPresenter;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.widgets.CustomImg;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.pop.AlertPopCustomImg;
import com.mireto.mobile.h5.view.widgets.webview.MWebView;
import com.mireto.mobile.h5.view.widgets.webview.inter.IWebVewListener;
import com.mireto.mobile.h5.view.widgets.windowview.ViewClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏详情页面
 *
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener {

	private MWebView mWebview;
	private Game mGame;
	private AlertPopCustomImg mPopView;
	private Button mPlayMethod;
	private TextView mPopContent;
	private RelativeLayout mPopBottom;
	/**
	 * Starts true and is cleared only by replay; while true, load progress is written into the
	 * overlay.
	 */
	private boolean isLoadingAd = true;
	private CustomImg mImgWin2;
	private RelativeLayout mContainer;
	private boolean isCache;
	private RelativeLayout mTopContainer;
	private LinearLayout mBottomContainer;
	/**
	 * Set when the user folds the bars with the up button and cleared when the floating image is
	 * clicked; while set, onWebFinish does not unfold the toolbar.
	 */
	private boolean isShouqi=false;
	/**
	 * Bottom toolbar visibility saved just before folding, handed back to the presenter when the
	 * floating image restores the bars.
	 */
	private int mBottomVisible;
	private DetailPresenter mPresenter;
	/**
	 * Set by a web error or lost network, cleared on resume and replay; while set, a finished page
	 * neither unfolds the toolbar nor shows the content state.
	 */
	private boolean isNetError = false;
	private RelativeLayout mSaveContainer;
	private ImageView mSaveImg;
	private TextView mTVSave;
	private View mSj;
	private NetStateView mNetState;
	/**
	 * Set by replay and not cleared here, so after a replay onWebStart stops folding the bottom
	 * toolbar.
	 */
	private boolean mReload;
	private View mGrayBg;
	/**
	 * Set when the overlay asks for a reload and cleared by the next onWebStart; while set,
	 * onWebFinish leaves the toolbar and overlay as they are.
	 */
	private boolean mRefresh;

	@Override
	public void initView() {
		mWebview = (MWebView) findViewById(R.id.gamedetail_webview);
		mContainer = (RelativeLayout) findViewById(R.id.container);
		mPopView = (AlertPopCustomImg) findViewById(R.id.detail_paly_method);
		mTopContainer = (RelativeLayout) findViewById(R.id.detail_top_title_container);
		mBottomContainer = (LinearLayout) findViewById(R.id.detail_bottom_container);
		mPlayMethod = (Button) findViewById(R.id.detail_btn_play);
		mSaveImg = (ImageView) findViewById(R.id.detail_save_img);
		mSaveContainer = (RelativeLayout) findViewById(R.id.save_container);
		mTVSave = (TextView) findViewById(R.id.detail_btn_save);
		mSj = findViewById(R.id.detail_sj_icon);
		mNetState = (NetStateView)findViewById(R.id.gamedetail_net_state);
		mGrayBg=findViewById(R.id.gray_bg);
		initPopView();
		mImgWin2 = (CustomImg) findViewById(R.id.customimg);
	}

	/**
	 * Needs mPopView already found, since the inflated layout is attached to it as its popup
	 * content.
	 */
	private void initPopView() {
		View popview_layout = View.inflate(this, R.layout.detail_pop_layout,
				null);
		mPopContent = (TextView) popview_layout
				.findViewById(R.id.detail_direction_text);
		mPopBottom = (RelativeLayout) popview_layout
				.findViewById(R.id.detail_direction_spread);
		mPopView.setPopUpView(popview_layout);
		mPopView.setPopAnimStyle(R.style.AnimationPreview);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// The game extra is required: nearly every later step dereferences mGame.
		mGame = (Game) bundle.get("detail_game_key");
		// getBoolean yields false when the key is absent.
		isCache = bundle.getBoolean("detail_cache_key");
		mPresenter = new DetailPresenter(this);
		// Runs before any click can reach saveGame, giving the presenter the same three save views
		// it later updates.
		mPresenter.checkGame(mGame, mSaveContainer, mTVSave, mSaveImg);
		mPopContent.setText(mGame.getGame_intro());
		// Lets the overlay switch between its own states and the web view.
		mNetState.setContentView(mWebview);
		setScrrenOriention();
	}

	/**
	 * 设置方向
	 */
	private void setScrrenOriention() {
		int orientation = mGame.getGame_orientation();
		this.setRequestedOrientation(orientation);
		// Landscape gives a margin of 40; any other orientation value gives 100.
		mNetState.changeAdImgMarginTop(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 40 : 100);
		int[] widthAndHeight = DeviceUtil.getScreenWidthAndHeight(this);
		// Index 0 is the screen width and index 1 the height, so the floating image covers the
		// whole screen.
		mImgWin2.setWidthAndHeight(widthAndHeight[0],widthAndHeight[1]);
	}

	@Override
	public void setListener() {
		findViewById(R.id.detail_back_container).setOnClickListener(this);
		findViewById(R.id.detail_play_container).setOnClickListener(this);
		findViewById(R.id.detail_up_container).setOnClickListener(this);
		findViewById(R.id.replay_container).setOnClickListener(this);
		findViewById(R.id.save_container).setOnClickListener(this);
		findViewById(R.id.share_container).setOnClickListener(this);
		// Press and release swap the background; a click clears the folded flag and restores the
		// bars with the saved bottom visibility.
		mImgWin2.setOnViewClickListener(new ViewClickListener() {
			@Override
			public void onUp() {
				mImgWin2.setBackgroundResource(R.drawable.spread);
			}

			@Override
			public void onDown() {
				mImgWin2.setBackgroundResource(R.drawable.spread_press);
			}

			@Override
			public void OnClick(View view) {
				isShouqi = false;
				mPresenter.viewDown(mImgWin2, mTopContainer,
						mBottomContainer, mBottomVisible);
			}
		});
		mPopView.setOnPopStateListener(new AlertPopCustomImg.PopStateListener() {
			@Override
			public void onOpen() {
				mGrayBg.setVisibility(View.VISIBLE);
				mPlayMethod.setBackgroundResource(R.drawable.play_method_up);
				mSj.setVisibility(View.VISIBLE);
			}
			@Override
			public void onClose() {
				mGrayBg.setVisibility(View.GONE);
				mPlayMethod.setBackgroundResource(R.drawable.play_method_down);
				mSj.setVisibility(View.GONE);
			}
		});
		mWebview.setOnWebViewListener(new IWebVewListener() {
			
			@Override
			public void onProgress(int count) {
				if (isLoadingAd) {
					// With count 45 the ad_loading string is formatted with 45 and "%" is
					// appended.
					mNetState.setAdProgress(getResources().getString(R.string.ad_loading, count)+"%");
				}
				LogManager.getInstance().showLog(LogManager.Leve.I,GameDetailActivity.class, "onProgress"+count);
			}
			
			@Override
			public void onWebStart() {
				// Each page start folds the bottom toolbar, unless replay has already run.
				if(!mReload){
					mPresenter.viewUp(mBottomContainer);
				}
				mRefresh=false;
				LogManager.getInstance().showLog(LogManager.Leve.I,GameDetailActivity.class, "onWebStart");
			}
			
			@Override
			public void onWebReceiveError(int errorCode) {
				mNetState.show(NetStateView.NetState.NETERROR);
				isNetError = true;
				LogManager.getInstance().showLog(LogManager.Leve.I,GameDetailActivity.class, "onWebReceiveError");
			}

			@Override
			public void onWebFinish() {
				mBottomVisible=View.VISIBLE;
				// On a first normal load both checks pass, so the toolbar unfolds and content is
				// shown; after an error only the log runs.
				if(!isShouqi&&!isNetError&&!mRefresh){
					mPresenter.viewDown(mBottomContainer);
				}
				if(!isNetError&&!mRefresh){
					mNetState.show(NetStateView.NetState.CONTENT);
				}
				LogManager.getInstance().showLog(LogManager.Leve.I,GameDetailActivity.class, "onWebFinish");
				
			}
		});
		mPopBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.closePop(mPopView);
			}
		});
		mPopContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.closePop(mPopView);
			}
		});
		mNetState.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View view) {
				// A result of -1 counts as no network: a toast is shown and nothing is loaded.
				if(DeviceUtil.isNetwotEnable(GameDetailActivity.this)==-1){
					Toast.makeText(GameDetailActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
					return;
				}
				loadData();
			}
		});
		mNetState.setOnAdListener(new IAdLoadingListener() {
			@Override
			public void onReload() {
				mRefresh=true;
				mWebview.reload();
			}
			@Override
			public void onBack() {
				mPresenter.back(GameDetailActivity.this);
			}
		});
		mWebview.setOnJsShareListener(new MWebView.IJsShareListener() {
			@Override
			public void onShareContent(String content) {
				mPresenter.shareScore(GameDetailActivity.this, mGame, content);
			}
		});
	}
	@Override
	public void loadData() {
		// The overlay goes to the ad-loading state before the load starts, so progress callbacks
		// already have it to write into.
		mNetState.show(NetStateView.NetState.ADLOADING);
		try {
			mPresenter.loadData(mWebview, mGame.getGame_url(),isCache);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_gamedetail;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The game record is saved on every pause, not only when leaving.
		mPresenter.saveRecordGame(mGame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebview != null) {
			// The web view is detached from its container before being destroyed, and nulled so a
			// repeated call skips this block.
			mContainer.removeView(mWebview);
			mWebview.removeAllViews();
			mWebview.destroy();
			mWebview = null;
		}
	}

	/**
	 * Static pass-throughs let other screens observe saves through DetailPresenter without holding
	 * an activity instance.
	 */
	public static void registSaveObserver(DetailPresenter.ISaveObserver observer) {
		DetailPresenter.registSaveObserver(observer);
	}

	public static void unRegistSaveObserver(DetailPresenter.ISaveObserver observer) {
		DetailPresenter.unRegistSaveObserver(observer);
	}

	@Override
	protected void onHasNet(boolean isHasNet) {
		super.onHasNet(isHasNet);
		// No network marks an error, which stops the next finished page from showing content.
		isNetError = !isHasNet;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isNetError = false;
		MobclickAgent.onResume(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back_container:
			mPresenter.back(this);
			break;
		case R.id.detail_play_container:
			mPresenter.playMethod(mPopView);
			break;
		case R.id.detail_up_container:
			try {
				// The current visibility is stored before folding so the floating image's click
				// can restore it exactly.
				mBottomVisible = mBottomContainer.getVisibility();
				isShouqi=true;
				mPresenter.viewUp(mImgWin2, mTopContainer, mBottomContainer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.replay_container:
			replay();
			break;
		case R.id.save_container:
			mPresenter.saveGame(mGame, mSaveContainer, mTVSave, mSaveImg);
			break;
		case R.id.share_container:
			mPresenter.shareGame(this, mWebview, mGame);
			break;
		}
	}

	private void replay() {
		// Replay turns off the progress text, clears the error flag, marks a reload and always
		// loads with the cache flag true, whatever the intent passed.
		isLoadingAd = false;
		isNetError=false;
		mReload=true;
		mPresenter.loadData(mWebview, mGame.getGame_url(), true);
	}
}

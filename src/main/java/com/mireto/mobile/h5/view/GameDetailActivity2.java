/*
 * An Android activity that plays an H5 game in a web view. A net-state view wraps the web view and
 * switches between ad loading, error and content. There is a top and bottom bar that can be
 * collapsed, a sliding play-method panel and a sliding share panel, and both panels sit over two
 * gray backdrops. initData reads the Game and cache flag from the intent and needs the views bound
 * in initView. setListener wires the widgets to the presenter built in initData. The web view
 * callbacks read the flags isLoadingAd, isNetError, mReload, mRefresh and isShouqi to decide
 * whether the bottom bar is shown and which net state appears.
 */
package com.mireto.mobile.h5.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
import com.mireto.mobile.h5.presenter.share.CustomShare;
import com.mireto.mobile.h5.presenter.share.ShareItem;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.adapters.IShareItemClickListener;
import com.mireto.mobile.h5.view.widgets.CustomImg;
import com.mireto.mobile.h5.view.widgets.CustomMoveLayout;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.webview.MWebView;
import com.mireto.mobile.h5.view.widgets.webview.inter.IWebVewListener;
import com.mireto.mobile.h5.view.widgets.windowview.ViewClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏详情界面
 */
public class GameDetailActivity2 extends BaseActivity implements View.OnClickListener
{
	private Game mGame;
	private MWebView mWebview;
	private LinearLayout mBottomContainer;

	/**
	 * Cache flag from the intent, passed to the presenter on a loadData call; replay ignores it
	 * and always passes true.
	 */
	private boolean isCache;

	private NetStateView mNetState;
	private DetailPresenter mPresenter;
	private View mBiaozhi;
	private CustomImg mImgWin2;
	private RelativeLayout mTopContainer;
	/**
	 * Bottom bar visibility saved just before the bars collapse, and handed back to viewDown when
	 * the floating image restores them; onWebFinish sets it to VISIBLE.
	 */
	private int mBottomVisible;
	private RelativeLayout mContainer;
	private TextView mPopContent;
	private RelativeLayout mPopBottom;

	private CustomMoveLayout mPopView2;
	private ImageView mSaveImg;
	private RelativeLayout mSaveContainer;
	private TextView mTVSave;
	/**
	 * While true, web progress is written as ad-loading text; only replay clears it, so a replayed
	 * game shows no ad progress.
	 */
	private boolean isLoadingAd = true;
	/**
	 * Set when the web view reports an error or onHasNet reports no network, cleared on resume and
	 * on replay; while set, onWebFinish neither calls viewDown on the bar nor shows the content
	 * state.
	 */
	private boolean isNetError = false;
	/**
	 * Set by replay so that later page starts skip calling viewUp on the bottom bar.
	 */
	private boolean mReload;
	private Button mPlayMethod;
	private View mSj;
	private View mGrayBg;
	private View mGrayBg2;
	/**
	 * True after the bars are collapsed from the up container and false after the floating image
	 * restores them; while true, onWebFinish leaves the bottom bar alone.
	 */
	private boolean isShouqi;
	private GridView mGv;
	private CustomMoveLayout mSharePop;
	private CustomShare mCustomShare;
	/**
	 * Set before a reload from the ad view and cleared whenever a page starts; while set,
	 * onWebFinish skips the bar and content-state updates.
	 */
	private boolean mRefresh;

	@Override
	public void initView()
	{
		mWebview = (MWebView) findViewById(R.id.gamedetail_webview);
		mContainer = (RelativeLayout) findViewById(R.id.container);
		mBiaozhi = findViewById(R.id.biaozhi);
		mPopView2 = (CustomMoveLayout) findViewById(R.id.detail_paly_method2);
		mTopContainer = (RelativeLayout) findViewById(R.id.detail_top_title_container2);
		mBottomContainer = (LinearLayout) findViewById(R.id.detail_bottom_container);
		mPlayMethod = (Button) findViewById(R.id.detail_btn_play);
		mSaveImg = (ImageView) findViewById(R.id.detail_save_img);
		mSaveContainer = (RelativeLayout) findViewById(R.id.save_container);
		mTVSave = (TextView) findViewById(R.id.detail_btn_save);
		mSj = findViewById(R.id.detail_sj_icon);
		mNetState = (NetStateView) findViewById(R.id.gamedetail_net_state);
		mGrayBg = findViewById(R.id.gray_bg);
		mGrayBg2 = findViewById(R.id.gray_bg2);
		mImgWin2 = (CustomImg) findViewById(R.id.customimg);
		mSharePop = (CustomMoveLayout) findViewById(R.id.share_pop);
		initPopView();
	}

	private void initPopView()
	{
		// The panel layouts are inflated with no parent and handed to the CustomMoveLayouts, which
		// host them as their moving content.
		View popview_layout = View.inflate(this, R.layout.detail_pop_layout, null);
		mPopContent = (TextView) popview_layout.findViewById(R.id.detail_direction_text);
		mPopBottom = (RelativeLayout) popview_layout.findViewById(R.id.detail_direction_spread);
		mPopView2.setMoveView(popview_layout);

		View shareContainer = View.inflate(this, R.layout.custom_share_view, null);
		mGv = (GridView) shareContainer.findViewById(R.id.share_grid_view);
		mSharePop.setMoveView(shareContainer);
	}

	@Override
	public void initData()
	{
		Bundle bundle = getIntent().getExtras();
		// Requires extras holding a Game under this key; without extras or a game, the calls below
		// fail with a NullPointerException.
		mGame = (Game) bundle.get("detail_game_key");
		isCache = bundle.getBoolean("detail_cache_key");
		mPresenter = new DetailPresenter(this);
		mPresenter.checkGame(mGame, mSaveContainer, mTVSave, mSaveImg);
		mPopContent.setText(mGame.getGame_intro());
		mNetState.setContentView(mWebview);
		// 设置横竖屏
		setScrrenOriention();
		mPopView2.initViewTopMargin(DeviceUtil.dip2px(getContext(), 60));
		mCustomShare = new CustomShare(this);
		// The share grid callback first closes the share panel, then sends a score share with the
		// given content when isScore is set, or otherwise a game share that uses the web view.
		mCustomShare.initGridViewData(mGv, new IShareItemClickListener()
		{
			@Override
			public void OnItemClick(ShareItem item, View view, boolean isScore, String content)
			{
				mSharePop.startOnViewDown();
				if (isScore)
				{
					mPresenter.shareScore(GameDetailActivity2.this, mGame, item, content);
				}
				else
				{
					mPresenter.shareGame(GameDetailActivity2.this, mWebview, mGame, item);
				}

			}

		});
		mSharePop.initViewBottomMargin(0);
	}

	/**
	 * 设置屏幕方向
	 */
	private void setScrrenOriention()
	{
		// The game's orientation value is passed straight to setRequestedOrientation, so it must
		// be an ActivityInfo orientation constant; landscape puts the ad image 40 from the top,
		// any other value 100.
		int orientation = mGame.getGame_orientation();
		setRequestedOrientation(orientation);
		mNetState.changeAdImgMarginTop(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 40 : 100);
		int[] widthAndHeight = DeviceUtil.getScreenWidthAndHeight(this);
		// The screen size array is read as width at index 0 and height at index 1.
		mImgWin2.setWidthAndHeight(widthAndHeight[0], widthAndHeight[1]);

	}

	@Override
	public void setListener()
	{
		findViewById(R.id.detail_back_container).setOnClickListener(this);// 返回
		findViewById(R.id.detail_play_container).setOnClickListener(this);
		findViewById(R.id.detail_up_container).setOnClickListener(this);
		findViewById(R.id.replay_container).setOnClickListener(this);
		findViewById(R.id.save_container).setOnClickListener(this);
		findViewById(R.id.share_container).setOnClickListener(this);

		// The floating image shows the pressed drawable on touch down and the normal one on touch
		// up; a click restores the bars using the saved mBottomVisible.
		mImgWin2.setOnViewClickListener(new ViewClickListener()
		{

			@Override
			public void onUp()
			{
				mImgWin2.setBackgroundResource(R.drawable.spread);
			}

			@Override
			public void onDown()
			{
				mImgWin2.setBackgroundResource(R.drawable.spread_press);
			}

			@Override
			public void OnClick(View view)
			{
				isShouqi = false;
				mPresenter.viewDown(mImgWin2, mTopContainer, mBottomContainer, mBottomVisible, mBiaozhi);
			}
		});

		// Both panels drive the same two gray backdrops, so opening either one shows them and
		// closing either one hides them.
		mPopView2.setOnShowStateListener(new CustomMoveLayout.OnShowStateListener()
		{

			@Override
			public void onOpen()
			{
				mGrayBg.setVisibility(View.VISIBLE);
				mGrayBg2.setVisibility(View.VISIBLE);
				mPlayMethod.setBackgroundResource(R.drawable.play_method_up);
				mSj.setVisibility(View.VISIBLE);

			}

			@Override
			public void onClose()
			{
				mGrayBg.setVisibility(View.INVISIBLE);
				mGrayBg2.setVisibility(View.INVISIBLE);
				mPlayMethod.setBackgroundResource(R.drawable.play_method_down);
				mSj.setVisibility(View.GONE);
			}
		});

		mSharePop.setOnShowStateListener(new CustomMoveLayout.OnShowStateListener()
		{

			@Override
			public void onOpen()
			{
				mGrayBg.setVisibility(View.VISIBLE);
				mGrayBg2.setVisibility(View.VISIBLE);
			}

			@Override
			public void onClose()
			{
				mGrayBg.setVisibility(View.INVISIBLE);
				mGrayBg2.setVisibility(View.INVISIBLE);
			}
		});

		mWebview.setOnWebViewListener(new IWebVewListener()
		{

			@Override
			public void onProgress(int progress)
			{
				if (isLoadingAd)
				{
					// With progress 45, the ad_loading string is formatted with 45 and a percent
					// sign is appended.
					mNetState.setAdProgress(getResources().getString(R.string.ad_loading, progress) + "%");
				}
				LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity2.class,
						"onProgress" + progress);
			}

			@Override
			public void onWebStart()
			{
				if (!mReload)
				{
					mPresenter.viewUp(mBottomContainer);
				}
				mRefresh = false;
				LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity2.class, "onWebStart");
			}

			@Override
			public void onWebReceiveError(int errorCode)
			{
				// An error switches to the error state and hides the bottom bar; isNetError then
				// keeps onWebFinish from bringing the bar back.
				mNetState.show(NetStateView.NetState.NETERROR);
				isNetError = true;
				mBottomContainer.setVisibility(View.GONE);
				LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity2.class, "onWebReceiveError");
			}

			@Override
			public void onWebFinish()
			{
				//页面加载完成
				mBottomVisible = View.VISIBLE;
				// On a normal first load all three flags are false, so viewDown runs on the bottom
				// bar and then the content state is shown.
				if (!isShouqi && !isNetError && !mRefresh)
				{
					mPresenter.viewDown(mBottomContainer);
				}

				if (!isNetError && !mRefresh)
				{
					mNetState.show(NetStateView.NetState.CONTENT);
				}
				LogManager.getInstance().showLog(LogManager.Leve.I, GameDetailActivity2.class, "onWebFinish");
			}
		});

		mPopBottom.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Tapping either the panel's bottom strip or its text closes the play-method
				// panel.
				mPresenter.closePop2(mPopView2);
			}
		});

		mPopContent.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mPresenter.closePop2(mPopView2);
			}
		});

		// 设置网络设置监听
		mNetState.setOnRefreshListener(new NetStateView.IRefreshListener()
		{

			@Override
			public void onRefrsh(View view)
			{
				int state = DeviceUtil.isNetwotEnable(GameDetailActivity2.this);
				// A result of -1 is treated as no network and only shows a toast; any other value
				// reloads through loadData.
				if (state == -1)
				{
					Toast.makeText(GameDetailActivity2.this, getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					loadData();
				}
			}
		});
		mNetState.setOnAdListener(new IAdLoadingListener()
		{

			@Override
			public void onReload()
			{
				// The flag is raised before reloading so the finish callback knows this load came
				// from the ad view's reload.
				mRefresh = true;
				mWebview.reload();
			}

			@Override
			public void onBack()
			{
				mPresenter.back(GameDetailActivity2.this);
			}

		});

		/**
		 * 绑定Js分享接口
		 */
		mWebview.setOnJsShareListener(new MWebView.IJsShareListener()
		{
			@Override
			public void onShareContent(String content)
			{
				// A share started from page script puts the share view in score mode with the
				// page's content, then opens the share panel.
				mCustomShare.shareConfig(true, content);
				mSharePop.startOnViewDown();
			}
		});
		mGrayBg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The play-method panel closes with startOnViewUp but the share panel with
				// startOnViewDown, matching the calls used elsewhere in this class.
				if (mPopView2.isShowing())
				{
					mPopView2.startOnViewUp();
				}

				if (mSharePop.isShowing())
				{
					mSharePop.startOnViewDown();
				}
			}
		});
		
		mGrayBg2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mPopView2.isShowing())
				{
					mPopView2.startOnViewUp();
				}

				if (mSharePop.isShowing())
				{
					mSharePop.startOnViewDown();
				}
			}
		});
	}
	
	@Override
	public void loadData()
	{
		// The ad-loading state is shown before the presenter starts loading, so progress callbacks
		// have a view to update.
		mNetState.show(NetStateView.NetState.ADLOADING);
		mPresenter.loadData(mWebview, mGame.getGame_url(), isCache);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_gamedetail2;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mWebview != null)
		{
			// The web view is detached from its container before it is destroyed, and the field is
			// nulled so the null check skips this block on a repeat call.
			mContainer.removeView(mWebview);
			mWebview.removeAllViews();
			mWebview.destroy();
			mWebview = null;
		}
	}

	public static void registSaveObserver(DetailPresenter.ISaveObserver observer)
	{
		// Static pass-through to the presenter's observer registry, so observers can be registered
		// without an activity instance.
		DetailPresenter.registSaveObserver(observer);
	}

	public static void unRegistSaveObserver(DetailPresenter.ISaveObserver observer)
	{
		DetailPresenter.unRegistSaveObserver(observer);
	}

	@Override
	protected void onHasNet(boolean isHasNet)
	{
		super.onHasNet(isHasNet);
		// Keeps the error flag in step with the base class's network report, so no network blocks
		// the content state on finish.
		isNetError = !isHasNet;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cleared on every resume, so a page that finishes after returning can show content again.
		isNetError = false;
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.detail_back_container:
			mPresenter.back(this);
			break;

		case R.id.detail_play_container:
			mPresenter.closePop2(mPopView2);
			break;

		case R.id.detail_up_container:
			try
			{
				// The bar's visibility is saved before collapsing so it can be restored later; any
				// exception from the collapse is printed and swallowed.
				mBottomVisible = mBottomContainer.getVisibility();
				isShouqi = true;
				mPresenter.viewUp(mImgWin2, mTopContainer, mBottomContainer, mBiaozhi);
			}
			catch (Exception e)
			{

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
			// Game share mode, with no score content.
			mCustomShare.shareConfig(false, null);
			mSharePop.startOnViewDown();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes one open panel per press, with the play-method panel first, and consumes
			// the key; with no panel open, the activity finishes and false is returned.
			if (mPopView2.isShowing() || mSharePop.isShowing())
			{
				if (mPopView2.isShowing())
				{
					mPopView2.startOnViewUp();
				}
				else
				{
					mSharePop.startOnViewDown();
				}
				return true;
			}
			else
			{
				finish();
			}
		}
		return false;
	}

	private void replay()
	{
		// Replay turns off ad progress text, clears the error flag, marks a reload so onWebStart
		// leaves the bar alone, and always loads the game URL with cache set to true.
		isLoadingAd = false;
		isNetError = false;
		mReload = true;
		mPresenter.loadData(mWebview, mGame.getGame_url(), true);
	}
}

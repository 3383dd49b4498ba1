/*
 * Shows a two-group recommendation list, nearby games then hot games, in a pull-to-refresh list
 * whose rows can slide open, plus a bottom bar that reopens the last game played. initView finds
 * the views and initData builds the presenter, adapters and empty groups, so setListener must run
 * after both because it wires listeners onto those objects. load shows the loading state and asks
 * the presenter for data. Results come back through onDataResult, which fills the shared group
 * lists, sets the footer and redraws. onResume reloads the last game so the bottom bar stays
 * current.
 */
package com.mireto.mobile.h5.view.fragement.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.GameStyle;
import com.mireto.mobile.h5.domains.Group;
import com.mireto.mobile.h5.domains.recommend.RecommendDto;
import com.mireto.mobile.h5.domains.recommend.RecommendGame;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.recommend.RecommendPresenter;
import com.mireto.mobile.h5.store.LastGameManager;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.RecommendAdapters;
import com.mireto.mobile.h5.view.adapters.expend.AbstractSlideExpandableListAdapter;
import com.mireto.mobile.h5.view.adapters.expend.SlideExpandableListAdapter;
import com.mireto.mobile.h5.view.fragement.BaseFragement;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.listview.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推荐的fragement
 */

public class RecommendFragement extends BaseFragement implements View.OnClickListener {
    private ResultsListView mListView;
    private RecommendAdapters mAdapter;
    private SlideExpandableListAdapter mListAdapter;
    private RecommendPresenter mPresenter;
    /**
     * Two groups in fixed order: index 0 is nearby and index 1 is hot. The result callback and the
     * item click handler reach them by these indexes.
     */
    private List<Group> mGroups;
    /**
     * True until the first page is added, and true again after a refresh returns page 1. While it
     * is true a result fills both groups; otherwise only the hot group grows.
     */
    private boolean isFirst = true;
    /**
     * Set by onRefresh and cleared once a result is handled, whether or not that result carried
     * data.
     */
    private boolean isRefrsh = false;// 是否为下拉刷新
    /**
     * The last page received. Its paging info decides whether reaching the end of the list loads
     * more.
     */
    private RecommendDto mDto;
    private RelativeLayout mBottomContainer;
    private TextView mTvTitle;

    private Game mLastGame;
    private boolean isOpen = false;
    /**
     * Counts open events from the slide-expandable adapter. Only the third one changes the list's
     * bottom margin.
     */
    private int mCount;
    private NetStateView mNetState;// 网络状态控制类

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.recommend_listview);
        mBottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        mTvTitle = (TextView) findViewById(R.id.recommend_tv_title);
        mNetState = (NetStateView) findViewById(R.id.commend_net_state);
        mListView.setDivider(null);
    }

    @Override
    public void initData() {
        mPresenter = new RecommendPresenter(getContext());
        mAdapter = new RecommendAdapters(getContext());
        mGroups = new ArrayList<Group>();
        initGroup();
        mAdapter.setData(mGroups);
        // Wraps the group adapter so rows can slide open. The two ids name the toggle button and
        // the expandable area inside each row layout.
        mListAdapter = new SlideExpandableListAdapter(mAdapter, R.id.expandable_toggle_button,
                                                      R.id.expandable);
        mListView.setAdapter(mListAdapter, getContext());
        // The net-state view switches between this list and its loading or error views.
        mNetState.setContentView(mListView);
        mListView.setLoadingBg(R.drawable.lrb_bg);
    }

    /**
     * 初始化bottom
     */
    private void initBottomContainer() {
        // With no saved last game the bar is hidden, so it cannot be tapped without a game to
        // open.
        if (mLastGame == null) {
            mBottomContainer.setVisibility(View.GONE);
        } else {
            mBottomContainer.setVisibility(View.VISIBLE);
            // The game title fills the format argument of the string resource.
            mTvTitle.setText(getContext().getResources().getString(R.string.last_game,
                                                                   mLastGame.getTitle()));
        }
    }

    /**
     * 初始化组
     */
    private void initGroup() {
        // The order of the adds fixes the indexes used elsewhere: nearby goes to 0 with a
        // clickable header, hot goes to 1. Each group starts with an empty list that results are
        // appended to.
        Group group = null;
        group = new Group();
        group.setmStyle(GameStyle.NERA);
        group.setGroupTitle(getString(R.string.near_game));
        group.setGames(new ArrayList<Game>());
        group.setGroupHeadClickable(true);
        mGroups.add(group);

        group = new Group();
        group.setmStyle(GameStyle.HOT);
        group.setGroupTitle(getString(R.string.hot_game));
        group.setGames(new ArrayList<Game>());
        group.setGroupHeadClickable(false);
        mGroups.add(group);
    }

    @Override
    public void setListener() {
        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {
                // Before any page has arrived there is no paging info, so load-more does nothing.
                if (mDto == null || mDto.getPage() == null) {
                    return;
                }
                // Example: on page 2 of 5 the loading footer shows and the next page is fetched;
                // on page 5 of 5 the no-more footer shows instead.
                if (mDto != null && mDto.getPage().getPagetotal() > mDto.getPage().getPagenum()) {
                    mListView.setFooterView(0);// 加载中
                    mPresenter.nextData();
                } else {
                    mListView.setFooterView(1);// 没有更多
                }

            }

            @Override
            public void onRefresh() {
                // Marks the next result as a refresh, so onDataResult resets the groups and closes
                // the pull header.
                isRefrsh = true;
                mPresenter.loadData();
            }
        });

        mPresenter.registPrsenterCallBack(new IBasePresenterCallBack() {

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onDataResult(boolean isSuccess, boolean isCache, Object t) {

                // A cache callback with no data shows the network error only when the nearby group
                // is still empty. If content is already on screen, it stays.
                if (isCache && t == null) {// 没有缓存成功
                    if (mAdapter.getGroup().get(0).getGames().size() == 0) {
                        mNetState.show(NetStateView.NetState.NETERROR);
                    } else {
                        mNetState.show(NetStateView.NetState.CONTENT);
                    }
                } else {// 正常情况下
                    mNetState.show(NetStateView.NetState.CONTENT);
                }
                if (t != null && t instanceof RecommendDto) {
                    mDto = (RecommendDto) t;
                    RecommendGame rg = mDto.getData();
                    // An empty body returns early, so the refresh flag, pull header and footer
                    // stay as they were, although mDto already holds this page.
                    if (rg == null) {
                        return;
                    }
                    if (isRefrsh) {// 下拉刷新
                        // Only a refresh that returns page 1 empties both groups and sets isFirst.
                        // The new page then replaces the lists instead of adding to them.
                        if (mDto.getPage().getPagenum() == 1) {
                            mGroups.get(0).getGames().clear();
                            mGroups.get(1).getGames().clear();
                            isFirst = true;
                        }
                        mListView.onRefreshComplete();
                        mListView.daoClear();
                    }
                    // The first page fills both groups; later pages append only their hot games.
                    if (isFirst) {
                        mGroups.get(0).getGames().addAll(rg.getNewgamelist());
                        mGroups.get(1).getGames().addAll(rg.getHotgamelist());
                    } else {
                        mGroups.get(1).getGames().addAll(rg.getHotgamelist());
                    }
                    isFirst = false;
                    isRefrsh = false;
                    mAdapter.notifyDataSetChanged();
                } else if (isRefrsh) {
                    // A refresh that brought no page still ends the pull indicator.
                    mListView.onRefreshComplete();
                    isRefrsh = false;
                }
                // Example: with 3 pages in total, receiving page 3 shows the no-more footer. Once
                // any page has arrived, this check runs on every result.
                if (mDto != null && mDto.getPage().getPagetotal() <= mDto.getPage().getPagenum()) {
                    mListView.setFooterView(1);// 没有更多
                }

            }
        });

        mAdapter.setOnGroupClickListener(new IGroupItemClickListener() {

            @Override
            public void onItemClick(int groupPosition, int ItemPosition, View v) {
                // groupPosition indexes mGroups directly and relies on the order set in initGroup.
                ActivityUtils.startGameDetail(getContext(), mGroups.get(groupPosition).getGames()
                        .get(ItemPosition), false);
            }

            @Override
            public void onGroupHeadClick(int groupPostion, View v) {

            }
        });
        // Reset here so the margin change in the open listener happens on the third open after the
        // listeners are set.
        mCount = 0;
        mListAdapter.setOpenListener(new AbstractSlideExpandableListAdapter.IOpenListener() {

            @Override
            public void onOpen(boolean isOpen) {
                mCount++;
                // Only the third open sets the bottom margin to 1; later opens leave it unchanged.
                if (mCount == 3) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView
                            .getLayoutParams();// 重新设置ListView的属性
                    params.bottomMargin = 1;
                    mListView.setLayoutParams(params);
                }
                mAdapter.changeArrows(!mListAdapter.collapseLastOpen());
            }

        });
        mBottomContainer.setOnClickListener(this);
        // The retry action on the error view repeats the full load, including the loading state.
        mNetState.setOnRefreshListener(new NetStateView.IRefreshListener() {

            @Override
            public void onRefrsh(View v) {
                load();
            }
        });
    }

    @Override
    public void loadData() {
        load();
    }

    /**
     * Description：加载数据 void
     */
    private void load() {
        // Shows the loading state first. The presenter's callback later replaces it with content
        // or an error.
        mNetState.show(NetStateView.NetState.LOADING);
        mPresenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_recommend;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the bottom bar reflects a game opened while the fragment was
        // hidden.
        mLastGame = LastGameManager.getInstance(getContext()).loadGame();
        initBottomContainer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bottom_container:
            // The bar is visible only when mLastGame is set, so the game passed here is the one
            // loaded by the last onResume.
            ActivityUtils.startGameDetail(getContext(), mLastGame, true);
            break;
        default:
            break;
        }
    }
}

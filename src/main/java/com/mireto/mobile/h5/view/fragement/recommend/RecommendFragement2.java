/*
 * Shows a three-group recommendation list in a pull-to-refresh view: quality games, nearby games
 * and hot games. A bottom bar reopens the last game played. initView finds the views and initData
 * builds the presenter, adapter and empty groups, so setListener must run after both. load shows
 * the loading state and asks the presenter for data. onDataResult fills the shared group lists
 * from each page and passes the recommended game to the adapter. Tapping a group header opens a
 * compilation screen, using a category id taken from the last page received.
 */
package com.mireto.mobile.h5.view.fragement.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.GameStyle;
import com.mireto.mobile.h5.domains.Group;
import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.domains.compilation.Compilation;
import com.mireto.mobile.h5.domains.recommend.RecommendDto;
import com.mireto.mobile.h5.domains.recommend.RecommendGame;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.recommend.RecommendPresenter;
import com.mireto.mobile.h5.store.LastGameManager;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.RecommendAdaptersV2_1;
import com.mireto.mobile.h5.view.fragement.BaseFragement;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.listview.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragement2 extends BaseFragement implements View.OnClickListener {
    private ResultsListView mListView;
    private RecommendAdaptersV2_1 mAdapter;
    private RecommendPresenter mPresenter;
    /**
     * Three groups in fixed order: 0 quality, 1 nearby, 2 hot. The result callback and both click
     * handlers address them by these indexes.
     */
    private List<Group> mGroups;
    /**
     * True until the first page is added, and true again after a refresh returns page 1. While it
     * is true a result fills all three groups; otherwise only the hot group grows.
     */
    private boolean isFirst = true;
    private boolean isRefrsh = false;// 是否为下拉刷新
    /**
     * The last page received. It drives load-more and footer state and also supplies the category
     * ids for header clicks.
     */
    private RecommendDto mDto;
    private RelativeLayout mBottomContainer;
    private TextView mTvTitle;

    private Game mLastGame;
    private boolean isOpen = false;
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
        mAdapter = new RecommendAdaptersV2_1(getContext());
        mGroups = new ArrayList<Group>();
        initGroup();
        mAdapter.setData(mGroups);
        // The list uses the group adapter directly, with no slide-expandable wrapper.
        mListView.setAdapter(mAdapter, getContext());
        mNetState.setContentView(mListView);
    }

    /**
     * 初始化bottom
     */
    private void initBottomContainer() {
        if (mLastGame == null) {
            mBottomContainer.setVisibility(View.GONE);
        } else {
            mBottomContainer.setVisibility(View.VISIBLE);
            mTvTitle.setText(getContext().getResources().getString(R.string.last_game,
                                                                   mLastGame.getTitle()));
        }
    }

    /**
     * 初始化组
     */
    private void initGroup() {
        // The order of the adds fixes the indexes used elsewhere. The first two groups also get an
        // empty header-game list and a clickable header; the hot group gets neither.
        Group group = null;
        group = new Group();
        group.setmStyle(GameStyle.QUALITY);
        group.setGroupTitle(getString(R.string.wx_game));
        group.setGames(new ArrayList<Game>());
        group.setHeaderGames(new ArrayList<Game>());
        group.setGroupHeadClickable(true);
        mGroups.add(group);

        group = new Group();
        group.setmStyle(GameStyle.NERA);
        group.setGroupTitle(getString(R.string.near_game));
        group.setHeaderGames(new ArrayList<Game>());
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
                // Example: on page 1 of 3 the loading footer shows and the next page is fetched;
                // on page 3 of 3 the no-more footer shows instead.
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

                // A cache callback with no data shows the network error only when the quality
                // group is still empty. Otherwise the current content stays.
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
                        // Only a refresh that returns page 1 empties all three groups and sets
                        // isFirst, so the new page replaces the lists.
                        if (mDto.getPage().getPagenum() == 1) {
                            mGroups.get(0).getGames().clear();
                            mGroups.get(1).getGames().clear();
                            mGroups.get(2).getGames().clear();
                            isFirst = true;
                        }
                        mListView.onRefreshComplete();
                        mListView.daoClear();
                    }
                    // The first page fills all three groups and hands the recommended game to the
                    // adapter. Later pages append only hot games to group 2.
                    if (isFirst) {
                        mGroups.get(0).getGames().addAll(rg.getWxgamelist());
                        mGroups.get(1).getGames().addAll(rg.getNewgamelist());
                        mGroups.get(2).getGames().addAll(rg.getHotgamelist());
                        mAdapter.setRecommendGame(mDto.getData().getRecommendgame());
                    } else {
                        mGroups.get(2).getGames().addAll(rg.getHotgamelist());
                    }
                    isFirst = false;
                    isRefrsh = false;
                    mAdapter.notifyDataSetChanged();
                } else if (isRefrsh) {
                    // A refresh that brought no page still ends the pull indicator.
                    mListView.onRefreshComplete();
                    isRefrsh = false;
                }
                // Example: with 4 pages in total, receiving page 4 shows the no-more footer. Once
                // any page has arrived, this check runs on every result.
                if (mDto != null && mDto.getPage().getPagetotal() <= mDto.getPage().getPagenum()) {
                    mListView.setFooterView(1);// 没有更多
                }

            }
        });

        mAdapter.setOnGroupClickListener(new IGroupItemClickListener() {

            @Override
            public void onItemClick(int groupPosition, int ItemPosition, View v) {
                if (groupPosition == 2) {
                    ActivityUtils.startGameDetail(getContext(),
                                                  mGroups.get(groupPosition).getGames()
                                                          .get(ItemPosition), false);
                } else {
                    ActivityUtils.startGameDetail(getContext(),
                                                  mGroups.get(groupPosition).getGames()
                                                          .get(ItemPosition), false);
                }

            }

            @Override
            public void onGroupHeadClick(int groupPostion, View v) {
                // The category ids come from the last page received. Group titles come from the
                // adapter's group list.
                RecommendGame rg = mDto.getData();
                Group group = mAdapter.getGroup().get(groupPostion);
                Compilation cp = new Compilation();
                cp.setCategory_name(group.getGroupTitle());
                // Position 0 uses the quality-game category id; any other position uses the
                // new-game id.
                if (groupPostion == 0) {
                    cp.setCategory_id(rg.getWxgameid());
                } else {
                    cp.setCategory_id(rg.getNewgameid());
                }
                // The compilation carries the header title as its name and is opened with the
                // recommend list type.
                ActivityUtils.startCompilationDetail(getContext(), cp, ListType.RECOMMENDGO);
            }
        });
        mCount = 0;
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

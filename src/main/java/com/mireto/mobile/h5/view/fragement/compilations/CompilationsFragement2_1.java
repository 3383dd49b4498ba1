/*
 * Shows a paged list of game compilations through CompilationPresenterV2, CompilationAdapterV2_1
 * and CompilationDtoV2, with pull-to-refresh, load-more and a network-state overlay. The presenter
 * reports each result to one registered callback. That callback picks the error or content
 * overlay, clears the adapter's rows when a pull-to-refresh returns page 1, appends the page's
 * data and switches the footer once pagenum reaches pagetotal. The latest CompilationDtoV2 lives
 * in mDto and gates the load-more handler. A row click delivers a CompilationV2, which is
 * converted to a Compilation for the detail screen. setListener uses fields assigned in initView
 * and initData, so those must run first.
 */
package com.mireto.mobile.h5.view.fragement.compilations;

import android.view.View;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.domains.base.Page;
import com.mireto.mobile.h5.domains.base.Status;
import com.mireto.mobile.h5.domains.compilation.Compilation;
import com.mireto.mobile.h5.domains.compilation.CompilationDto;
import com.mireto.mobile.h5.domains.compilation.CompilationDtoV2;
import com.mireto.mobile.h5.domains.compilation.CompilationV2;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.compilation.CompilationPresenterV2;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.IitemClickListener2;
import com.mireto.mobile.h5.view.adapters.compilation.CompilationAdapterV2_1;
import com.mireto.mobile.h5.view.fragement.BaseFragement;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.listview.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏合集列表
 */
public class CompilationsFragement2_1 extends BaseFragement {

    private ResultsListView mListView;
    private CompilationAdapterV2_1 mAdapter;
    private NetStateView mNetState;
    private CompilationDto comdto;
    private CompilationPresenterV2 mPresenter;
    /**
     * True only between a pull-to-refresh and the next result callback. Results from loadData or
     * the overlay's retry arrive with it false, so they are appended to the current rows.
     */
    private boolean isRefresh = false;
    boolean isLoadLoastPositon = false;

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.compilation_listview);
        mNetState = (NetStateView) findViewById(R.id.compilation_net_state);
    }

    @Override
    public void initData() {
        mPresenter = new CompilationPresenterV2(getContext());
        mAdapter = new CompilationAdapterV2_1(getContext());
        mListView.setAdapter(mAdapter, getContext());
    }

    /**
     * 生成测试数据.
     */
    private void loadJiaData() {
        comdto = new CompilationDto();
        Page page = new Page();
        page.setPagetotal(60);
        page.setPagenum(20);
        page.setPagecount(20);
        comdto.setPage(page);
        Status status = new Status();
        status.setCode(0);
        status.setMessage("success");
        comdto.setStatus(status);

        List<Compilation> coms = new ArrayList<Compilation>();
        for (int i = 0; i < 30; i++) {
            Compilation c = new Compilation();
            c.setCategory_id(i + "");
            c.setCategory_name("合集" + i);
            List<Game> games = new ArrayList<Game>(4);
            Game g1 = new Game();
            Game g2 = new Game();
            Game g3 = new Game();
            Game g4 = new Game();
            g1.setAid("12");
            g1.setTitle("官场2048-微信游戏");
            g1.setGame_pic("http://p5.images.example/html5app/201407/1411/2-140G4115S0U7.png");
            g1.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk。");
            g1.setGame_url("http://flash.games.example/h5/20140708/guan2048/index.html");

            g2.setAid("12");
            g2.setTitle("数独");
            g2.setGame_pic("http://p1.images.example/html5app/201407/2917/9-140H91K520338.jpg");
            g2.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk。");
            g2.setGame_url("http://s.images.example/mobile/platform/games/20130822/sudoku/index.htm");

            g3.setAid("12");
            g3.setTitle("贪吃蛇");
            g3.setGame_pic("http://n.images.example/2013/0428/1367133123924.jpg");
            g3.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
            g3.setGame_url("http://s.images.example/mobile/platform/games/20130822/snake/index.htm");

            g4.setAid("12");
            g4.setTitle("青蛙跳楼");
            g4.setGame_pic("http://n.images.example/2013/0428/1367130096794.jpg");
            g4.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
            g4.setGame_url("http://s.images.example/mobile/platform/games/20130822/forkjumps/index.htm");

            games.add(g1);
            games.add(g2);
            games.add(g3);
            games.add(g4);
            c.setCategory_games(games);
            coms.add(c);
        }
    }

    @Override
    public void setListener() {
        mAdapter.regisetOnItemClickListenrer(new IitemClickListener2() {

            @Override
            public void OnItemClick(Object obj, View view) {
                // The adapter passes the clicked item as an Object, so this cast relies on its
                // rows holding CompilationV2. Only category id and name are copied into the
                // Compilation that opens the detail screen.
                CompilationV2 comp = (CompilationV2) obj;
                Compilation comp2 = new Compilation();
                comp2.setCategory_id(comp.getCategory_id());
                comp2.setCategory_name(comp.getCategory_name());

                ActivityUtils.startCompilationDetail(getContext(), comp2, ListType.COMPILATIONGO);
            }
        });

        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {
                // Nothing happens before a first DTO exists. When pagetotal exceeds pagenum (say 5
                // and 4), it calls setFooterView(0) and requests the next page; when they are
                // equal (5 and 5), it calls setFooterView(1) instead.
                if (mDto != null && mDto.getPage() != null) {
                    if (mDto != null && mDto.getPage().getPagetotal() > mDto.getPage().getPagenum()) {
                        mListView.setFooterView(0);
                        mPresenter.nextData();
                    } else {
                        mListView.setFooterView(1);
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Setting the flag before the request makes the callback clear the rows and end
                // the pull indicator when the result arrives.
                isRefresh = true;
                isLoadLoastPositon = false;
                mPresenter.loadData();

            }
        });
        mPresenter.registPrsenterCallBack(new IBasePresenterCallBack() {

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onDataResult(boolean isSuccess, boolean isCache, Object result) {
                // Only a cached null result with an empty adapter shows the error view. A null
                // non-cached result, or any data, switches to the content view.
                if (isCache && result == null && mAdapter.getDatas().size() == 0) {
                    mNetState.show(NetStateView.NetState.NETERROR);
                } else {
                    mNetState.show(NetStateView.NetState.CONTENT);
                }
                if (result != null && result instanceof CompilationDtoV2) {
                    mDto = (CompilationDtoV2) result;
                    if (isRefresh) {
                        // Clearing happens only if the refreshed result reports pagenum 1.
                        // Otherwise the indicator ends, but the fetched rows are added after the
                        // old ones.
                        if (mDto.getPage().getPagenum() == 1) {
                            mAdapter.getDatas().clear();
                        }
                        mListView.onRefreshComplete();
                        mListView.daoClear();
                    }
                    // Runs after any clearing above, so a refreshed page 1 replaces the list while
                    // later pages extend it.
                    mAdapter.addDatas(mDto.getData());
                    isRefresh = false;
                } else if (isRefresh) {
                    // A refresh that brought no page still ends the pull indicator.
                    mListView.onRefreshComplete();
                    isRefresh = false;
                }
                // Checked on every callback against the newest or a previous mDto. With pagetotal
                // 5 and pagenum 5, the footer gets setFooterView(1), matching the else branch of
                // onUpload.
                if (mDto != null && mDto.getPage().getPagetotal() <= mDto.getPage().getPagenum()) {
                    mListView.setFooterView(1);
                }

            };
        });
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
     * The loading overlay is shown first, then replaced in the callback by the content or error
     * view. Used for the first load and for the overlay's retry.
     */
    private void load() {
        mNetState.show(NetStateView.NetState.LOADING);
        mPresenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_compilations;
    }

    /**
     * Stays null until the presenter returns a CompilationDtoV2. Written by the result callback
     * and read by onUpload.
     */
    CompilationDtoV2 mDto;
}

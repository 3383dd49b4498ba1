/*
 * Shows a paged list of game compilations with pull-to-refresh, load-more and a network-state
 * overlay. A CompilationPresenter fetches pages and hands each result to one registered callback.
 * That callback picks the error or content overlay, drops old rows when a pull-to-refresh returns
 * page 1, appends the page's data and switches the list footer once the page counters meet. The
 * latest CompilationDto is kept in mDto, and the load-more handler reads it to decide whether to
 * ask for the next page. setListener dereferences the list view, adapter and presenter, so
 * initView and initData must have run before it.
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
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.compilation.CompilationPresenter;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.IItemClickListener;
import com.mireto.mobile.h5.view.adapters.compilation.CompilationAdapter;
import com.mireto.mobile.h5.view.fragement.BaseFragement;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.listview.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class CompilationsFragement2 extends BaseFragement {

    private ResultsListView mListView;
    private CompilationAdapter mAdapter;
    private NetStateView mNetState;
    private CompilationDto comdto;
    private CompilationPresenter mPresenter;
    /**
     * Set only by a pull-to-refresh and reset by the result callback. A retry from the overlay or
     * loadData leaves it false, so that result is appended to the existing rows.
     */
    private boolean isRefresh =false;
    /**
     * False until the first DTO arrives after startup or after each pull-to-refresh, so the
     * adapter's last position is set once per cycle and not on every later page.
     */
    boolean isLoadLoastPositon = false;

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.compilation_listview);
        mNetState = (NetStateView) findViewById(R.id.compilation_net_state);

    }

    @Override
    public void initData() {
        mPresenter = new CompilationPresenter(getContext());
        mAdapter = new CompilationAdapter(getContext());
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
            c.setCategory_name("合集"+i);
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
        mAdapter.setOnItemListener(new IItemClickListener() {

            @Override
            public void OnItemClick(int position, View view) {
                // The position indexes the adapter's own list, so it must follow the same row
                // order the adapter displays.
                ActivityUtils.startCompilationDetail(getContext(), mAdapter.getCompilations().get(position),
                        ListType.COMPILATIONGO);
            }
        });
        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {
                // Does nothing until a first DTO has arrived. When pagetotal exceeds pagenum (say
                // 3 and 2), it calls setFooterView(0) and requests the next page; otherwise it
                // calls setFooterView(1).
                if(mDto!=null&&mDto.getPage()!=null){
                    if (mDto!=null&&mDto.getPage().getPagetotal() > mDto.getPage().getPagenum()) {
                        mListView.setFooterView(0);
                        mPresenter.nextData();
                    }else{
                        mListView.setFooterView(1);
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Both flags are reset before the request, so the callback treats the coming
                // result as the start of a new list.
                isRefresh=true;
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
                // The error view appears only for a cached null result while the adapter holds no
                // rows. Every other outcome, including a null non-cached result, shows the content
                // view.
                if(isCache&&result==null&&mAdapter.getCompilations().size()==0){
                    mNetState.show(NetStateView.NetState.NETERROR);
                }else{
                    mNetState.show(NetStateView.NetState.CONTENT);
                }
                if(result!=null&&result instanceof CompilationDto){
                mDto = (CompilationDto) result;
                if(isRefresh){
                    // Rows are dropped only when the refreshed result reports pagenum 1. For any
                    // other pagenum the indicator still ends, but the new data is appended to the
                    // old rows.
                    if(mDto.getPage().getPagenum()==1){
                    mAdapter.getCompilations().clear();
                    }
                    mListView.onRefreshComplete();
                    mListView.daoClear();
                }
                if(!isLoadLoastPositon){
                    // With pagetotal 3, the adapter's last position becomes 2.
                    mAdapter.setLastGamePositon(mDto.getPage().getPagetotal() - 1);
                    isLoadLoastPositon = true;
                }
                mAdapter.addCompilations(mDto.getData());
                isRefresh =false;
                }else if(isRefresh){
                    // A refresh that brought no page still ends the pull indicator.
                    mListView.onRefreshComplete();
                    isRefresh =false;
                }
                // Runs on every callback and uses mDto from this or an earlier result. Once
                // pagenum reaches pagetotal (3 of 3), the footer gets setFooterView(1), the same
                // as the else branch of onUpload.
                if (mDto!=null&&mDto.getPage().getPagetotal() <= mDto.getPage().getPagenum()) {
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
     * Shows the loading overlay before asking the presenter for data. The first load and the
     * overlay's retry both come through here.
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
     * Null until the first CompilationDto result arrives. It is shared by the load-more handler
     * and the result callback.
     */
    CompilationDto mDto;
}

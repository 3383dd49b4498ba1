/*
 * Shows the games of one compilation in a paged pull-to-refresh list. initData reads the
 * Compilation and the list type from the extras written by ActivityUtils.startCompilationDetail
 * and builds a CompilationsDetailPresenter. setListener wires item clicks, paging, refresh and the
 * presenter callback, then loadData starts the first fetch through load. Presenter results arrive
 * in onDataResult, which switches between the error and content states, appends or replaces games,
 * and updates the list footer. mDto holds the latest page info that paging decisions read.
 */
package com.mireto.mobile.h5.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.domains.compilation.Compilation;
import com.mireto.mobile.h5.domains.compilationdetail.CompilcationDetailDto;
import com.mireto.mobile.h5.presenter.IBasePresenterCallBack;
import com.mireto.mobile.h5.presenter.copilationsdetail.CompilationsDetailPresenter;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.IItemClickListener;
import com.mireto.mobile.h5.view.adapters.compilationdetail.CompilationDetailAdapter2;
import com.mireto.mobile.h5.view.widgets.NetStateView;
import com.mireto.mobile.h5.view.widgets.listview.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑游戏列表
 *
 */
public class CompilationDetailActivity extends BaseActivity {
    private ResultsListView mListView;
    private CompilationDetailAdapter2 mAdapter;
    private NetStateView mNetState;
    private Compilation mCompilation;
    private CompilationsDetailPresenter mPresenter;
    /**
     * Last page received. It is null until the first result arrives, and until then paging
     * requests are ignored.
     */
    CompilcationDetailDto mDto;

    /**
     * Set by pull-to-refresh and cleared in onDataResult. It tells the callback to end the refresh
     * indicator and, when page 1 comes back, to replace the list rather than append to it.
     */
    private boolean isRefresh = false;

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.compilationdetail_listview);
        mNetState = (NetStateView) findViewById(R.id.compilationdetail_net_state);
        mListView.setDivider(null);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle =intent.getExtras();
        // Expects the extras written by ActivityUtils.startCompilationDetail; without them,
        // getExtras returns null and the lookups fail.
        mCompilation= (Compilation) bundle.get(ActivityUtils.COMPILATINDETAILBUNDLE_KEY);
        int mtype=bundle.getInt(ActivityUtils.COMPILATINDETAILBUNDLETYPE_KEY);

        mAdapter = new CompilationDetailAdapter2(this);
        mListView.setAdapter(mAdapter, this);
        // Type 0 maps back to COMPILATIONGO and any other int to RECOMMENDGO, the reverse of the
        // encoding in ActivityUtils.startCompilationDetail.
        mPresenter = new CompilationsDetailPresenter(this,mCompilation.getCategory_id(),mtype==0? ListType.COMPILATIONGO:ListType.RECOMMENDGO);
        setActionBarTitle(mCompilation.getCategory_name());
    }
    /**
     * Fills the adapter with 40 hard-coded games: ten rounds of the same four entries, all with
     * aid "12".
     */
    private void loadjiaData(){
        List<Game> games=new ArrayList<Game>();
        for(int i=0;i<10;i++){
            Game g1=new Game(),g2=new Game(),g3=new Game(),g4=new Game();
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
        }
        mAdapter.addGames(games);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause to bracket the analytics session for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new IItemClickListener() {
            @Override
            public void OnItemClick(int position, View convertView) {
                // Opens GameDetailActivity3 for the tapped game, with the cache flag false.
                ActivityUtils.startGameDetail(CompilationDetailActivity.this,mAdapter.getGames().get(position),false);
            }
        });
        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {
            @Override
            public void onUpload() {
                // Example: on page 2 of 5 it shows the loading footer and requests the next page;
                // on page 5 of 5 it shows the end footer.
                if(mDto!=null&&mDto.getPage()!=null){
                    if (mDto!=null&&mDto.getPage().getPagetotal()>mDto.getPage().getPagenum()) {
                        // 还有下一页，显示加载中
                        mListView.setFooterView(0);
                        mPresenter.nextData();
                    }else{
                        // 已经是最后一页
                        mListView.setFooterView(1);
                    }
                }
            }
            @Override
            public void onRefresh() {
                isRefresh=true;
                mPresenter.loadData();
            }
        });
        mPresenter.registPrsenterCallBack(new IBasePresenterCallBack() {
            @Override
            public void onError(int errorState) {
            }

            @Override
            public void onDataResult(boolean isSucess,boolean isCache, Object result) {
                // The error state shows only when a cache result is null and nothing is listed
                // yet. Any other outcome shows the content, even a failed load while games are
                // already on screen.
                if (isCache&&result == null&&mAdapter.getGames().size() == 0) {
                    mNetState.show(NetStateView.NetState.NETERROR);
                }else{
                    mNetState.show(NetStateView.NetState.CONTENT);
                }
                if (result != null&&result instanceof CompilcationDetailDto) {
                    mDto = (CompilcationDetailDto) result;
                    if (isRefresh) {
                        // Only a refresh that returns page 1 clears the list, so pull-to-refresh
                        // replaces the games while paging results are appended.
                        if (mDto.getPage().getPagenum() == 1) {
                            mAdapter.getGames().clear();
                        }
                        mListView.onRefreshComplete();
                        mListView.daoClear();
                    }
                    mAdapter.addGames(mDto.getData());
                    isRefresh = false;
                } else if (isRefresh) {
                    // A refresh that brought no page still ends the pull indicator.
                    mListView.onRefreshComplete();
                    isRefresh = false;
                }
                // Runs after every result, so reaching the last page, whether by refresh or by
                // paging, switches the footer to its end state.
                if (mDto!=null&&mDto.getPage().getPagetotal()<=mDto.getPage().getPagenum()) {
                    mListView.setFooterView(1);
                }
            }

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
     * Shared by the first load and the retry button. isRefresh stays false here, so results are
     * appended to whatever the adapter already holds.
     */
    private void load(){
        mNetState.show(NetStateView.NetState.LOADING);
        mPresenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compilationdetail;
    }
}

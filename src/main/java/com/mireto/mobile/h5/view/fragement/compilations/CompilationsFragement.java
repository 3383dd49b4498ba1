/*
 * Shows a paged list of compilations loaded through CompilationPresenter. load shows a loading
 * state and asks for the first page. Pull-to-refresh reloads, and scrolling to the end asks for
 * the next page while pages remain. The presenter callback switches the NetStateView between
 * content and error, clears the adapter when a refresh returns page 1, appends the data and sets
 * the list footer to its no-more state once the last page has arrived. A tapped compilation opens
 * its detail screen.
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

public class CompilationsFragement extends BaseFragement {

    private CompilationPresenter mPresenter;
    private ResultsListView mListView;
    private CompilationAdapter mAdapter;

    private NetStateView mNetState;
    /**
     * Holds the last page result, which onUpload reads to decide whether another page exists.
     */
    CompilationDto mDto;

    private CompilationDto comdto;
    /**
     * Set only by pull-to-refresh, so the next result clears the list (on page 1) and ends the
     * refresh indicator.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
	return R.layout.fragement_compilations;
    }

    @Override
    public void initView() {
	// Runs before initData, which attaches the adapter to this list view.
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
     * Builds a local CompilationDto of 30 compilations with four sample games each, with the page
     * set to a total of 60 and a number of 20. The result is kept only in comdto.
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
	    c.setCategory_id("" + i);
	    c.setCategory_name("合集" + i);

	    List<Game> games = new ArrayList<Game>(4);

	    Game g1 = new Game();
	    Game g2 = new Game();
	    Game g3 = new Game();
	    Game g4 = new Game();

	    g1.setAid("12");
	    g1.setTitle("官场2048-微信游戏");
	    g1.setGame_pic("http://p5.gameimg.example/html5app/201407/1411/2-140G4115S0U7.png");
	    g1.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk。");
	    g1.setGame_url("http://flash.gamesite.example/h5/20140708/guan2048/index.html");

	    g2.setAid("12");
	    g2.setTitle("数独");
	    g2.setGame_pic("http://p1.gameimg.example/html5app/201407/2917/9-140H91K520338.jpg");
	    g2.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk。");
	    g2.setGame_url("http://s.gameimg.example/mobile/platform/games/20130822/sudoku/index.htm");

	    g3.setAid("12");
	    g3.setTitle("贪吃蛇");
	    g3.setGame_pic("http://n.gameimg.example/2013/0428/1367133123924.jpg");
	    g3.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
	    g3.setGame_url("http://s.gameimg.example/mobile/platform/games/20130822/snake/index.htm");

	    g4.setAid("12");
	    g4.setTitle("青蛙跳楼");
	    g4.setGame_pic("http://n.gameimg.example/2013/0428/1367130096794.jpg");
	    g4.setGame_intro("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
	    g4.setGame_url("http://s.gameimg.example/mobile/platform/games/20130822/forkjumps/index.htm");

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
		// position indexes the adapter's own compilation list, which is what the detail screen
		// receives.
		Compilation temp = mAdapter.getCompilations().get(position);
		ActivityUtils.startCompilationDetail(getContext(), temp, ListType.COMPILATIONGO);
	    }
	});
	mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {
	    @Override
	    public void onUpload() {
		if (mDto != null && mDto.getPage() != null) {
		    // More pages remain while pagetotal exceeds pagenum. For example, a total of 3 and
		    // number 2 sets footer state 0 and fetches the next page, while a total of 3 and
		    // number 3 sets state 1.
		    if (mDto != null && mDto.getPage().getPagetotal() > mDto.getPage().getPagenum()) {
			mListView.setFooterView(0);
			mPresenter.nextData();
		    } else {
			// no more pages
			mListView.setFooterView(1);
		    }
		}
	    }

	    @Override
	    public void onRefresh() {
		// The flag is set before the request so its result is handled as a refresh.
		isRefresh = true;
		mPresenter.loadData();
	    }
	});

	mPresenter.registPrsenterCallBack(new IBasePresenterCallBack() {

	    @Override
	    public void onError(int errorCode) {
	    }

	    @Override
	    public void onDataResult(boolean isSuccess, boolean isCacheData, Object result) {

		// The error state appears only when a cached result is null and nothing is listed yet.
		// Every other result shows the content.
		if (isCacheData && result == null && mAdapter.getCompilations().size() == 0) {
		    mNetState.show(NetStateView.NetState.NETERROR);
		} else {
		    mNetState.show(NetStateView.NetState.CONTENT);
		}

		if (result != null) {
		    if (result instanceof CompilationDto) {
			mDto = (CompilationDto) result;
			if (isRefresh) {
			    // Only a refresh that returns page 1 clears the list. A refresh that returns a
			    // later page appends to it.
			    if (mDto.getPage().getPagenum() == 1) {
				mAdapter.getCompilations().clear();
			    }
			    mListView.onRefreshComplete();
			    mListView.daoClear();
			}
			mAdapter.addCompilations(mDto.getData());
			// Cleared after every DTO result so later next-page results append without clearing.
			isRefresh = false;
		    }
		} else if (isRefresh) {
		    // A refresh that brought no page still ends the pull indicator.
		    mListView.onRefreshComplete();
		    isRefresh = false;
		}

		// Checked after every result. For example, a total of 5 and number 5 switches the footer
		// to state 1.
		if (mDto != null && mDto.getPage().getPagetotal() <= mDto.getPage().getPagenum()) {
		    mListView.setFooterView(1);
		}
	    }
	});

	mNetState.setOnRefreshListener(new NetStateView.IRefreshListener() {

	    @Override
	    public void onRefrsh(View v) {
		// A retry tap goes through load, which shows the loading state again.
		load();
	    }
	});
    }

    @Override
    public void loadData() {
	load();
    }

    /**
     * Used for the first load and for retry. Pull-to-refresh calls the presenter directly and
     * shows no loading overlay.
     */
    private void load() {
	mNetState.show(NetStateView.NetState.LOADING);
	mPresenter.loadData();
    }

}

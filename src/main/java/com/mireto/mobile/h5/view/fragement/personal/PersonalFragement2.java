/*
 * Lists the collected games with a header and footer row, and toggles the list between normal and
 * delete states. Data comes in when loadData starts a CollectPresenter query; the listener set in
 * setListener clears the adapter, adds the result and picks the empty or content view. isEdit is
 * the one piece of shared state: the edit button, the header button container and changeNormal
 * flip it, and updateState applies it to the adapter, header image, header text and the presenter.
 * initView and initData must run before setListener, which uses the views and adapter they create.
 */
package com.mireto.mobile.h5.view.fragement.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.SaveType;
import com.mireto.mobile.h5.presenter.collect.CollectPresenter;
import com.mireto.mobile.h5.presenter.detail.DetailPresenter;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.view.GameDetailActivity;
import com.mireto.mobile.h5.view.adapters.IItemClickListener;
import com.mireto.mobile.h5.view.adapters.collect.CollectAdapter;
import com.mireto.mobile.h5.view.fragement.BaseFragement;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragement2 extends BaseFragement {
	/**
	 * Edit-mode flag; true maps to the adapter's DELETE state and false to NORMAL.
	 */
	private boolean isEdit = false;
	private CollectAdapter mAdapter;
	private ImageView mImg;
	private TextView mTVEdit;
	private RelativeLayout mEmptyContainer;
	private LinearLayout mBtnContainer;
	private Button mBtn_edit;

	private ListView mListView;
	private View footer;
	private CollectPresenter mPresenter;

	private View mheadView;

	private DetailPresenter.ISaveObserver mObserver;

	@Override
	public void initView() {
		mListView = (ListView) findViewById(R.id.collect_listview);
		mBtn_edit = (Button) findViewById(R.id.personal_edit);
		mEmptyContainer = (RelativeLayout) findViewById(R.id.personal_enpty_container);
		// Header and footer are attached here, before initData gives the list its adapter.
		addHeader();
		addFooter();
	}

	private void addFooter() {
		footer = mInflater.inflate(R.layout.collect_footer, null);
		mListView.addFooterView(footer);
	}

	private void addHeader() {
		mheadView = mInflater.inflate(R.layout.collect_header, null);
		mListView.addHeaderView(mheadView);
		// Runs after inflation because the button container, image and text are children of
		// mheadView.
		initHeadView();
	}

	private void initHeadView() {
		mBtnContainer = (LinearLayout) mheadView
				.findViewById(R.id.btn_container);
		mImg = (ImageView) mheadView.findViewById(R.id.collect_img);
		mTVEdit = (TextView) mheadView.findViewById(R.id.collect_edit_text);
	}

	@Override
	public void initData() {
		mPresenter = new CollectPresenter(getContext());
		// Created with an empty game list that the query listener fills later.
		mAdapter = new CollectAdapter(getContext(), new ArrayList<Game>(),
				CollectAdapter.EditState.NORMAL);
		mListView.setAdapter(mAdapter);

		mObserver = new DetailPresenter.ISaveObserver() {

			@Override
			public void onSave(Game game, SaveType type) {
				// Saves of other types are ignored; a COLLECT save reloads the full collection.
				if (type == SaveType.COLLECT) {
					mPresenter.queryAllGame();
				}
			}

		};

	}

	@Override
	public void setListener() {
		mAdapter.setOnItemClickListener(new IItemClickListener() {
			@Override
			public void OnItemClick(int position, View view) {
				// Passes the current edit flag, the adapter and the empty container so the
				// presenter can act on the tapped row.
				mPresenter.ItemClick(mListView, position, isEdit, mAdapter,
						view, mEmptyContainer, mListView);
			}
		});

		mPresenter.registQueryListener(new PersonDBManger.IQueryGameListener() {

			@Override
			public void onQueryStart() {}

			@Override
			public void onQueryEnd(List<Game> allGames) {
				// Clear then add, so every query result fully replaces what the adapter showed.
				mAdapter.getGames().clear();
				mAdapter.addGames(allGames);
				// A null or empty result shows the empty container instead of the list.
				if(allGames==null||allGames.size()==0){
					mPresenter.showEmpty(mEmptyContainer, mListView);
				}else{
					mPresenter.showContent(mEmptyContainer, mListView);
				}
			}

		});

		mBtn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = !isEdit;
				updateState();
			}
		});
		mBtnContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = !isEdit;
				updateState();
			}
		});
		// Registered last, after the presenter's query listener exists, since onSave calls
		// queryAllGame.
		GameDetailActivity.registSaveObserver(mObserver);
	}

	/**
	 * Does nothing unless edit mode is on, then turns it off and refreshes the views.
	 */
	public void changeNormal() {
		if (isEdit) {
			isEdit = !isEdit;
			updateState();
		}
	}

	private void updateState() {
		mAdapter.setEditState(isEdit ? CollectAdapter.EditState.DELETE : CollectAdapter.EditState.NORMAL);
		mImg.setBackgroundResource(isEdit ? R.drawable.my_success
				: R.drawable.my_edit);
		mTVEdit.setText(isEdit ? getContext().getResources().getString(
				R.string.personal_edit_over) : getContext().getResources()
				.getString(R.string.personal_edit));
		// The list count includes the header and footer, so it is 2 more than the game count; for
		// example 4 games give a count of 6.
		int position = mPresenter.calculatePosition(mListView.getCount(),
				mAdapter.getGames().size());
		mPresenter.operateState(isEdit, mListView, position);
	}

	@Override
	public void loadData() {
		mPresenter.queryAllGame();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragement_personal;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the observer after super.onDestroy so the static registration no longer holds
		// this fragment.
		GameDetailActivity.unRegistSaveObserver(mObserver);
	}

}

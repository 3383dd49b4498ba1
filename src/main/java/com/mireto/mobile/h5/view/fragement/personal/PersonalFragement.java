/*
 * Shows the user's collected games in a list with a header and a footer, and lets the user switch
 * the list between a normal state and a delete state. loadData asks CollectPresenter for all
 * games, and the query listener registered in setListener replaces the adapter's contents and
 * shows either the empty container or the list. The isEdit flag is flipped by two click targets
 * and by changeNormal, and updateState pushes it to the adapter, the header icon and text, and the
 * presenter. setListener reads fields set in initView and initData, so it must run after both.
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

public class PersonalFragement extends BaseFragement {
	/**
	 * False means the adapter is in NORMAL state, true means DELETE; every change is followed by
	 * updateState so the views match it.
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
		// The header is added before the footer, and both are added before initData sets the
		// adapter on the list.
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
		// Must run after the header is inflated, because it looks its child views up inside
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
		// The adapter starts with an empty list; rows only appear once the query listener fills
		// it.
		mAdapter = new CollectAdapter(getContext(), new ArrayList<Game>(),
				CollectAdapter.EditState.NORMAL);
		mListView.setAdapter(mAdapter);

		mObserver = new DetailPresenter.ISaveObserver() {

			@Override
			public void onSave(Game game, SaveType type) {
				// Only COLLECT saves trigger a reload; the whole collection is queried again
				// instead of inserting the single saved game.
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
				mPresenter.ItemClick(mListView, position, isEdit, mAdapter,
						view, mEmptyContainer, mListView);
			}
		});

		mPresenter.registQueryListener(new PersonDBManger.IQueryGameListener() {

			@Override
			public void onQueryStart() {}

			@Override
			public void onQueryEnd(List<Game> allGames) {
				// Clearing first makes each query result replace the rows instead of appending, so
				// repeated queries never duplicate games.
				mAdapter.getGames().clear();
				mAdapter.addGames(allGames);
				if (allGames == null || allGames.size() == 0) {
					mPresenter.showEmpty(mEmptyContainer, mListView);
				} else {
					mPresenter.showContent(mEmptyContainer, mListView);
				}
			}

		});

		mBtn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The edit button and the header button container toggle the same flag, so either
				// one enters or leaves edit mode.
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
		
		//观察者注册
		GameDetailActivity.registSaveObserver(mObserver);
	}

	/**
	 * Only leaves edit mode; when already normal it does nothing and skips a needless updateState.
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
		// mListView.getCount() includes the header and footer, so with 3 games it is 5 while the
		// game count is 3; both go to the presenter.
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
		// Unregisters the observer added in setListener, so the static registration stops calling
		// back into this destroyed fragment.
		super.onDestroy();
		
		//观察者注销
		GameDetailActivity.unRegistSaveObserver(mObserver);
	}

	

}

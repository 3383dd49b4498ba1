/*
 * Shows two groups, collected games and play records, in one grouped list, each cut to its first
 * four games, with a settings button, header clicks that open the full local list and item clicks
 * that open game details. The first load goes through two presenters whose query listeners fill
 * the groups; later changes come from the save observer and from delete listeners on the two
 * database singletons, which query the data directly. NotifyChanged holds back the first refresh
 * until both first results have arrived, then sets the empty view and the per-group headers. Group
 * 0 is always collects and group 1 is records, and every refresh path relies on that order from
 * initGroup.
 */
package com.mireto.mobile.h5.view.fragement.personal;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.GameStyle;
import com.mireto.mobile.h5.domains.Group;
import com.mireto.mobile.h5.domains.SaveType;
import com.mireto.mobile.h5.presenter.collect.CollectPresenter;
import com.mireto.mobile.h5.presenter.collect.RecordPresenter;
import com.mireto.mobile.h5.presenter.detail.DetailPresenter;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.GameDetailActivity3;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.RecommendAdaptersV2_1;
import com.mireto.mobile.h5.view.fragement.BaseFragement;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragement2_1 extends BaseFragement implements
		View.OnClickListener {
	private RecordPresenter mRecordPresenter;
	private ListView mListView;
	private RelativeLayout mEmptyContainer;
	private CollectPresenter mPresenter;
	private DetailPresenter.ISaveObserver mObserver;
	private RecommendAdaptersV2_1 mAdapter;

	/**
	 * Filled by initGroup and handed to the adapter; index 0 holds collects and index 1 holds
	 * records.
	 */
	private List<Group> mGroups;
	/**
	 * True until NotifyChanged has done its first refresh; the two flags below record which first
	 * query has reported.
	 */
	private boolean isFirst;
	private boolean isCollectCome;
	private boolean isRecordCome;

	/**
	 * Most games shown per group; longer lists are cut by operteGame.
	 */
	private static final int COLLECTCOUNT = 4;
	private static final int RECODECOUNT = 4;
	/**
	 * Header rows are found by this prefix plus the group index, so group 0 uses the tag
	 * "header0".
	 */
	private static final String HEADER = "header";
	Handler mHandler = new Handler();

	@Override
	public void initView() {
		mListView = (ListView) findViewById(R.id.collect2_listview);
		mEmptyContainer = (RelativeLayout) findViewById(R.id.personal_enpty_container);
		findViewById(R.id.collect_setting_btn).setOnClickListener(this);
		// The first-refresh gate starts closed each time the view is built.
		isFirst = true;
	}

	@Override
	public void initData() {
		mPresenter = new CollectPresenter(getContext());
		mRecordPresenter = new RecordPresenter(getContext());
		mObserver = new DetailPresenter.ISaveObserver() {
			@Override
			public void onSave(Game game, SaveType type) {
				// COLLECT saves refresh group 0 and RECORD saves refresh group 1; other save types
				// are ignored.
				if (type == SaveType.COLLECT) {
					notifyPersonGame();
				} else if (type == SaveType.RECORD) {
					notifyRecordGame();
				}
			}
		};

		mAdapter = new RecommendAdaptersV2_1(getContext());
		mGroups = new ArrayList<Group>();
		// The groups must exist before setData, because every listener reads them by index 0 and
		// 1.
		initGroup();

		mAdapter.setData(mGroups);
		mListView.setAdapter(mAdapter);
	}

	private void initGroup() {
		Group g1 = new Group();
		g1.setmStyle(GameStyle.COLLECT);
		g1.setGroupTitle(getString(R.string.my_collect));
		g1.setGames(new ArrayList<Game>());
		g1.setHeaderGames(new ArrayList<Game>());
		g1.setGroupHeadClickable(true);

		Group g2 = new Group();
		g2.setmStyle(GameStyle.RECODE);
		g2.setGroupTitle(getString(R.string.my_collect_record));
		g2.setHeaderGames(new ArrayList<Game>());
		g2.setGames(new ArrayList<Game>());
		g2.setGroupHeadClickable(true);
		mGroups.add(g1);
		mGroups.add(g2);
	}

	@Override
	public void setListener() {
		GameDetailActivity3.registSaveObserver(mObserver);

		mPresenter.registQueryListener(new PersonDBManger.IQueryGameListener() {
			@Override
			public void onQueryStart() {
			}

			@Override
			public void onQueryEnd(List<Game> game) {
				// Clear then add, so each result replaces the group's games instead of appending.
				mAdapter.getGroup().get(0).getGames().clear();
				mAdapter.getGroup()
						.get(0)
						.getGames()
						.addAll(operteGame(game, COLLECTCOUNT));
				// Marks the collect result as arrived so the first refresh can go ahead once
				// records have arrived too.
				isCollectCome = true;
				NotifyChanged();
			}
		});

		mRecordPresenter.registQueryListener(new PersonDBManger.IQueryGameListener() {
			@Override
			public void onQueryStart() {
			}

			@Override
			public void onQueryEnd(List<Game> game) {
				Log.i("test", "onQueryEnd1");
				// Same replace step for group 1, cut to RECODECOUNT.
				mAdapter.getGroup().get(1).getGames().clear();
				mAdapter.getGroup().get(1).getGames()
						.addAll(operteGame(game, RECODECOUNT));
				isRecordCome = true;
				NotifyChanged();
			}
		});

		// 数据库单例监听
		PersonDBManger.getInstance(getContext()).setOnDeleteListener(
				new PersonDBManger.IDeleteGameListener() {
					@Override
					public void onDeleteStart() {
					}

					@Override
					public void onDeleteEnd(Game game) {
						// A null game is ignored; otherwise the whole collection is read again
						// rather than removing just the one game.
						if (game != null) {
							notifyPersonGame();
						}
					}
				});

		RecordGameDBManger.getInstance(getContext()).setOnDeleteListener(
				new PersonDBManger.IDeleteGameListener() {
					@Override
					public void onDeleteStart() {
					}

					@Override
					public void onDeleteEnd(Game game) {
						// Same as above for the record table, refreshing group 1.
						if (game != null) {
							notifyRecordGame();
						}
					}
				});

		mAdapter.setOnGroupClickListener(new IGroupItemClickListener() {
			@Override
			public void onItemClick(int groupPosition, int ItemPosition,
					View view) {
				if (groupPosition == 2) {
					// Looks the tapped game up by group and item index in mGroups and opens its
					// detail screen.
					ActivityUtils.startGameDetail(getContext(), mGroups
							.get(groupPosition).getGames().get(ItemPosition),
							false);
				} else {
					ActivityUtils.startGameDetail(getContext(), mGroups
							.get(groupPosition).getGames().get(ItemPosition),
							false);
				}
			}

			@Override
			public void onGroupHeadClick(int groupPostion, View view) {
				Group group = mAdapter.getGroup().get(groupPostion);
				GameStyle style = group.getmStyle();
				// The group's style picks which SaveType the local game screen opens with; other
				// styles do nothing.
				if (style == GameStyle.COLLECT) {
					ActivityUtils.startLocalGameActivity(getContext(),
							SaveType.COLLECT);
				} else if (style == GameStyle.RECODE) {
					ActivityUtils.startLocalGameActivity(getContext(),
							SaveType.RECORD);
				}
			}
		});
	}

	private void notifyRecordGame() {
		// Queries the singleton directly instead of through the presenter; a null result leaves
		// the group unchanged and skips the refresh.
		List<Game> allGames = RecordGameDBManger.getInstance(getContext())
				.queryAllGames();
		if (allGames != null) {
			mAdapter.getGroup().get(1).getGames().clear();
			mAdapter.getGroup().get(1).getGames()
					.addAll(operteGame(allGames, RECODECOUNT));
			NotifyChanged();
		}
	}

	private void notifyPersonGame() {
		List<Game> allGames = PersonDBManger.getInstance(getContext())
				.queryAllGames();
		if (allGames != null) {
			mAdapter.getGroup().get(0).getGames().clear();
			mAdapter.getGroup().get(0).getGames()
					.addAll(operteGame(allGames, COLLECTCOUNT));
			NotifyChanged();
		}
	}

	/**
	 * Returns the first count games as a subList; with 6 games and count 4 the first 4 are
	 * returned, with 3 games the same list comes back.
	 */
	private List<Game> operteGame(List<Game> games, int count) {
		if (games.size() > count) {
			return games.subList(0, count);
		}
		return games;
	}

	@Override
	public void onDestroy() {
		// The observer is unregistered before super.onDestroy runs.
		GameDetailActivity3.unRegistSaveObserver(mObserver);
		super.onDestroy();
	}

	@Override
	public void loadData() {
		mPresenter.queryAllGame();
		mRecordPresenter.queryAllGame();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragement_collect_2_1;
	}

	/**
	 * First load: if the collect result comes first, isCollectCome is true but isRecordCome is
	 * false, so nothing refreshes; when the record result comes, both are true, the adapter
	 * refreshes once and isFirst is cleared. After that every call refreshes at once.
	 */
	private void NotifyChanged() {
		if (isFirst) {
			if (isCollectCome && isRecordCome) {
				mAdapter.notifyDataSetChanged();
				isFirst = false;
				if (isAllNull()) {
					mPresenter.showEmpty(mEmptyContainer, mListView);
				} else {
					mPresenter.showContent(mEmptyContainer, mListView);
				}
			}
		} else {
			mAdapter.notifyDataSetChanged();
			if (isAllNull()) {
				mPresenter.showEmpty(mEmptyContainer, mListView);
			} else {
				mPresenter.showContent(mEmptyContainer, mListView);
			}
		}

		// Header visibility is updated on every call, even when the first refresh is still held
		// back.
		Group group = mAdapter.getGroup().get(0);
		Group group2 = mAdapter.getGroup().get(1);

		if (group.getGames().size() == 0) {
			hideHeader(0);
		} else {
			showHeader(0);
		}
		if (group2.getGames().size() == 0) {
			hideHeader(1);
		} else {
			showHeader(1);
		}

	}

	private void showHeader(int section) {
		// Returns null when the header row is not in the list's current view tree, and then
		// nothing changes.
		View findViewWithTag = mListView.findViewWithTag(HEADER + section);
		if (findViewWithTag != null) {
			findViewWithTag.setVisibility(View.VISIBLE);
		}
	}

	private void hideHeader(int section) {
		View findViewWithTag = mListView.findViewWithTag(HEADER + section);
		if (findViewWithTag != null) {
			findViewWithTag.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when both groups have no games, which selects the empty container.
	 */
	private boolean isAllNull() {
		Group group = mAdapter.getGroup().get(0);
		Group group2 = mAdapter.getGroup().get(1);
		if (group.getGames().size() == 0
				&& group2.getGames().size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the settings button is handled; other views fall through to the default branch.
		switch (v.getId()) {
		case R.id.collect_setting_btn:
			ActivityUtils.startSettingActivity(getContext());
			break;

		default:
			break;
		}
	}

}

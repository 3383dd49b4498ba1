/*
 * Lists locally stored games, either collected or played depending on the SaveType extra, in one
 * ListView with an edit mode for deletion. initData picks CollectPresenter or RecordPresenter and
 * starts with an empty adapter; loadData asks the presenter to query, and the listener registered
 * in setListener refills the adapter and switches between the empty and content views. Item clicks
 * and edit-mode layout are handed to the presenter along with the adapter and views it needs, and
 * finish leaves edit mode before closing.
 */
package com.mireto.mobile.h5.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.SaveType;
import com.mireto.mobile.h5.presenter.collect.CollectPresenter;
import com.mireto.mobile.h5.presenter.collect.ILocalPresenter;
import com.mireto.mobile.h5.presenter.collect.RecordPresenter;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.view.adapters.IItemClickListener;
import com.mireto.mobile.h5.view.adapters.collect.CollectAdapter;

import java.util.ArrayList;
import java.util.List;

/** 此activity 统一处理我的收藏和记录 */
public class LocalGameActivity extends BaseActivity {
    private CollectAdapter mAdapter;

    private ListView mListView;
    private RelativeLayout mEditContainer;
    private TextView mEditText;
    private boolean isEdit = false;
    private RelativeLayout mEmptyContainer;

    private ILocalPresenter mPresenter;

    /**
     * Static, so a single listener is shared by every instance; each registration replaces the
     * previous one.
     */
    private static OnDeleteListener mDeleteListener;

    private SaveType type;

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.locale_listview);
        mEditContainer = (RelativeLayout) findViewById(R.id.edit_container);
        mEditText = (TextView) findViewById(R.id.edit_text);
        mEmptyContainer = (RelativeLayout) findViewById(R.id.personal_enpty_container);
    }

    @Override
    public void initData() {
        // Only COLLECT and RECORD choose a presenter; setListener and loadData dereference
        // mPresenter, so the extra must hold one of them.
        type = (SaveType) getIntent().getSerializableExtra("localgametype_key");
        mPresenter = null;

        if (type == SaveType.COLLECT) {// 查询收藏
            mPresenter = new CollectPresenter(this);
            this.setActionBarTitle(getResources().getString(R.string.my_collect));
        } else if (type == SaveType.RECORD) {// 查询玩过
            mPresenter = new RecordPresenter(this);
            this.setActionBarTitle(getResources().getString(R.string.my_collect_record));
        }
        // 默认正常模式
        mAdapter = new CollectAdapter(getContext(), new ArrayList<Game>(), CollectAdapter.EditState.NORMAL);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new IItemClickListener() {

            @Override
            public void OnItemClick(int position, View view) {
                // The list view is passed twice, once as the list and once as the content view to
                // hide or show when the last row goes.
                mPresenter.ItemClick(mListView, position, isEdit, mAdapter, view, mEmptyContainer, mListView);
            }
        });

        mPresenter.registQueryListener(new PersonDBManger.IQueryGameListener() {

            @Override
            public void onQueryStart() {
            }

            @Override
            public void onQueryEnd(List<Game> games) {
                // Clearing first makes each query replace the rows instead of appending, so
                // repeated queries do not duplicate games.
                mAdapter.getGames().clear();
                mAdapter.addGames(games);
                // Both a null and an empty result show the empty view.
                if (games == null || games.size() == 0) {
                    mPresenter.showEmpty(mEmptyContainer, mListView);
                } else {
                    mPresenter.showContent(mEmptyContainer, mListView);
                }

            }
        });
        mEditContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap on the edit button flips between normal and delete mode.
                isEdit = !isEdit;
                updateState();
            }
        });
    }

    /**
     * 处于编辑状态时切回正常状态
     */
    public void changeNormal() {
        if (isEdit) {
            isEdit = !isEdit;
            updateState();
        }
    }

    private void updateState() {
        mAdapter.setEditState(isEdit ? CollectAdapter.EditState.DELETE : CollectAdapter.EditState.NORMAL);
        mEditText.setText(isEdit ? getContext().getResources().getString(R.string.personal_edit_over) : getContext().getResources().getString(
                R.string.personal_edit));
        // getCount on the ListView also counts header and footer rows while the adapter size
        // counts only games; the presenter derives the position from both.
        int position = mPresenter.calculatePosition(mListView.getCount(), mAdapter.getGames().size());
        mPresenter.operateState(isEdit, mListView, position);
    }

    @Override
    public void loadData() {
        mPresenter.queryAllGame();
    }

    /**
     * 编辑状态下先退出编辑，而不是关闭页面
     */
    @Override
    public void finish() {
        // While editing, a finish call only returns to normal mode; a second call closes the page.
        if (isEdit) {
            changeNormal();
        } else {
            super.finish();
        }
    }

    public static void regisetOnDeleteListener(OnDeleteListener mListener) {
        mDeleteListener = mListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_locale;
    }

    public static interface OnDeleteListener {
        void onDelete(Game game, SaveType type);
    }
}

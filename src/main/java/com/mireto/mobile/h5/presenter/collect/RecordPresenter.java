/*
 * Manages the record games list the same way as its collect counterpart, but queries, listener
 * registration and deletes go to the RecordGameDBManger singleton. The listener type is
 * PersonDBManger.IQueryGameListener, so both stores report results through one interface. Edit
 * mode shows or hides row views tagged "0" through lastPosition. A click opens game details when
 * not editing; in edit mode a click on an ImageView deletes the game and refreshes the empty or
 * content view.
 */
package com.mireto.mobile.h5.presenter.collect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.collect.CollectAdapter;

public class RecordPresenter implements ILocalPresenter {
	private Context mContext;

	public RecordPresenter(Context context) {
		mContext = context;
	}

	@Override
	public void queryAllGame() {
		RecordGameDBManger.getInstance(mContext).asyncQueryAllGames();
	}

	@Override
	public void registQueryListener(PersonDBManger.IQueryGameListener queryListener) {
		RecordGameDBManger.getInstance(mContext).setOnQueryListener(queryListener);
	}

	@Override
	public void operateState(boolean isEdit, ListView mListView,int lastPosition) {
		// The bound is inclusive, so lastPosition itself is toggled; a tag with no matching view
		// is skipped.
		for (int i = 0; i <= lastPosition; i++) {
			View view = mListView.findViewWithTag("" + i);
			if (view != null) {
				view.setVisibility((isEdit) ? View.VISIBLE : View.GONE);
			}
		}
	}
	
	@Override
	public void ItemClick(ListView mListView, int position,boolean isEdit, CollectAdapter mAdapter, View view,RelativeLayout mEmptyContainer, View mBtn_edit) {
		Game mGame = mAdapter.getGames().get(position);
		if (!isEdit) {
			ActivityUtils.startGameDetail(mContext, mGame, true);
		} else {
			// In edit mode only a click on an ImageView deletes; clicks on other views do nothing.
			if (view instanceof ImageView) {
				mAdapter.deleteGame(mGame);
				RecordGameDBManger.getInstance(mContext).asyncDeleteGame(mGame);
				// An empty adapter after the delete shows the empty container and hides the edit
				// button.
				if (mAdapter.getGames().size() == 0) {
					showEmpty(mEmptyContainer,mBtn_edit);
				} else {
					showContent(mEmptyContainer,mBtn_edit);
				}
			}
		}
	}

	@Override
	public void showEmpty(RelativeLayout mEmptyContainer,View mBtn_edit) {
		mEmptyContainer.setVisibility(View.VISIBLE);
		mBtn_edit.setVisibility(View.GONE);
	}

	@Override
	public void showContent(RelativeLayout mEmptyContainer,View mBtn_edit) {
		mEmptyContainer.setVisibility(View.GONE);
		mBtn_edit.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 计算点击位置
	 */
	@Override
	public int calculatePosition(int count,int size) {
		// Example with size 7: mode 3 and div 1, so count 1 gives 4 and count 2 gives 2*4+3 = 11.
		int mode = size % 4;
		int div = size / 4;
		int position = 0;
		if (count <= div) {
			position = count * 4;
		} else {
			position = count * 4 + mode;
		}
		return position;
	}

}

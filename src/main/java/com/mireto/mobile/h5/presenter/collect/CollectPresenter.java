/*
 * Manages the collected games list: queries and deletes go asynchronously to the PersonDBManger
 * singleton, and results come back through the query listener registered on that same singleton.
 * Edit mode shows or hides row views found by the string tags "0" through lastPosition. A click
 * opens game details when not editing; in edit mode a click on an ImageView removes the game from
 * the adapter and the store, then switches between the empty and content views.
 */
package com.mireto.mobile.h5.presenter.collect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.view.adapters.collect.CollectAdapter;

public class CollectPresenter implements ILocalPresenter {
	private Context mContext;
	
	public CollectPresenter(Context context) {
		mContext = context;
	}

	@Override
	public void queryAllGame() {
		PersonDBManger.getInstance(mContext).asyncQueryAllGames();
	}

	@Override
	public void registQueryListener(PersonDBManger.IQueryGameListener queryListener) {
		PersonDBManger.getInstance(mContext).setOnQueryListener(queryListener);
	}

	@Override
	public void operateState(boolean isEdit, ListView mListView,int lastPosition) {
		// Rows are looked up by tags 0 through lastPosition inclusive; a tag with no matching view
		// yields null and is skipped.
		for (int i = 0; i <= lastPosition ; i++) {
			View view = mListView.findViewWithTag(""+i);
			if(view!=null){
				view.setVisibility((isEdit)? View.VISIBLE : View.GONE);
			}
		}
	}
	
	@Override
	public void ItemClick(ListView mListView, int position, boolean isEdit, CollectAdapter mAdapter, View view,RelativeLayout mEmptyContainer, View mBtn_edit) {
		Game mGame = mAdapter.getGames().get(position);
		if (!isEdit) {
			ActivityUtils.startGameDetail(mContext, mGame, true);
		} else {
			if (view instanceof ImageView) {
				// The adapter is updated first so the size check below sees the deletion while the
				// database delete runs asynchronously.
				mAdapter.deleteGame(mGame);
				PersonDBManger.getInstance(mContext).asyncDeleteGame(mGame);
				if (mAdapter.getGames().size() == 0) {
					showEmpty(mEmptyContainer,mBtn_edit);
				} else {
					showContent(mEmptyContainer,mBtn_edit);
				}
			}
		}
	}
	
	@Override
	public void showEmpty(RelativeLayout mEmptyContainer ,View mBtn_edit) {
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
		// Example with size 10: mode 2 and div 2, so count 2 gives 8 and count 3 gives 3*4+2 = 14.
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

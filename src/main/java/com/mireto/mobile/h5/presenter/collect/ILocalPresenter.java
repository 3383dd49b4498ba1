/*
 * Contract shared by the two local games presenters: querying and deleting stored games,
 * registering the query listener, toggling edit state on list rows, handling item clicks and
 * choosing between empty and content views.
 */
package com.mireto.mobile.h5.presenter.collect;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.view.adapters.collect.CollectAdapter;

public interface ILocalPresenter {
	
	public void queryAllGame();

	public void registQueryListener(PersonDBManger.IQueryGameListener queryListener);

	public void operateState(boolean isEdit, ListView mListView,int lastPosition);

	public void ItemClick(ListView mListView, int position, boolean isEdit,CollectAdapter mAdapter, View view, RelativeLayout mEmptyContainer,View mBtn_edit);

	public void showEmpty(RelativeLayout mEmptyContainer, View mBtn_edit);

	public void showContent(RelativeLayout mEmptyContainer ,View mBtn_edit);
	
	public int calculatePosition(int count,int size);
}

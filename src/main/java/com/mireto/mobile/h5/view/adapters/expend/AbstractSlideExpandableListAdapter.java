/*
 * Decorates another ListAdapter so that each row has a toggle button that shows or hides an
 * expandable part, with at most one row open at a time. getView lets the wrapped adapter build the
 * row, asks subclasses for the two child views and wires them through enableFor. Rows are
 * recycled, so the open row is tracked both by position and by the view that currently shows it.
 * Data, counts and view types all come from the wrapped adapter.
 */
package com.mireto.mobile.h5.view.adapters.expend;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * 包装一个ListAdapter：点击条目中的展开按钮，展开或收起该条目的可展开部分，同时只展开一条
 */
public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

    private ListAdapter wrapped;
    /** 当前展开的位置，-1为没有 **/
    private int lastOpenPosition = -1;
    /**
     * View that shows the open row's expandable part. It is null when that row's view has been
     * recycled for another position while lastOpenPosition is still set.
     */
    private View lastOpen;
    private IOpenListener mOpenListener;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    /** 条目中的展开按钮 **/
    public abstract View getExpandToggleButton(View parent);

    /** 条目中可展开的部分 **/
    public abstract View getExpandableView(View parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = wrapped.getView(position, convertView, parent);
        View button = getExpandToggleButton(view);
        View target = getExpandableView(view);
        if (button != null && target != null) {
            enableFor(button, target, position);
        }
        return view;
    }

    private void enableFor(View button, final View target, final int position) {
        // Runs on every bind because views are recycled. If row 3 is open and its view is reused
        // for row 10, lastOpen is cleared and the part is hidden. When row 3 is bound again, its
        // new view becomes lastOpen and is shown.
        if (position == lastOpenPosition) {
            lastOpen = target;
        } else if (target == lastOpen) {// 展开的view被复用到了别的位置
            lastOpen = null;
        }
        target.setVisibility(position == lastOpenPosition ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the open row only closes it; clicking another row closes the old one
                // and opens this one. The listener hears the new state before any view changes.
                boolean open = position != lastOpenPosition;
                if (mOpenListener != null) {
                    mOpenListener.onOpen(open);
                }
                collapseLastOpen();
                if (open) {
                    target.setVisibility(View.VISIBLE);
                    lastOpen = target;
                    lastOpenPosition = position;
                }
            }
        });
    }

    /**
     * @Description: 收起展开的条目
     * @return 是否有展开的条目
     */
    public boolean collapseLastOpen() {
        if (lastOpenPosition == -1) {
            return false;
        }
        if (lastOpen != null) {
            lastOpen.setVisibility(View.GONE);
        }
        lastOpen = null;
        lastOpenPosition = -1;
        return true;
    }

    public void setOpenListener(IOpenListener listener) {
        this.mOpenListener = listener;
    }

    public interface IOpenListener {
        void onOpen(boolean isOpen);
    }

    // 以下交给被包装的adapter，它的notifyDataSetChanged直接通知列表
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the wrapped adapter, so calling notifyDataSetChanged on this wrapper
        // reaches no list; call it on the wrapped adapter instead.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }
}

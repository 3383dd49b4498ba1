/*
 * Finds the toggle and expandable views by id inside each row. When either id is absent from a
 * row, findViewById returns null and the base class leaves that row unwired.
 */
package com.mireto.mobile.h5.view.adapters.expend;

import android.view.View;
import android.widget.ListAdapter;

/**
 * 以id指定条目中的展开按钮和可展开部分
 */
public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    private int toggleButtonId;
    private int expandableViewId;

    public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        super(wrapped);
        this.toggleButtonId = toggleButtonId;
        this.expandableViewId = expandableViewId;
    }

    @Override
    public View getExpandToggleButton(View parent) {
        return parent.findViewById(toggleButtonId);
    }

    @Override
    public View getExpandableView(View parent) {
        return parent.findViewById(expandableViewId);
    }
}

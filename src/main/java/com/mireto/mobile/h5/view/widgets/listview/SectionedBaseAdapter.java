/*
 * Flattens sections into one list for a ListView: each section takes one header position followed
 * by its rows. getSectionAndRow maps a flat position back to a section and a row, with -1 meaning
 * the header. The BaseAdapter methods route through that mapping to the abstract per-section
 * methods. Two view types are reported, so headers and items are recycled separately.
 */
package com.mireto.mobile.h5.view.widgets.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组的Adapter：每组为一行组头加 getCountForSection 行条目，列表位置在此换算成 组/行
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;

    private static final int ITEM_VIEW_TYPE = 1;

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts the section's header, so sections of 2 and 3 rows give 7 positions.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] p = getSectionAndRow(position);
        return p[1] < 0 ? null : getItem(p[0], p[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] p = getSectionAndRow(position);
        return p[1] < 0 ? -1 : getItemId(p[0], p[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = getSectionAndRow(position);
        if (p[1] < 0) {
            return getSectionHeaderView(p[0], convertView, parent);
        }
        return getItemView(p[0], p[1], convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionAndRow(position)[1] < 0 ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 返回 {组, 组内行}，组头的行为 -1 **/
    private int[] getSectionAndRow(int position) {
        int section = 0;
        int size = getCountForSection(section) + 1;
        // Walks the sections one at a time, so each lookup costs one call per earlier section.
        // With section sizes 3 and 4, position 4 leaves 1 in section 1 and gives {1, 0}; position
        // 3 gives {1, -1}, the header. The position must be below getCount(), or
        // getCountForSection is asked for a section past the end.
        while (position >= size) {
            position -= size;
            section++;
            size = getCountForSection(section) + 1;
        }
        return new int[]{section, position - 1};
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}

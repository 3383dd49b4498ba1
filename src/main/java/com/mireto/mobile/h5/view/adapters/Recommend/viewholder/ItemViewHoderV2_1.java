/*
 * Adds a bottom container and a more-games entry with its text to the four-slot holder.
 */
package com.mireto.mobile.h5.view.adapters.Recommend.viewholder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHoderV2_1 extends ItemViewHolder {

    public LinearLayout bottomcontainer;

    public RelativeLayout recommend_more_game;

    public TextView mMoreText;
}

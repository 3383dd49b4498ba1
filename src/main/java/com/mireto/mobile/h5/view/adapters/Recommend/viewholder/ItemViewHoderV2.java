/*
 * Holds the views of a single-game list row: an optional top header, an icon, title, description,
 * count and score texts, two label texts and a star rating widget. It does not extend the
 * four-slot holder.
 */
package com.mireto.mobile.h5.view.adapters.Recommend.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.view.widgets.FiveStarView;

public class ItemViewHoderV2 {

    
    public RelativeLayout Content_container;
    
    public RelativeLayout top_Container;

    public TextView top_header;

    public View mTrans;

    public ImageView icon;

    public TextView title;

    public TextView description_text;

    public TextView population_text;

    public TextView common_score_text;
    
    public TextView wxLabel;

    public TextView hotLabel;

    public FiveStarView starView;
}

/*
 * Extends the four-slot holder with a header bar (a title and a more area), one featured entry
 * with a title and an image, and two plain view references.
 */
package com.mireto.mobile.h5.view.adapters.Recommend.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeadViewHolderV2 extends ItemViewHolder {

    public RelativeLayout allContainer;

    public RelativeLayout headerContainer;
    
    public TextView headerTitle;
    
    public RelativeLayout headerMore;
    
    public RelativeLayout recommendContainer;
    
    public TextView recommendTitle;
    
    public ImageView recommendImg;
    
    public View tranview;
    
    public View headContainer;

}

/*
 * Caches the views of one grid row that shows up to four games. Slot n has a container, an image,
 * a title and a state image, numbered 1 to 4. CollectAdapter puts game index i into slot i % 4 +
 * 1, and trans is a view it shows only on the first row.
 */
package com.mireto.mobile.h5.view.adapters.Recommend.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder {
    /**
     * 分类下的游戏列表
     */
    public RelativeLayout item_container1;

    public ImageView    item_img1;

    public TextView     item_title1;
    
    public ImageView item_state1;
    
    public RelativeLayout item_container2;

    public ImageView    item_img2;

    public TextView     item_title2;
    
    public ImageView item_state2;
    
    public RelativeLayout item_container3;

    public ImageView    item_img3;

    public TextView     item_title3;
    
    public ImageView item_state3;
    
    public RelativeLayout item_container4;

    public ImageView    item_img4;

    public TextView     item_title4;
    
    public ImageView item_state4;

    public View trans;
}

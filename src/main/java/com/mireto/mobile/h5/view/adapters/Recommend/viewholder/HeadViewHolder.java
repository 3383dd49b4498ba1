/*
 * Holds direct references to the views of a header row: four game slots, each a container with an
 * image and a title, a title text with a second label, an expand control inside its own container,
 * an expandable container, a nested list view and two outer containers. All fields are public and
 * are filled and read by the code that inflates the row.
 */
package com.mireto.mobile.h5.view.adapters.Recommend.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeadViewHolder {
		/**
		 * 最上面的推荐游戏
		 */
	    public LinearLayout item_container;

	    public RelativeLayout item_container1;

	    public ImageView    item_img1;

	    public TextView     item_title1;

	    public RelativeLayout item_container2;

	    public ImageView    item_img2;

	    public TextView     item_title2;

	    public RelativeLayout item_container3;

	    public ImageView    item_img3;

	    public TextView     item_title3;

	    public RelativeLayout item_container4; 

	    public ImageView    item_img4;

	    public TextView     item_title4;
	    
	    /**
	     * 中间的热门主题：包括名字，搜索图标，展开按钮
	     */
	    public TextView item_head_title;//热门主题
	    
	    public TextView item_arrow_title;//搜索

	    public LinearLayout expendAbleContainer;
	    
	    public ImageView expendAble;

	    public LinearLayout expendViewContainer;
	    
		/**
		 * 子分类列表
		 */
	    public ListView subListView;

	    public RelativeLayout allcontainer;
	    
	    public RelativeLayout toggle_button_contaienr;

	}

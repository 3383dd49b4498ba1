/*
 * Holds the row-level views that CompilationAdapter binds: the title bar, the arrow, the whole-row
 * container, the row's root view and two extra views. The four game slots it fills come from
 * ItemViewHolder.
 */
package com.mireto.mobile.h5.view.adapters.compilation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHolder;

public class CompilationViewHoder extends ItemViewHolder{

	public RelativeLayout mTitleContainer;

	public TextView mTitle;

	public ImageView mArrows;
	
	public RelativeLayout mAllcontainer;
	public View view;
	
	public View mTranView,mTranView2;
	

}

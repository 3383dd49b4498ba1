/*
 * Floating window whose only section is an image; null title and bottom views leave those
 * containers hidden, and setParams ignores its arguments.
 */
package com.mireto.mobile.h5.view.widgets.windowview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mireto.mobile.h5.R;

public class ImgWindowView extends MWinowView {
	/**
	 * Has no initializer, so the value getContentView assigns during the superclass constructor
	 * survives, and ChangeImgView relies on it.
	 */
	private ImageView iv;
	public ImgWindowView(Context context) {
		super(context);
	}

	@Override
	public void setParams(Object... objs) {
	}

	@Override
	protected View getTitleView() {
		return null;
	}

	@Override
	protected View getContentView() {
		View view = inflater.inflate(R.layout.img_view, null);
		iv = (ImageView) view.findViewById(R.id.ic_);
		return view;
	}
	
	public void ChangeImgView(int imgId){
		iv.setImageResource(imgId);
	}

	@Override
	protected View getBootomView() {
		return null;
	}

}

/*
 * A FrameLayout holding one horizontal ProgressBar; both progress callbacks drop the fractional
 * part and set the result as the bar's progress against its default maximum of 100.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class GameLoadingView extends FrameLayout {

	private ProgressBar bar;

	public GameLoadingView(Context context) {
		super(context);
		bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(bar);
	}

	public void onProgress(float progress) {
		Log.i("test", progress + "onProgress");
		bar.setProgress((int) progress);
	}

	public void onGameZipUpdateProgress(float percent) {
		Log.i("test", percent + "percent");
		bar.setProgress((int) percent);
	}

}

/*
 * Receives press, release and quick-tap events from MWinowView's touch listener.
 */
package com.mireto.mobile.h5.view.widgets.windowview;

import android.view.View;

public interface ViewClickListener {
	public void OnClick(View view);
	public void onDown();
	public void onUp();
}

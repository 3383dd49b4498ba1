/*
 * Contract for a floating window: parameters, initial position, show and close, drag switching and
 * teardown.
 */
package com.mireto.mobile.h5.view.widgets.windowview;

public interface WindowView {
	public void setParams(Object... objs);
	public void initViewInitLocation(int x,int y);
	public void show();
	public void close();
	public boolean isShowing();
	public void setMove(Boolean isPermissionMove);
	 
	public void destoryView();
}

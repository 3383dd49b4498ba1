/*
 * Callbacks for a page load's start, its finish and an error code.
 */
package com.mireto.mobile.h5.view.widgets.webview.inter;

public interface IWebClientListener {
    public void onWebStart();

    public void onWebFinish();


    public void onWebReceiveError(int errorCode);
}

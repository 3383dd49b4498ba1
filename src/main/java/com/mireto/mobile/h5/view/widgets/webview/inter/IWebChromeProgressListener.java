/*
 * Callback receiving a single int progress value for a page load.
 */
package com.mireto.mobile.h5.view.widgets.webview.inter;

public interface IWebChromeProgressListener {
    public void onProgress(int progress);
}

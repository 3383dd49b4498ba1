/*
 * Combines the client callbacks and the progress callback in one listener type.
 */
package com.mireto.mobile.h5.view.widgets.webview.inter;

public interface IWebVewListener extends IWebClientListener, IWebChromeProgressListener {

}

/*
 * A WebView with JavaScript enabled that relays page start, finish, load error code and progress
 * to one IWebVewListener, and drops each event when no listener is set. It also exposes an object
 * named h5share to the page's scripts. A shareScore call from a script is moved to the main thread
 * through a Handler and handed to the IJsShareListener. setCache switches the settings to storage
 * under the app's cache path and to cache-first loading.
 */
package com.mireto.mobile.h5.view.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mireto.mobile.h5.utils.PathManager;
import com.mireto.mobile.h5.view.widgets.webview.inter.IWebVewListener;

/**
 * @ClassName: MWebView
 * @Description: 游戏页面的WebView，加载状态交给IWebVewListener，页面分享的分数交给IJsShareListener
 */
public class MWebView extends WebView {

    private IWebVewListener mWebListener;

    private IJsShareListener mJsShareListener;

    /**
     * Created without a Looper argument, so it uses the constructing thread's Looper, which is the
     * UI thread for a view; posted work runs there.
     */
    private Handler mHandler = new Handler();

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mWebListener != null) {
                    mWebListener.onWebStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebListener != null) {
                    mWebListener.onWebFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mWebListener != null) {
                    mWebListener.onWebReceiveError(errorCode);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebListener != null) {
                    // newProgress runs from 0 to 100.
                    mWebListener.onProgress(newProgress);
                }
            }
        });
        // 页面的js调用 window.h5share.shareScore("分数文字") 分享分数
        addJavascriptInterface(new Object() {

            // The annotation exposes this method to scripts. The WebView calls it on its own
            // background thread rather than the UI thread, which is why the work is posted.
            @JavascriptInterface
            public void shareScore(final String content) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The listener is read when the posted task runs, so a listener set or
                        // cleared in between is the one used.
                        if (mJsShareListener != null) {
                            mJsShareListener.onShareContent(content);
                        }
                    }
                });
            }
        }, "h5share");
    }

    /**
     * @Description: 开启缓存，之后的加载优先使用缓存
     */
    public void setCache() {
        WebSettings settings = getSettings();
        String path = PathManager.getCachePath(getContext());
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(path);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(path);
        // Cached copies are used whenever present, even when expired, and the network serves only
        // what is not cached. The settings apply to loads started after this call.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public void setOnWebViewListener(IWebVewListener listener) {
        this.mWebListener = listener;
    }

    public void setOnJsShareListener(IJsShareListener listener) {
        this.mJsShareListener = listener;
    }

    public interface IJsShareListener {
        void onShareContent(String content);
    }
}

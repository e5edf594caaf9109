/*
 * Bridge-enabled web view that, at construction, turns on JavaScript, zoom, DOM storage and app
 * cache, limits file URL access, adds a thin progress bar as a child view and installs the bridge
 * web view client. Each constructor runs init once the superclass is set up, and subclasses build
 * on that.
 */
package com.iqiyi.passportsdk.widgets.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.iqiyi.passportsdk.util.DensityUtil;

public class ProgressWebView extends BridgeWebView {


    ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void configSettings() {
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);
        // support zoom
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        //cache
        getSettings().setAppCacheEnabled(true);
        getSettings().setDomStorageEnabled(true);
        //load file
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(true);
        // Remote debugging of page contents is enabled only on KitKat and later, and only when the
        // app build is debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    private void init() {
        configSettings();
        initProgressBar();
        setWebViewClient(new BridgeWebViewClient(this));
    }

    private void initProgressBar() {
        try {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // Full width, and a height of 4 dp converted to pixels for the screen density.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 4.0F)));
            addView(progressBar);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        setWebChromeClient(new ProgressWebChromeClient(this));
    }

    /**
     * Returns true after navigating back in history and false when there is no history, so the
     * caller can fall back to its own back handling.
     */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}

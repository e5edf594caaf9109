/*
 * Base web view that enables JavaScript, zoom and DOM storage, loads without cache, keeps link
 * navigation inside itself through VerifyWebViewClient, and lays a thin progress bar over its top
 * that ProgressChromeClient updates. It also clears history, cache and cookies on request, and
 * offers a back step that reports whether one happened.
 */
package com.iqiyi.passportsdk.widgets.webverify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.iqiyi.passportsdk.util.DensityUtil;

public class VBaseWebView extends WebView {
    private Context context;
    /**
     * Package-private so that ProgressChromeClient can show, update and hide it.
     */
    ProgressBar progressBar;
    private static final String TAG = "PassVerifyWebView";
    /**
     * Values of the "type" field in page messages; PassVerifyWebView acts only on the close and
     * title actions.
     */
    public static final String INIT_PAGE_ACTION = "JSBRIDGE_INIT_PAGE";
    public static final String CLOSE_PAGE_ACTION = "JSBRIDGE_CLOSE_PAGE";
    public static final String SYNC_USER_ACTION = "JSBRIDGE_SYNC_USER";
    public static final String SET_TITLE_ACTION = "JSBRIDGE_SET_TITLE";

    public VBaseWebView(Context context) {
        super(context);
        // Assigned before init, because configureSettings and initProgressBar both read it.
        this.context = context;
        this.init();
    }

    public VBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public VBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    private void configureSettings() {
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setSupportZoom(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setAppCacheEnabled(true);
        // 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network instead of the
        // cache.
        this.getSettings().setCacheMode(2);
        this.getSettings().setDomStorageEnabled(true);
        // setWebContentsDebuggingEnabled exists from API 19 on, and it is switched on only for
        // debuggable app builds.
        if (Build.VERSION.SDK_INT >= 19
                && (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        this.setWebViewClient(new VerifyWebViewClient(this));
    }

    private void init() {
        this.configureSettings();
        this.initProgressBar();
    }

    private void initProgressBar() {
        try {
            this.progressBar = new ProgressBar(this.context, (AttributeSet)null, 16842872);
            // -1 is MATCH_PARENT, so the bar spans the full width at a height of 4 dp converted to
            // pixels.
            this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtil.dip2px(this.context, 4.0F)));
            this.addView(this.progressBar);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        this.setWebChromeClient(new ProgressChromeClient(this));
    }

    public void clearWebData() {
        this.clearHistory();
        this.clearCache(true);
        // CookieManager is process-wide, so this removes the cookies of every web view in the app,
        // not only this one, while cookie acceptance stays on for later loads.
        CookieSyncManager.createInstance(this.context);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.removeSessionCookie();
        mCookieManager.removeAllCookie();
    }

    public boolean goBackIfPossible() {
        if (!this.canGoBack()) {
            return false;
        } else {
            this.goBack();
            return true;
        }
    }
}

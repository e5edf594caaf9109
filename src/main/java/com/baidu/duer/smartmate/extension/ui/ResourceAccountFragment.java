/*
 * Shows the web page for binding resource accounts inside the shared WebView fragment; once the
 * bridge WebView exists it loads one fixed page, and load failures are only logged.
 */
package com.baidu.duer.smartmate.extension.ui;

import android.webkit.WebView;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.view.webview.BridgeWebView;

/**
 * @ClassName: ResourceAccountFragment
 * @Description: 资源帐号绑定界面
 */
public final class ResourceAccountFragment extends WebViewFragment {

    public static ResourceAccountFragment newInstance() {
        return new ResourceAccountFragment();
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        // The page is fixed and needs no arguments, which is why newInstance puts nothing in a
        // bundle.
        String url = "https://xiaodu.baidu.com/saiya/unicast/setting.html#/account";
        loadUrl(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String DEAL_TAG = "onReceivedError: ";
        ConsoleLogger.printErrorInfo(SmartHomeFragment.class, DEAL_TAG + errorCode + " " + description);
    }

}

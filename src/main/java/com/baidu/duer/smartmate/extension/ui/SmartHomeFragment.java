/*
 * Shows the smart home web page inside the shared WebView fragment. It loads one fixed page once
 * the bridge WebView exists, asks the page to redraw through its "refreshUI" handler on every
 * resume, and only logs load errors.
 */
package com.baidu.duer.smartmate.extension.ui;

import android.webkit.WebView;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.view.webview.BridgeWebView;
import com.baidu.duer.view.webview.CallBackFunction;

/**
 * @ClassName: SmartHomeFragment
 * @Description: 小度云插件H5首页
 */
public final class SmartHomeFragment extends WebViewFragment {

    public static SmartHomeFragment newInstance() {
        return new SmartHomeFragment();
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        String url = "https://xiaodu.baidu.com/saiya/smarthome/index.html";
        loadUrl(url);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The callback only logs; any result from the page is ignored, so a failed refresh is
        // never reported.
        super.getWebView().callHandler("refreshUI", "", new CallBackFunction() {
            @Override
            public void onCallBack(Object o) {
                ConsoleLogger.printVerboseInfo(SmartHomeFragment.class, "refresh success");
            }
        });
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String DEAL_TAG = "onReceivedError: ";
        ConsoleLogger.printErrorInfo(SmartHomeFragment.class, DEAL_TAG + errorCode + " " + description);
    }

}

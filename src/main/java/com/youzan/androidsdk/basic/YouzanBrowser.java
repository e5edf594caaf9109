package com.youzan.androidsdk.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.tool.WebParameter;
import com.youzan.androidsdk.basic.web.bridge.BaseJsBridge;
import com.youzan.androidsdk.basic.web.bridge.BridgeCall;
import com.youzan.androidsdk.basic.web.bridge.BridgeInjector;
import com.youzan.androidsdk.basic.web.bridge.WebViewDispatcher;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.tool.UserAgent;
import com.youzan.preload.core.HtmlCacheManager;

/**
 * The store's web view: injects the page bridge, hands the page's calls to the subscribed events,
 * and serves preloaded pages from the cache.
 */
public class YouzanBrowser extends WebView {

    private static final String SHARE_DATA_JS = "(function(){function m(n){var e=document.querySelector("
            + "'meta[property=\"'+n+'\"],meta[name=\"'+n+'\"]');return e?e.getAttribute('content'):'';}"
            + "var i=m('og:image');if(!i){var g=document.querySelector('img');i=g?g.src:'';}"
            + "return JSON.stringify({title:document.title,desc:m('og:description')||m('description'),"
            + "link:location.href,img_url:i});})()";

    private final WebViewDispatcher dispatcher = new WebViewDispatcher(this);

    public YouzanBrowser(Context context) {
        super(context);
        setup();
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (UserAgent.webUA != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + UserAgent.webUA);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BridgeInjector.reset();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BridgeInjector.inject(view, url, true);
                dispatcher.dispatch(AbsStateEvent.STATE, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return HtmlCacheManager.getInstance().getCachedResponse(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                dispatcher.dispatch(AbsStateEvent.STATE, title);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                if (message == null || !message.startsWith(BaseJsBridge.PROMPT_PREFIX)) {
                    return false;
                }
                BridgeCall call = new BridgeCall(message.substring(BaseJsBridge.PROMPT_PREFIX.length()));
                // Only a store page, where the bridge is injected, reaches the handlers.
                boolean handled = WebParameter.isYouzanPage(url) && call.isParsed()
                        && dispatcher.dispatch(call.getMethod(), call.getArgument());
                result.confirm(String.valueOf(handled));
                return true;
            }
        });
    }

    public void subscribe(Event event) {
        dispatcher.subscribe(event);
    }

    /**
     * Goes one page back; false when there is no page to go back to.
     */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Reads the share data (title, description, link, picture) of the current page and hands it
     * to the share event.
     */
    public void sharePage() {
        evaluateJavascript(SHARE_DATA_JS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null || "null".equals(value)) {
                    return;
                }
                try {
                    // the result comes as a JSON string literal
                    String json = new org.json.JSONArray("[" + value + "]").getString(0);
                    dispatcher.dispatch("returnShareData", json);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sync(YouzanToken token) {
        YouzanSDK.sync(getContext(), token);
    }
}

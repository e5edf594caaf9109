/*
 * Swaps the parent's client for an InterceptClient once parent construction has finished, and
 * keeps the UrlInterceptor passed to setInterceptor.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.content.Context;
import android.util.AttributeSet;

public class InterceptBridgeWebView extends BridgeWebView {
    public InterceptBridgeWebView(Context context) {
        super(context);
        initClient();
    }

    public InterceptBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClient();
    }

    public InterceptBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClient();
    }

    private void initClient() {
        // Runs after BridgeWebView's constructor, so this client replaces the BridgeWebViewClient
        // installed there.
        setWebViewClient(new InterceptClient(this));
    }

    UrlInterceptor interceptor;

    public void setInterceptor(UrlInterceptor interceptor) {
        this.interceptor = interceptor;
    }


}

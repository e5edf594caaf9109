/*
 * Looks up the handler registered for an event id in the base dispatcher and hands it, with the
 * WebView's context and the argument, to runOnUi.
 */
package com.youzan.androidsdk.basic.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.youzan.androidsdk.event.AbsDispatcher;
import com.youzan.androidsdk.event.Event;

public class WebViewDispatcher extends AbsDispatcher {
    private final WebView webView;

    public WebViewDispatcher(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean dispatch(String eventId, String argument) {
        Event event = get(eventId);
        // With no handler, the three known ids still return true, and any other id falls through
        // to false.
        if (event == null) {
            if ("webReady".equals(eventId)) {
                return true;
            } else if ("getUserInfo".equals(eventId)) {
                return true;
            } else if ("returnShareData".equals(eventId)) {
                return true;
            }
        } else {
            if ("getUserInfo".equals(eventId)) {
                // Any getUserInfo argument other than exactly {"need_login":false} becomes
                // {"need_login":true}; for example empty, "{}" and {"x":1} all turn into
                // need_login true.
                argument = TextUtils.isEmpty(argument) || argument.trim().equals("{}")
                        || !argument.equals("{\"need_login\":false}") ? "{\"need_login\":true}" : argument;
            }

            Context context = webView.getContext();
            // Dispatch happens only when the context is an Activity that is not finishing;
            // otherwise false is returned.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    runOnUi(new HandlerRunnable(event, context, argument));
                    return true;
                }
            }
        }
        return false;
    }
}

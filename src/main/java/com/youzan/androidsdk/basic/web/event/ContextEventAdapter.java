/*
 * Turns the Context-based Event call into a call that takes an IBridgeEnv built around that
 * context, so subclasses receive an environment instead of a raw Context.
 */
package com.youzan.androidsdk.basic.web.event;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.youzan.androidsdk.basic.web.bridge.IBridgeEnv;
import com.youzan.androidsdk.event.Event;

abstract class ContextEventAdapter implements Event {
    @Override
    public final void call(final Context context, String argument) {
        this.call(new IBridgeEnv() {
            @Override
            public WebView getWebView() {
                // This environment never supplies a WebView, so handlers get null.
                return null;
            }

            @Override
            public Activity getActivity() {
                // A context that is not an Activity yields a null activity.
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                return null;
            }
        }, argument);
    }

    public abstract void call(IBridgeEnv env, String argument);
}

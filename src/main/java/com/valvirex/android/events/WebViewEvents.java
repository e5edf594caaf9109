/*
 * A single key for the web view activity finishing; its modifiers are implicit in an interface.
 */
package com.valvirex.android.events;

public interface WebViewEvents {
    public static final String WebViewActivityFinish = "webviewactivity_finish";
}

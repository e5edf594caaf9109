/*
 * A single string key for the web view Qlink event.
 */
package com.valvirex.android.events;

public interface WebViewQlinkEvents {
    String WebViewActivityQlink = "webviewactivity_Qlink";
}

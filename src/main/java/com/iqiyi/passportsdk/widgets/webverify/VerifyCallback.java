/*
 * Receives the page events that PassVerifyWebView decodes; request may be null.
 */
package com.iqiyi.passportsdk.widgets.webverify;

import org.json.JSONObject;

public interface VerifyCallback {
    void onTitleChanged(String title);

    void onPageClose(JSONObject request);
}

/*
 * Web view for the verification page that exposes a JsBridge to page script and turns the JSON
 * messages it receives into VerifyCallback calls.
 */
package com.iqiyi.passportsdk.widgets.webverify;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.iqiyi.passportsdk.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class PassVerifyWebView extends VBaseWebView {
    private VerifyCallback callback;
    private static final String TAG = "PassVerifyWebView";

    public PassVerifyWebView(Context context) {
        super(context);
        this.initJsBridge();
    }

    public PassVerifyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initJsBridge();
    }

    public PassVerifyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initJsBridge();
    }

    /**
     * Example: {"type":"JSBRIDGE_SET_TITLE","title":"Verify"} calls onTitleChanged("Verify"), with
     * the title read from the top level; JSBRIDGE_CLOSE_PAGE passes the "request" object, or null
     * when it is absent. Malformed JSON is printed and dropped, and other types are ignored.
     */
    final void handleJsMessage(String message) {
        JSONObject data;
        try {
            data = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String type = data.optString("type");
        if (TextUtils.isEmpty(type)) {
            Logger2.logErrorTagged("invokeJson", "type is empty");
        } else {
            JSONObject jsonObject = data.optJSONObject("request");
            switch(type) {
                case "JSBRIDGE_CLOSE_PAGE":
                    // Messages that arrive before setCallback is called are lost, not queued.
                    if (this.callback != null) {
                        this.callback.onPageClose(jsonObject);
                    }
                    break;
                case "JSBRIDGE_SET_TITLE":
                    if (this.callback != null) {
                        this.callback.onTitleChanged(data.optString("title"));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void initJsBridge() {
        // Page script reaches postMessage under the name IqiyiJsBridge; the interface is available
        // to pages loaded after this call.
        this.addJavascriptInterface(new JsBridge(this), "IqiyiJsBridge");
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }
}

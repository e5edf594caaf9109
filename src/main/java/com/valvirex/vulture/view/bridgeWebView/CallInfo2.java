/*
 * Plain mutable holder that bundles everything about one bridge call, so it can be built in steps
 * and handed on as a single object. It has no logic or checks: each field is set and read only
 * through its getter and setter pair, and any field never set stays null, or 0 for the request id.
 */
package com.valvirex.vulture.view.bridgeWebView;

import org.json.JSONObject;

public class CallInfo2 {

    /**
     * Call name, raw payload, reply callback and parsed JSON form of the call.
     */
    private String name;
    private Object payload;
    private CallBackFunction callback;
    private JSONObject json;

    /**
     * Request metadata: numeric id, page url and origin, plus title and message text.
     */
    private int requestId;
    private String url;
    private String origin;
    private String title;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public CallBackFunction getCallback() {
        return callback;
    }

    public void setCallback(CallBackFunction callback) {
        this.callback = callback;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

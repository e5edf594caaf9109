/*
 * Mutable holder for one bridge call: target URL and params, handler name and data, a response
 * callback, and the callback and response ids. Setters store the given reference as is and
 * validate nothing; unset references read as null and type reads as 0.
 */
package com.valvirex.vulture.view.bridgeWebView;

import org.json.JSONObject;

public class BridgeRequest {
    private String url;
    private JSONObject params;
    private String handlerName;
    private Object data;
    /**
     * Held by reference, so whoever reads the request invokes the same callback object the caller
     * supplied.
     */
    private ResponseCallback callback;
    private String action;
    private int type;
    private String callbackId;
    private String responseId;


    public String getUrl() {
        return url;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public Object getData() {
        return data;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }
    public String getCallbackId() {
        return callbackId;
    }

    public String getResponseId() {
        return responseId;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}

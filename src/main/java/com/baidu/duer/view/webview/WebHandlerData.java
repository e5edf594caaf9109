/*
 * Holds one handler call's sequence number, handler name, JSON object, callback id, untyped data
 * and CallBackFunction, each written through its own setter.
 */
package com.baidu.duer.view.webview;

import org.json.JSONObject;

public class WebHandlerData {
    private int seq;
    private String handlerName;
    /**
     * jsonData and data are independent fields, and setting one leaves the other unchanged.
     */
    private JSONObject jsonData;
    private String callbackId;
    private Object data;
    private CallBackFunction callback;

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setCallback(CallBackFunction callback) {
        this.callback = callback;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }


}

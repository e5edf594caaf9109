/*
 * Converts between JSON and message objects that carry a handler name, callback id, response id
 * and two untyped payloads. fromJsonArray builds a list of messages from a JSONArray of objects,
 * and toJson writes one message back as a JSON object string under the same five keys, so a parsed
 * message can be serialised again with matching names. The setters do no checks, and any field may
 * be null.
 */
package com.baidu.duer.view.webview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    private String callbackId;
    private Object responseData;
    private String responseId;
    private Object data;
    private String handlerName;

    /**
     * Returns an empty list for null, for a non-array and for an empty array. A JSONException,
     * such as an element that is not an object, ends the loop and the messages built before it are
     * kept, so an array of two objects followed by a string yields two messages.
     */
    public static List<Message> fromJsonArray(Object data) {
        List<Message> messages = new ArrayList<Message>();
        try {
            if (data instanceof JSONArray) {
                JSONArray jsonArray = ((JSONArray) data);

                int length = jsonArray.length();
                if (length > 0) {
                    for (int i=0; i<length; i++) {
                        Message m = new Message();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each key is optional and a missing key becomes null; getString coerces a
                        // non-string value, so a callbackId of 7 is stored as "7".
                        String handlerName = jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null;
                        m.setHandlerName(handlerName);
                        String callbackId = jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null;
                        m.setCallbackId(callbackId);
                        // Both payloads are kept as whatever org.json produced (JSONObject,
                        // JSONArray, String, Number or Boolean), with no conversion.
                        Object resposeData = jsonObject.has("responseData") ? jsonObject.get("responseData") : null;
                        m.setResponseData(resposeData);
                        String responseId = jsonObject.has("responseId") ?  jsonObject.getString("responseId") : null;
                        m.setResponseId(responseId);
                        Object data1 = jsonObject.has("data") ?  jsonObject.get("data") : null;
                        m.setData(data1);

                        messages.add(m);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messages;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public Object getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    /**
     * org.json drops a key whose value is null, so unset fields are left out of the output; null
     * is returned only when a put throws JSONException.
     */
    public String toJson() {
        JSONObject jsonThis = new JSONObject();
        try {
            jsonThis.put("callbackId", getCallbackId());
            jsonThis.put("data", getData());
            jsonThis.put("handlerName", getHandlerName());
            jsonThis.put("responseData", getResponseData());
            jsonThis.put("responseId", getResponseId());

            return jsonThis.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}

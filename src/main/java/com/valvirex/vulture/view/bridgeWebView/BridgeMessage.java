/*
 * Represents one message exchanged with page script as five optional JSON fields keyed by the
 * constants below. parseList turns a JSON array into messages, and toJson writes one message back
 * as a JSON object string. Fields absent on input stay null.
 */
package com.valvirex.vulture.view.bridgeWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {

    private static final String KEY_RESPONSE_ID = "responseId";
    private static final String KEY_RESPONSE_DATA = "responseData";
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_DATA = "data";
    private static final String KEY_HANDLER_NAME = "handlerName";


    private String callbackId;
    private Object responseData;
    private String responseId;
    private Object data;
    private String handlerName;

    /**
     * Anything other than a JSONArray yields an empty list. A JSONException, such as an element
     * that is not an object, stops parsing at that element and returns the messages built so far:
     * for [{...},5,{...}] only the first message comes back.
     */
    public static List<BridgeMessage> parseList(Object json) {
        List<BridgeMessage> messages = new ArrayList<BridgeMessage>();
        try {
            if (json instanceof JSONArray) {
                JSONArray jsonMessageArray = (JSONArray) json;
                int len;
                if ((len = jsonMessageArray.length()) > 0) {
                    for (int x = 0; x < len; x++) {
                        BridgeMessage message = new BridgeMessage();
                        JSONObject jsonObject = jsonMessageArray.getJSONObject(x);
                        // getString coerces non-string values, so a numeric callbackId 7 becomes
                        // "7"; data and responseData keep their raw JSON type through get.
                        message.setHandlerName(jsonObject.has(KEY_HANDLER_NAME) ? jsonObject.getString(KEY_HANDLER_NAME) : null);
                        message.setCallbackId(jsonObject.has(KEY_CALLBACK_ID) ? jsonObject.getString(KEY_CALLBACK_ID) : null);
                        message.setResponseData(jsonObject.has(KEY_RESPONSE_DATA) ? jsonObject.get(KEY_RESPONSE_DATA) : null);
                        message.setResponseId(jsonObject.has(KEY_RESPONSE_ID) ? jsonObject.getString(KEY_RESPONSE_ID) : null);
                        message.setData(jsonObject.has(KEY_DATA) ? jsonObject.get(KEY_DATA) : null);
                        messages.add(message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    public void setData(Object data){
        this.data = data;
    }

    public void setCallbackId(String callbackId){
        this.callbackId = callbackId;
    }

    public void setHandlerName(String handlerName){
        this.handlerName = handlerName;
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are left out of the output
     * instead of being written as null. Returns null if put rejects a value, such as a non-finite
     * number.
     */
    public String toJson(){
        JSONObject jo = new JSONObject();
        try{
            jo.put(KEY_CALLBACK_ID, getCallbackId());
            jo.put(KEY_DATA, getData());
            jo.put(KEY_HANDLER_NAME,getHandlerName());
            jo.put(KEY_RESPONSE_DATA,getResponseData());
            jo.put(KEY_RESPONSE_ID,getResponseId());
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
        return jo.toString();
    }



    public String getResponseId() {
        return responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public Object getData() {
        return data;
    }
}

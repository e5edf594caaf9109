/*
 * Turns one JSON object into a DirectiveBean for Gson by re-serializing it to text and handing it
 * to ToClientDataParser, which supplies the header and the payload. A top-level timestamp is
 * copied only when present. Input that is not an object, or any exception while parsing, yields
 * null instead of a bean.
 */
package com.baidu.duer.smartmate.home.bean;

import com.baidu.duer.smartmate.proxy.parser.ToClientDataParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class DirectiveBeanDeserializer implements JsonDeserializer<DirectiveBean> {
    @Override
    public DirectiveBean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        if (!jsonElement.isJsonObject()) {
            return null;
        }
        DirectiveBean historyMsgBean = new DirectiveBean();
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        try {
            ToClientDataParser clientDataParser = new ToClientDataParser(jsonObject.toString());
            historyMsgBean.setHeader(clientDataParser.getHeader2());
            historyMsgBean.setPayload(clientDataParser.parseRenderPayloadByName());
            if (jsonObject.has("timestamp")) {
                // Throws if timestamp is not numeric; the catch below then discards the whole
                // bean.
                historyMsgBean.setTimestamp(jsonObject.get("timestamp").getAsLong());
            }
        } catch (Exception e) {
            e.printStackTrace();
            historyMsgBean = null;
        }
        return historyMsgBean;
    }
}

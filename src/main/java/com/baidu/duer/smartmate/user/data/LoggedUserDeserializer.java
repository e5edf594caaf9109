/*
 * Gson deserializer that turns a JSON object into an EntryResponse. It copies the optional
 * error_code and error_msg into the response's Status, then deserializes the whole object as the
 * data, using the first type argument of the requested type. The raw deserialize entry point only
 * forwards to deserializeResponse.
 */
package com.baidu.duer.smartmate.user.data;

import com.baidu.duer.libcore.api.EntryResponse;
import com.baidu.duer.libcore.api.Status;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LoggedUserDeserializer<T> implements JsonDeserializer {

    public EntryResponse<T> deserializeResponse(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonNull()) return null;

        EntryResponse<T> ret = new EntryResponse<T>();

        // getAsJsonObject throws IllegalStateException if json is an array or a primitive.
        JsonObject jsonObject = json.getAsJsonObject();
        // Reuses the Status the new response already holds, so fields absent from the JSON keep
        // their defaults.
        Status status = ret.getStatus();
        {
            if (jsonObject.has("error_code")) {
                status.setCode(jsonObject.get("error_code").getAsInt());
            }

            if (jsonObject.has("error_msg")) {
                status.setMsg(jsonObject.get("error_msg").getAsString());
            }
        }
        ret.setStatus(status);

        if (jsonObject != null && jsonObject.isJsonObject()) {
            // typeOfT must be a ParameterizedType such as EntryResponse<Foo>; a raw type throws
            // ClassCastException. The same object that carried error_code is deserialized as Foo,
            // so its remaining fields map onto T.
            T data = (T) context.deserialize(jsonObject, ((ParameterizedType) typeOfT)
                    .getActualTypeArguments()[0]);
            ret.setData(data);
        } else {
            ret.setData(null);
        }

        return ret;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return deserializeResponse(json, typeOfT, context);
    }
}

/*
 * Parses server JSON with Gson into an envelope whose generic argument is the configured target
 * class: EntryResponse, or EntryListResponse for list parsers. A Builder holds the target class,
 * the single-model or list type, an optional deserializer for the whole envelope, and extra
 * deserializers keyed by type. The constructors pass the target and the matching frame class to
 * the NetParser base. parse runs a bare JSON syntax check and then jsonToBean, which assembles a
 * new Gson from the builder on every call. parseJsonEleData and parseJsonEleDataToList bind loose
 * JSON elements straight to the target, without an envelope.
 */
package com.baidu.duer.libcore.api;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.net.result.NetParser;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseParser<E> extends NetParser {
    /**
     * Configuration read on every parse; the constructors never leave it null.
     */
    Builder<E> builder;
    public BaseParser(final Builder<E> builder) {
        // The frame class is EntryListResponse only for Type.list; model and a null type both get
        // EntryResponse.
        super(builder.getTarget(), !Builder.Type.list.equals(builder.getType()) ? EntryResponse.class : EntryListResponse.class);
        this.builder = builder;
    }

    /**
     * Always a model parser: the frame is EntryResponse and the new builder keeps its default
     * Type.model.
     */
    public BaseParser(final Class frameCls) {
        super(frameCls, EntryResponse.class);
        this.builder = new Builder();
        this.builder.setTarget(frameCls);
    }

    public BaseParser(final Class<E> target, Builder.Type type) {
        super(target, !Builder.Type.list.equals(type) ? EntryResponse.class : EntryListResponse.class);
        this.builder = new Builder<E>();
        this.builder.setTarget(target);
        this.builder.setType(type);
    }

    /**
     * Turns a JSON array into a list by parsing each element on its own with parseJsonEleData. A
     * null or unparsable element stays in the list as null. Anything that is not an array gives an
     * immutable empty list.
     */
    private JsonDeserializer<List<E>> getListJsonDeserializer() {
        return new JsonDeserializer<List<E>>() {
            @Override
            public List<E> deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                if (json.isJsonArray()) {
                    JsonArray jsonArray = json.getAsJsonArray();
                    List<E> listE = new ArrayList<E>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement item = jsonArray.get(i);
                        E e = parseJsonEleData(item);
                        listE.add(e);
                    }
                    return listE;
                } else {
                    return Collections.emptyList();
                }
            }

        };
    }


    /**
     * 构造 raw<args...> 形式的 ParameterizedType
     */
    @SuppressWarnings("unchecked")
    public static ParameterizedType type(final Class raw, final java.lang.reflect.Type... args) {
        // For example, type(EntryResponse.class, User.class) describes EntryResponse<User>,
        // letting Gson bind data as User. No owner type is reported.
        return new ParameterizedType() {
            @Override
            public java.lang.reflect.Type getRawType() {
                return raw;
            }

            @Override
            public java.lang.reflect.Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public java.lang.reflect.Type getOwnerType() {
                return null;
            }
        };
    }


    /**
     * json 转化 Object
     */
    public <E> E jsonToBean(String json, Class<E> frameClass, Class target) {
        // Missing input yields null rather than an exception.
        if (json == null || builder == null || frameClass == null) {
            return null;
        }

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Without a custom envelope deserializer, list parsers get
            // EntryListDefaultDeserializer and model parsers use Gson's reflective binding of
            // status, msg and data. With one, it is registered for the frame class that matches
            // the builder type.
            JsonDeserializer<IResponse> baseResJDes = builder.getBaseResJDes();
            if (baseResJDes == null) {
                if (Builder.Type.list.equals(builder.getType())) {
                    gsonBuilder.registerTypeAdapter(EntryListResponse.class, new EntryListDefaultDeserializer());
                }
            } else {
                gsonBuilder.registerTypeAdapter(!Builder.Type.list.equals(builder.getType()) ? EntryResponse.class : EntryListResponse.class, baseResJDes);
            }


            // Each extra deserializer is registered for its key type, so it applies wherever Gson
            // meets that type inside the envelope.
            Map<java.lang.reflect.Type, JsonDeserializer> deserializerMap = builder.getDeserializerMap();
            if (deserializerMap != null && !deserializerMap.isEmpty()) {
                for (java.lang.reflect.Type type : deserializerMap.keySet()) {
                    gsonBuilder.registerTypeAdapter(type, deserializerMap.get(type));
                }
            }


            // Any Gson failure is logged and yields null, so the caller sees null instead of an
            // exception.
            return gsonBuilder.create().fromJson(json, type(frameClass, target));
        } catch (Exception e) {
            ConsoleLogger.printException(getClass(), e);
        }
        return null;
    }

    /**
     * 解析返回的json
     */
    @Override
    public E parse(String json) {
        // frameCls is the NetParser field set by the constructor; null falls back to the
        // single-model envelope.
        if (frameCls == null) {
            frameCls = EntryResponse.class;
        }
        JsonParser jsonParser = new JsonParser();
        // throws on malformed json before binding
        jsonParser.parse(json);
        // The syntax check above sits outside jsonToBean's catch. So malformed text throws from
        // parse, while well-formed JSON that fails to bind returns null.
        return (E) jsonToBean(json, frameCls, builder.getTarget());
    }


    public E parseJsonEleData(JsonElement jsonElement) {
        // Binds one element directly to the target class, using only the extra deserializers and
        // never the envelope deserializer. A JSON null gives null.
        if (jsonElement.isJsonNull() || builder == null || builder.getTarget() == null) {
            return null;
        }

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Map<java.lang.reflect.Type, JsonDeserializer> deserializerMap = builder.getDeserializerMap();
            if (deserializerMap != null && !deserializerMap.isEmpty()) {
                for (java.lang.reflect.Type type : deserializerMap.keySet()) {
                    gsonBuilder.registerTypeAdapter(type, deserializerMap.get(type));
                }
            }
            return gsonBuilder.create().fromJson(jsonElement, builder.getTarget());
        } catch (Exception e) {
            ConsoleLogger.printException(getClass(), e);
        }

        return null;
    }

    public List<E> parseJsonEleDataToList(JsonElement jsonElement) {
        if (jsonElement.isJsonNull() || builder == null || builder.getTarget() == null) {
            return null;
        }

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(List.class, getListJsonDeserializer());
            // Registers the list deserializer for raw List and asks Gson for raw List, so each
            // element goes through parseJsonEleData. A failure is logged and gives null.
            List<E> list = (List) gsonBuilder.create().fromJson(jsonElement, new TypeToken<List>() {
            }.getType());
            return list;
        } catch (Exception e) {
            ConsoleLogger.printException(getClass(), e);
        }

        return null;
    }

    /**
     * Default envelope reader for list parsers. It reads status as an int, msg as a string and
     * data as an array, leaving any missing field at its default, so a body without status counts
     * as code 0.
     */
    private class EntryListDefaultDeserializer<T> implements JsonDeserializer<EntryListResponse<T>> {

        @Override
        public EntryListResponse<T> deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            EntryListResponse<T> entryListResponse = new EntryListResponse<>();
            if (json.isJsonNull()) {
                return entryListResponse;
            }
            JsonObject jsonObject = json.getAsJsonObject();

            Status status = entryListResponse.getStatus();
            if (jsonObject.has("status")) {
                status.setCode(jsonObject.get("status").getAsInt());
            }

            if (jsonObject.has("msg")) {
                status.setMsg(jsonObject.get("msg").getAsString());
            }
            // getStatus hands out a new Status each time, so the edits above reach the response
            // only through this call.
            entryListResponse.setStatus(status);

            if (jsonObject.has("data")) {
                if (jsonObject.get("data").isJsonArray()) {
                    JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                    // typeOfT is the ParameterizedType built by type() in jsonToBean, so argument
                    // 0 is the builder's target class.
                    ParameterizedType mn = (ParameterizedType) typeOfT;
                    java.lang.reflect.Type type = mn.getActualTypeArguments()[0];
                    List<T> listE = new ArrayList<T>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement item = jsonArray.get(i);
                        // context.deserialize applies the registered per-type deserializers.
                        // Elements that come back null are dropped, unlike in
                        // getListJsonDeserializer, which keeps them.
                        T e = context.deserialize(item, type);
                        if (e != null) {
                            listE.add(e);
                        }
                    }
                    entryListResponse.setData(listE);
                } else {
                    // A non-array data is only logged: data stays null while status and msg are
                    // kept.
                    ConsoleLogger.printErrorInfo(EntryListDefaultDeserializer.class, "jsonObject: data is not a jsonArray: " + jsonObject.get("data").toString());
                }
            }


            return entryListResponse;
        }
    }

    /**
     * Mutable parser settings. The constructor taking a Builder keeps this instance, so later
     * changes to it affect that parser.
     */
    public static class Builder<E> {

        public enum Type {
            model, list
        }

        ;

        Class<E> target;
        /**
         * 1、base response json deserializer
         */
        JsonDeserializer<IResponse> baseResJDes;
        /**
         * 2、json deserializer map
         */
        Map<java.lang.reflect.Type, JsonDeserializer> deserializerMap;
        /**
         * 3、model
         */
        Type type;

        /**
         * Starts as a single-model parser with an empty deserializer map; target and the envelope
         * deserializer start null.
         */
        public Builder() {
            type = Type.model;
            deserializerMap = new HashMap<>();
        }

        /**
         * 添加 json deserializer
         *
         * @param type            必须是 json根节点的type，比如果网络请求 data 节点是array 下面的type  要传局array 的所有元素的type， 不要传array 的 type
         * @param jsonDeserializer 方式
         */
        public void addDeserializer(final java.lang.reflect.Type type, final JsonDeserializer jsonDeserializer) {
            if (deserializerMap == null) {
                deserializerMap = new HashMap<>();
            }

            // A second call with the same type replaces the earlier deserializer.
            deserializerMap.put(type, jsonDeserializer);
        }

        public JsonDeserializer<IResponse> getBaseResJDes() {
            return baseResJDes;
        }

        public Map<java.lang.reflect.Type, JsonDeserializer> getDeserializerMap() {
            return deserializerMap;
        }

        public Class<E> getTarget() {
            return target;
        }

        public Type getType() {
            return type;
        }

        public void setBaseResJDes(JsonDeserializer baseResJDes) {
            this.baseResJDes = baseResJDes;
        }

        public void setTarget(Class<E> target) {
            this.target = target;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

}

/*
 * Converts between JSON text, Gson trees, org.json objects and Java objects through one shared
 * Gson configured with a date pattern and snake_case field naming. toList and toListFromString map
 * Gson arrays element by element. readJsonObject and readValue recursively stream a JsonReader
 * into a JSONObject. The remaining methods are thin wrappers around the shared instance, except
 * toComplexJson, which builds its own.
 */
package com.youzan.a.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 * 使用 Gson 进行序列化和反序列化
 */
public class JsonUtils {

    @SuppressWarnings("unused")
    private static final String TAG = JsonUtils.class.getSimpleName();

    private static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();


    public static <T> List<T> toList(JsonArray array, Class<T> clazz) {
        // Null input, or an array whose text is "null", yields a new empty list rather than null.
        if (array == null || "null".equals(array.toString()))
            return new ArrayList<T>();

        List<T> list = new ArrayList<T>(array.size());
        for (int i = 0; i < array.size(); ++i) {
            JsonElement item = array.get(i);
            // Each element is converted separately with the shared Gson, so the naming policy
            // applies to every item.
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }

    public static <T> List<T> toListFromString(String str, Class<T> clazz) {
        // A null str makes fromJson return null, which toList turns into an empty list.
        return toList(fromJson(str, JsonArray.class), clazz);
    }

    /**
     * 读取单个值：对象递归读取，布尔、数字、字符串直接读取，其余类型跳过
     */
    private static Object readValue(JsonReader reader) throws IOException,
            JSONException {
        Object value = null;
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_OBJECT) {
            // Objects recurse through readJsonObject, so nesting depth is limited only by the call
            // stack.
            value = readJsonObject(reader);
        } else if (token == JsonToken.BOOLEAN) {
            value = reader.nextBoolean();
        } else if (token == JsonToken.NUMBER) {
            // Numbers are read with nextLong, so integer values come through as Long. A fraction
            // such as 1.5 cannot be represented exactly, and nextLong throws
            // NumberFormatException.
            value = reader.nextLong();
        } else if (token == JsonToken.STRING) {
            value = reader.nextString();
        } else if (token == JsonToken.NULL) {
            // JSON null is consumed and the method returns null.
            reader.nextNull();
        } else {
            // Arrays at member level are handled by readJsonObject, so the only token reaching
            // this branch is an array nested in an array. It is skipped and yields null; for
            // {"a":[1,[2,3]]}, the inner [2,3] is dropped.
            reader.skipValue();

        }
        return value;
    }


    public static JSONObject readJsonObject(JsonReader reader)
            throws IOException, JSONException {
        // The reader must be positioned at an object start, or beginObject throws. Members are put
        // in order, so a duplicate name keeps its last value.
        reader.beginObject();
        JSONObject result = new JSONObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            Object value;
            // An array directly under a member is built here, with each element read through
            // readValue.
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                value = new JSONArray();

                JSONArray array = (JSONArray) value;
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(readValue(reader));
                }
                reader.endArray();
            } else {
                value = readValue(reader);
            }
            // org.json's put removes the key when value is null, so members holding JSON null are
            // absent from the result.
            result.put(name, value);
        }
        reader.endObject();
        return result;
    }


    /**
     * json序列化
     */
    public static String toJson(Object src) {

        return gson.toJson(src);
    }

    /**
     * cast object to json string
     */
    public static String toJsonWithType(Object src, Type type) {
        return gson.toJson(src, type);
    }

    /**
     * json反序列化
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * json反序列化
     */
    public static HashMap<String, String> toHashMap(String json) {
        // MapTypeToken supplies the target type. A null json gives null rather than an empty map.
        return gson.fromJson(json, new MapTypeToken().getType());
    }

    /**
     * Map对象序列化
     */
    public static String toComplexJson(Map<String, String> map) {
        // A new Gson is built on every call, without the shared date pattern or naming policy.
        // Complex map-key serialization only changes output for non-string keys, so this
        // Map<String, String> is written as a plain JSON object.
        String json = new GsonBuilder()
                .enableComplexMapKeySerialization().create().toJson(map);
        return json;
    }

    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
        // Round-trips through JSON text, so the shared naming policy is applied to the org.json
        // keys.
        return fromJson(jsonObject.toString(), clazz);
    }


    /**
     * 获取List对象
     */
    public static <T> List<T> jsonArrayToList(JSONArray array) {
        if (array != null) {
            // ListTypeToken is List<?>, so elements come back in Gson's default forms, such as
            // Double for numbers and maps for objects, whatever T is.
            return gson.fromJson(array.toString(), new ListTypeToken().getType());
        } else {
            return new ArrayList<T>();
        }
    }

}

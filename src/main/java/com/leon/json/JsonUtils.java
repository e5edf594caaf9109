package com.leon.json;

import com.google.gson.Gson;

/**
 * JSON to objects with the Gson of GsonFactory.
 */
public class JsonUtils {

    private final Gson gson = new GsonFactory().create();

    /**
     * Throws com.google.gson.JsonSyntaxException for malformed JSON; null JSON gives null.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}

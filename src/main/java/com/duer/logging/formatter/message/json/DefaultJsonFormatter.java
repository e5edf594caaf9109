package com.duer.logging.formatter.message.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indents a JSON object or array; other text comes back as it was.
 */
public class DefaultJsonFormatter {

    public String format(String json) {
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (Exception e) {
            // not JSON after all
        }
        return json;
    }
}

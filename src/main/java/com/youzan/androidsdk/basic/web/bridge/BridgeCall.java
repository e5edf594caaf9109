/*
 * Parses a page's JSON call message into a method name and at most one string argument, and keeps
 * the raw text for equality, hashing and toString. The constructor parses at once, so callers
 * check isParsed before they trust getMethod or getArgument.
 */
package com.youzan.androidsdk.basic.web.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BridgeCall {
    private String json;
    private String method;
    private String argument;
    /**
     * Set only after types, args and method were all read; it stays false on null input or any
     * exception, though method may already be set.
     */
    private boolean parsed = false;

    public BridgeCall(String json) {
        parse(json);
    }

    private void setArgument(String argument) {
        this.argument = argument;
    }

    private void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    private void setMethod(String method) {
        this.method = method;
    }

    private void parse(String json) {
        this.json = json;
        try {
            if (json == null) {
                return;
            }

            JSONObject jsonObject = new JSONObject(json);
            JSONArray typeArray = jsonObject.getJSONArray("types");
            JSONArray argumentArray = jsonObject.getJSONArray("args");
            String method = jsonObject.getString("method");
            this.setMethod(method);

            // Example: {"method":"m","types":["string"],"args":["x"]} gives argument x, while
            // types [] or ["number"] leaves argument null but still marks the call parsed.
            String firstType = typeArray.length() > 0 ? typeArray.getString(0) : null;
            if ("string".equalsIgnoreCase(firstType)) {
                // 网页传入Android原生只允许一个参数，且参数类型只能是String
                if (argumentArray.length() > 0) {
                    this.setArgument(argumentArray.optString(0));
                }
            }
            this.setParsed(true);
        } catch (Exception e) {
            // Failures are only logged, leaving the object usable with parsed false.
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BridgeCall that = (BridgeCall) o;

        // Equality and hash depend only on the raw text, so two calls built from null are equal.
        return json == null ? that.json == null : json.equals(that.json);
    }

    @Override
    public int hashCode() {
        return json == null ? 0 : json.hashCode();
    }

    @Override
    public String toString() {
        return json;
    }

    public boolean isParsed() {
        return parsed;
    }

    public String getArgument() {
        return this.argument;
    }

    public String getMethod() {
        return this.method;
    }
}

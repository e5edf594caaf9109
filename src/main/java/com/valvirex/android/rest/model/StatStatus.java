package com.valvirex.android.rest.model;

/**
 * A key/value status posted on the bus; a later value for a key replaces the earlier one.
 */
public class StatStatus {

    private String key;
    private String value;

    public StatStatus(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "StatStatus{key=" + key + ", value=" + value + "}";
    }
}

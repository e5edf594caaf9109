/*
 * Mutable key and value string pair that can be built empty or already filled.
 */
package com.iqiyi.passportsdk.model;

public class NameValue {
    public String key;
    public String value;
    public NameValue(){}
    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

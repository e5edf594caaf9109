/*
 * A single key string paired with its value string.
 */
package com.iqiyi.passportsdk.request2;

public class KeyValuePair {
    public String key;              // 参数返回的键值对
    public String value;            // 参数返回的键值对
}

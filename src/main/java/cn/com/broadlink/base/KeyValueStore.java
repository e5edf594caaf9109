/*
 * Keeps string pairs in a HashMap; putting a repeated key replaces its earlier value, and an
 * absent key reads back as null.
 */
package cn.com.broadlink.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 键值数据的存储
 */
public class KeyValueStore {
    private Map<String, String> values = new HashMap<>();

    public void putValue(String ikey, String ivalue) {
        values.put(ikey, ivalue);
    }

    public String getValue(String ikey) {
        return values.get(ikey);
    }
}

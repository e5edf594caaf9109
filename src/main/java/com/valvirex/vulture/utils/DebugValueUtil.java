/*
 * Creates one DebugValues object on first use, caches it and returns the cached object on later
 * calls.
 */
package com.valvirex.vulture.utils;

import com.valvirex.android.rest.model.DebugValues;

public class DebugValueUtil {

    private static DebugValues instance;

    public static DebugValues getInstance() {
        DebugValues debugValues = instance;
        if (instance == null) {
            debugValues = new DebugValues();
            instance = debugValues;
        }
        return debugValues;
    }

}

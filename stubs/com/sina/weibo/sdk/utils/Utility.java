/*
 * Stand-in for the Sina Weibo share SDK (not served): only the members the app calls.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /**
     * A fresh random id for a shared object.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}

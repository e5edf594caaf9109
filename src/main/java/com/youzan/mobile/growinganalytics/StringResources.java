/*
 * Holds one compile-time integer constant for other code to reference.
 */
package com.youzan.mobile.growinganalytics;

public final class StringResources {
    public static final int app_name = 2131230922;
}

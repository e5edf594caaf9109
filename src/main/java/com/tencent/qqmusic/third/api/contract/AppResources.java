/*
 * Holds one int constant, app_name, which the compiler inlines into callers.
 */
package com.tencent.qqmusic.third.api.contract;

public final class AppResources {

    public static final int app_name = 0x7f0800ca;
}

/*
 * Groups four int constants so callers can use each one by name instead of as a literal number.
 */
package com.valvirex.android;

public final class IdRes {
    public static final int main = 2131755008;
    public static final int search = 2131755009;
    public static final int select = 2131755010;
    public static final int share_now = 2131755011;
}

/*
 * Holds two final int constants that other code reads by name.
 */
package com.valvirex.android;

public final class MipmapRes {
    public static final int ic_launcher = 2130903040;
    public static final int ic_launcher_round = 2130903041;
}

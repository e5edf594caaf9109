/*
 * Global switch, off by default, that the bus classes check before writing verbose log lines.
 */
package com.valvirex.prxbus;

public class DebugFlags {

    public static boolean enabled = false;

}

/*
 * Holds one global switch that turns on extra logging in the bus.
 */
package com.valvirex.prxbus;

public class BusConfig {
    //是否开启调试模式
    public static boolean debug = false;
}

/*
 * Holds two public URL strings, iotUrl and skillUrl, with no behavior.
 */
package com.valvirex.android.rest.model;

public class DebugValues {
    public String iotUrl;
    public String skillUrl;
}

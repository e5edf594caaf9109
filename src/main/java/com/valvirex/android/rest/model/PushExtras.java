/*
 * Holds a single public messageType string and nothing else.
 */
package com.valvirex.android.rest.model;

public class PushExtras {
    public String messageType;
}

/*
 * A single string key for the status change event.
 */
package com.valvirex.android.events;

public interface StatusEvents {

    String StatusChange = "status_change";
}

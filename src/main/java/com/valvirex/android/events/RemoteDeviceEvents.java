/*
 * A single string key for the remote device fetch event.
 */
package com.valvirex.android.events;

public interface RemoteDeviceEvents {

    String GetRemoteDevice = "get_remeote_device";

}

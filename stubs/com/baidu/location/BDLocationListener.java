package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): receives the fixes of a location client.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}

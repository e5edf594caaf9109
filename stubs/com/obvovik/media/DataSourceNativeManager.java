/* Stand-in for the native media engine's audio data source (not served): no call media flows on this host, so captured audio is dropped and no remote audio is available. */
package com.obvovik.media;

public class DataSourceNativeManager {

    private DataSourceNativeManager() {
    }

    /**
     * Hands one captured packet to the engine; here it is dropped.
     */
    public static void putAudioData(String sourceId, byte[] data, int size, long timestamp, int flags) {
    }

    /**
     * Fills data with size bytes of the source's audio for the timestamp; false when there is
     * none, which is always the case here.
     */
    public static boolean getAudioData(String sourceId, byte[] data, int size, long timestamp) {
        return false;
    }
}

/*
 * Callback fired by HeadsetReceiver when a headset's state changes.
 */
package vulture.module.audio;

public interface DeviceStateListener {
    void onDeviceStateChanged(int type, int state);
}

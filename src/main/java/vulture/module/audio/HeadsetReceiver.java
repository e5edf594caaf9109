/*
 * Turns headset and Bluetooth broadcasts into flag updates on HeadsetManager and calls to its
 * DeviceStateListener. Wired plug and A2DP events report only real transitions, found by comparing
 * with the stored flag. SCO events report each connected or disconnected state. Any other
 * registered action reports a Bluetooth change with state 1.
 */
package vulture.module.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class HeadsetReceiver extends BroadcastReceiver {
    final HeadsetManager manager;

    HeadsetReceiver(HeadsetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logs the live profile status on every broadcast, whatever its action.
        HeadsetManager.LOGGER.info("Headset action:" + action + " connect = " + (manager.isA2dpConnected() || manager.isHeadsetProfileConnected()));
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            boolean notify = false;
            // 1 means plugged; the default 0 makes a missing extra count as unplugged.
            int state = intent.getIntExtra("state", 0);
            String name = intent.getStringExtra("name");
            HeadsetManager.LOGGER.info("wired headset state:" + state + ", name:" + name);
            // Example: two plug broadcasts with state 1 in a row notify once, because the second
            // finds wiredConnected already true.
            if (state == 1) {
                notify = !this.manager.wiredConnected;
                this.manager.wiredConnected = true;
            } else {
                notify = this.manager.wiredConnected;
                this.manager.wiredConnected = false;
            }
            if (this.manager.callback != null && notify) {
                // 0 equals HeadsetManager.TYPE_WIRED; the raw state is passed on unchanged.
                this.manager.callback.onDeviceStateChanged(0, state);
            }
        } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            // The default -1 marks a missing extra and matches neither connected nor disconnected,
            // so like the connecting state it changes no flag and triggers no callback.
            int state = intent.getIntExtra(
                    AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            HeadsetManager.LOGGER.info("bluetooth state: " + state + ", mTargetBluetoothOn: " + this.manager.targetBluetoothOn);
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                this.manager.scoConnected = true;
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                this.manager.scoConnected = false;
            }
            if (this.manager.callback != null && (state == AudioManager.SCO_AUDIO_STATE_CONNECTED || state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)) {
                this.manager.callback.onDeviceStateChanged(HeadsetManager.TYPE_BLUETOOTH, state);
            }
        } else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            // Intermediate states such as connecting or disconnecting leave notify false, so they
            // never reach the callback.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            HeadsetManager.LOGGER.info("bluetooth a2dp state: " + state);
            boolean notify = false;
            if (state == BluetoothA2dp.STATE_CONNECTED) {
                notify = !this.manager.a2dpConnected;
                this.manager.a2dpConnected = true;
            } else if (state == BluetoothA2dp.STATE_DISCONNECTED) {
                notify = this.manager.a2dpConnected;
                this.manager.a2dpConnected = false;
            }
            // notify only when A2DP connects or disconnects
            if (this.manager.callback != null && notify) {
                this.manager.callback.onDeviceStateChanged(HeadsetManager.TYPE_BLUETOOTH, state);
            }
        } else {
            // ACL, bond, adapter state and name changes are not inspected; each one fires the
            // callback with state 1.
            if (this.manager.callback != null) {
                this.manager.callback.onDeviceStateChanged(HeadsetManager.TYPE_BLUETOOTH, 1);
            }
        }
    }
    
}

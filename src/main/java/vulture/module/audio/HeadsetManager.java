/*
 * Tracks wired and Bluetooth headset connections and switches Bluetooth SCO audio on or off for
 * calls. The constructor seeds the wired and A2DP flags from AudioManager and the default
 * Bluetooth adapter. registerReceiver subscribes HeadsetReceiver to plug, SCO, A2DP, ACL, bond and
 * adapter broadcasts; that receiver updates the shared wiredConnected, scoConnected and
 * a2dpConnected flags and calls the DeviceStateListener set through setCallback.
 * unregisterReceiver tolerates a missing registration, logging the failure.
 */
package vulture.module.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.logging.Logger;

/**
 * HeadsetManager 用于调用蓝牙、或者有线耳机
 * 
 * 
 */
public class HeadsetManager {
    /**
     * Package-visible so that HeadsetReceiver logs through the same logger.
     */
    static final Logger LOGGER = Logger.getLogger(HeadsetManager.class.getName());
    /**
     * Passed as the type argument of DeviceStateListener; HeadsetReceiver uses the literal 0 for
     * wired events, which equals TYPE_WIRED.
     */
    public static final int TYPE_WIRED = 0;
    public static final int TYPE_BLUETOOTH = 1;
    private static HeadsetManager instance = null;
    /**
     * Package-visible, like the flags below, because HeadsetReceiver reads and writes them
     * directly.
     */
    DeviceStateListener callback = null;
    boolean wiredConnected = false;
    boolean scoConnected = false;
    boolean a2dpConnected = false;
    /**
     * What setBluetoothOn last requested, or at registration whether any Bluetooth audio profile
     * is connected; HeadsetReceiver only logs it.
     */
    boolean targetBluetoothOn = false;
    private Context context;
    private AudioManager audioManager;
    /**
     * Stays null when getDefaultAdapter throws or returns null, as on devices without Bluetooth;
     * both profile checks then report false.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver receiver = new HeadsetReceiver(this);

    private HeadsetManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        wiredConnected = audioManager.isWiredHeadsetOn();
        LOGGER.info("mIsWiredHeadsetConnected = " + wiredConnected);
        if (bluetoothAdapter == null) {
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (RuntimeException e) {
                LOGGER.warning("BluetoothManager.getInstance: get default bluetooth adapter faild, message is "
                        + e.getMessage());
            }
        }
        a2dpConnected = isA2dpConnected();
    }

    /**
     * Lazily creates one instance without locking; a context passed on later calls is ignored.
     */
    public static HeadsetManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsetManager(context);
        }
        return instance;
    }

    public void setCallback(DeviceStateListener callback) {
        this.callback = callback;
    }

    public void registerReceiver() {
        // Recomputed at each registration from the live profile states, so it reflects connections
        // made while unregistered.
        targetBluetoothOn = isA2dpConnected() || isHeadsetProfileConnected();
        LOGGER.info("register mTargetBluetoothOn = " + targetBluetoothOn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * SCO is started only when the target is on and a call is active; in every other case an
     * active SCO link is shut down. Example: setBluetoothOn(true, false) with SCO on turns it off.
     * scoConnected is updated later by the receiver, not here.
     */
    public void setBluetoothOn(boolean target, boolean isIncall) {
        LOGGER.info("setBluetoothOn on: " + target + ", mIsBluetoothConnected: " + scoConnected + ", isBluetoothScoOn = " + audioManager.isBluetoothScoOn() + ", isIncall = " + isIncall);
        targetBluetoothOn = target;
        if (target && isIncall) {
            if (!audioManager.isBluetoothScoOn()) {
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            }
        } else {
            if (audioManager.isBluetoothScoOn()) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
        }
    }

    public boolean isHeadsetProfileConnected() {
        // Asks the adapter for the headset profile state rather than using a cached flag.
        return null != bluetoothAdapter ? (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_CONNECTED) : false;
    }

    public void unregisterReceiver() {
        try {
            // Android throws when the receiver was never registered; the exception is caught and
            // logged so teardown continues.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            LOGGER.warning("BluetoothManager.unregister: unregister receiver faild, message is "
                    + e.getMessage());
        }
    }

    public boolean isA2dpConnected() {
        // Live query, unlike a2dpConnected, which the receiver updates only on connect and
        // disconnect broadcasts.
        return null != bluetoothAdapter ? (bluetoothAdapter
                .getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED)
                : false;
    }

    public boolean isWiredHeadsetConnected() {
        return wiredConnected;
    }
}

/*
 * Static device and process queries: the current process name, the developer-mode flag, whether
 * location is on, and whether the Bluetooth adapter offers LE advertising. Each query reads system
 * services, settings or preferences at call time.
 */
package com.baidu.duer.smartmate.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.duer.libcore.Config;
import com.baidu.duer.libcore.module.storage.PerfrenceHelper;
import com.baidu.duer.smartmate.DuerApp;

import java.util.List;

import okhttp3.OkHttpClient;

public class DuUtils {

    static String developerModeKey = "developerMode";

    private static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Matches this process's pid against the running processes and returns that process's name, or
     * an empty string when the list is null or has no match.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    public static boolean isDeveloperMode() {
        // A saved preference value takes priority, and when none is saved the default is
        // Config.isDebug().
        return PerfrenceHelper.getBoolean(DuerApp.getInstance().getAppContext(), developerModeKey, Config.isDebug());
    }

    public static boolean isLocationEnabled(Context context) {
        // Before KitKat, location counts as on when any provider is listed in
        // LOCATION_PROVIDERS_ALLOWED. From KitKat on, any LOCATION_MODE other than OFF counts, and
        // a missing setting gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String locationProviders = Settings.Secure.
                    getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        } else {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return !(locationMode == Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isBleAdvertisingSupported(Context context) {
        if (context == null) {
            return false;
        }
        // The LE advertising API exists only from Lollipop, so older releases and a null context
        // return false without touching Bluetooth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        BluetoothManager mBluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBleAdapter = mBluetoothManager.getAdapter();
        if (mBleAdapter != null) {
            // getBluetoothLeAdvertiser returns null when advertising is unavailable, so the result
            // is a non-null check on it; a device with no adapter also gives false.
            return mBleAdapter.getBluetoothLeAdvertiser() != null;
        } else {
            return false;
        }
    }
}

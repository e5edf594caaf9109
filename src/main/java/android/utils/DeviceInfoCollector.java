package android.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Collects the phone's details once at start; getDeviceInfo hands them out afterwards. Before
 * collectInfo it gives the build fields only.
 */
public class DeviceInfoCollector {

    private static volatile DeviceInfo deviceInfo;

    public static void collectInfo(Context context) {
        DeviceInfo info = fromBuild();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.width = dm.widthPixels;
        info.height = dm.heightPixels;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Both need the phone-state permission; without it they stay "".
            try {
                info.deviceId = ConvertUtils.toString(tm.getDeviceId(), "");
            } catch (RuntimeException e) {
                info.deviceId = "";
            }
            try {
                info.simSerial = ConvertUtils.toString(tm.getSimSerialNumber(), "");
            } catch (RuntimeException e) {
                info.simSerial = "";
            }
        }
        deviceInfo = info;
    }

    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = deviceInfo;
        return info != null ? info : fromBuild();
    }

    private static DeviceInfo fromBuild() {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = ConvertUtils.toString(Build.MANUFACTURER, "");
        info.model = ConvertUtils.toString(Build.MODEL, "");
        info.release = ConvertUtils.toString(Build.VERSION.RELEASE, "");
        info.sdkInt = Build.VERSION.SDK_INT;
        return info;
    }
}

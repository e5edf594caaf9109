package com.iqiyi.passportsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.iqiyi.passportsdk.prefs.PassportPrefs;

/**
 * Keeps the last known device location in the passport prefs as latitude/longitude text.
 */
public enum LocationHelper {
    INSTANCE;

    public final String TAG = "LocationHelper";

    /**
     * Stores the last known fix and asks the system for one more update. Without the location
     * permission nothing is requested.
     */
    public void getLocationFromSystem(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return;
            }
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                storeLocation(context, last.getLatitude(), last.getLongitude());
            }
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                    new LocationChangeListener(this, context), Looper.getMainLooper());
        } catch (Exception e) {
            Logger2.logErrorTagged(TAG, "getLocationFromSystem: " + e.getMessage());
        }
    }

    void storeLocation(Context context, double latitude, double longitude) {
        PassportPrefs.setLat(context, String.valueOf(latitude));
        PassportPrefs.setLot(context, String.valueOf(longitude));
    }

    /**
     * Returns {latitude, longitude} as stored, "" for each when nothing is stored.
     */
    public String[] getLocation(Context context) {
        return new String[]{PassportPrefs.getLat(context), PassportPrefs.getLot(context)};
    }
}

/*
 * Receives location updates for a LocationHelper and passes each non-null fix's latitude and
 * longitude to helper.storeLocation with the context given at construction. Provider enable,
 * disable and status events are only logged under the helper's tag.
 */
package com.iqiyi.passportsdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationChangeListener implements LocationListener {
    final LocationHelper helper;
    final Context context;

    LocationChangeListener(LocationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored, so nothing is stored or logged for them.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Logger2.logDebugTagged(helper.TAG, "location changed latitude: " + latitude + " longitude: " + longitude);
            // The context captured in the constructor is reused for every fix.
            helper.storeLocation(context, latitude, longitude);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger2.logDebugTagged(helper.TAG, "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger2.logDebugTagged(helper.TAG, "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger2.logDebugTagged(helper.TAG, "onStatusChanged");
    }

}

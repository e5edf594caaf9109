/*
 * Forwards location provider callbacks to a GpsLocator, keeping its applied location, fixing flag,
 * last fix time and availability state in step with the provider's state.
 */
package com.baidu.location.listener;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class ProviderListener implements LocationListener
{
    final GpsLocator locator;

    ProviderListener(GpsLocator locator)
    {
        this.locator = locator;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Each new location records the fix time, marks fixing, applies the location and clears
        // the unavailable flag.
        locator.lastFixTime = System.currentTimeMillis();
        locator.setFixing(true);
        locator.applyLocation(location);
        locator.unavailable = false;
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        // Disabling the provider drops the location, like OUT_OF_SERVICE.
        locator.applyLocation(null);
        locator.setFixing(false);
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extra)
    {
        switch (status)
        {
        case LocationProvider.OUT_OF_SERVICE:
            locator.applyLocation(null);
            locator.setFixing(false);
            break;
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            // A temporary outage keeps the last location and only stops fixing, recording when it
            // began.
            locator.lastUnavailableTime = System.currentTimeMillis();
            locator.unavailable = true;
            locator.setFixing(false);
            break;
        case LocationProvider.AVAILABLE:
            // AVAILABLE only clears the flag; fixing resumes with the next onLocationChanged.
            locator.unavailable = false;
            break;
        }
    }

}

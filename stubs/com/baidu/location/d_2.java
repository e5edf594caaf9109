package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK (not served): a location client over Android's own location
 * service. start delivers the newest known fix of the allowed providers to the listeners, or, when
 * none is known, the next fix that comes; stop ends the wait. Coordinates are the system's (WGS84),
 * whatever coordinate type the options ask for.
 */
public class d_2 {
    private final Context context;
    private final List<a_2> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private h_2 option = new h_2();
    private LocationListener pending;

    public d_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Registers a listener. */
    public void ac(a_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets the options. */
    public void aw(h_2 option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts locating. */
    public void u() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliver(new BDLocation());
            return;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps && option.mode != l.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.mode != l.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        try {
            Location best = null;
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(toBDLocation(best));
                return;
            }
            for (String provider : providers) {
                if (manager.isProviderEnabled(provider)) {
                    waitForFix(manager, provider);
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        deliver(new BDLocation());
    }

    /** Stops locating. */
    public void m() {
        if (pending != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(pending);
            }
            pending = null;
        }
    }

    private void waitForFix(LocationManager manager, String provider) {
        m();
        pending = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                m();
                deliver(toBDLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(provider, 0L, 0f, pending, Looper.getMainLooper());
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        result.aj(location.getLatitude());
        result.bi(location.getLongitude());
        result.c(location.getAccuracy());
        result.ba(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TYPE_GPS : BDLocation.TYPE_NETWORK);
        result.n(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())));
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.bl(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                    result.k(address.getCountryCode(), address.getCountryName(), address.getAdminArea(),
                            address.getPostalCode(), address.getLocality());
                }
            } catch (Exception e) {
                // no address service: the fix goes without address
            }
        }
        return result;
    }

    private void deliver(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (a_2 listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}

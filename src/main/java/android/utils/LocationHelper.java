/*
 * Reads the device's last known location from the network or GPS provider and turns it into a
 * short country_region_city string with the platform Geocoder. requestLocation must run before
 * formatAddress because it creates the geocoder; getLocationAddress keeps that order. The listener
 * callbacks are empty, and updates are removed before requestLocation returns. As a result, only a
 * cached fix is ever returned.
 */
package android.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

public class LocationHelper implements LocationListener {

    private Geocoder geocoder;

    /**
     * A null location is geocoded as latitude 0, longitude 0. The result joins country, admin area
     * and locality with underscores and uses empty text for a missing part, so a missing admin
     * area gives "Country__City". No match or an IOException gives an empty string.
     */
    private String formatAddress(Location location) {
        double latitude = 0;
        double longitude = 0;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        List<Address> addresses = null;
        try {
            // get address of these latitude and longitude
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String addressStr = "";
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            addressStr += (address.getCountryName() != null ? address.getCountryName() : "") + "_";
            addressStr += (address.getAdminArea() != null ? address.getAdminArea() : "") + "_";
            addressStr += (address.getLocality() != null ? address.getLocality() : "");
        }

        addressStr.length();
        return addressStr;
    }


    public Location requestLocation(Context context) {
        Location result = null;
        geocoder = new Geocoder(context);
        // A missing location permission or any other exception lands in the outer catch, and null
        // is returned.
        try {
            LocationManager locate_manager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            Boolean gpsEnable = locate_manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Boolean bNetworkEnable = locate_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnable || bNetworkEnable) {
                try {

                // The network provider is tried first, registering for updates every 10 minutes or
                // 40 metres; GPS is consulted only when the network gave no cached fix.
                if (bNetworkEnable) {
                    locate_manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 60 * 1000, 40, this);
                    if (locate_manager != null) {
                        result = locate_manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }

                if (gpsEnable && result == null) {
                    locate_manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 60 * 1000, 40, this);
                    if (locate_manager != null) {
                        result = locate_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                }
                } finally {
                    // Unregisters in every case, so the registration above lasts only for this
                    // call.
                    locate_manager.removeUpdates(this);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getLocationAddress(Context context){
        Location location = requestLocation(context);
        return formatAddress(location);
    }


    @Override
    public void onLocationChanged(Location location) {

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
}

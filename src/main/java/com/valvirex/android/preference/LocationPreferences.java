/*
 * Stores the last known location in a private SharedPreferences file, keeping every value as a
 * string. It reads back the coordinates and a joined place name.
 */
package com.valvirex.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPreferences {


    private final String PREFS_NAME = "nemo.preference.app.location";
    private SharedPreferences preferences;

    private String LONGITUDE_KEY = "longitude";
    private String LATITUDE_KEY = "latitude";
    private String COUNTRY_CODE_KEY = "countryCode";
    private String COUNTRY_KEY = "country";
    private String PROVINCE_KEY = "province";
    private String CITY_CODE_KEY = "cityCode";
    private String CITY_KEY = "city";

    public LocationPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "0" when no location has been saved yet; getLongitude uses the same default.
     */
    public String getLatitude() {
        return preferences.getString(LATITUDE_KEY, "0");
    }

    /**
     * Joins country, province and city with underscores. For example, X, Y and Z give X_Y_Z, and a
     * missing province gives X__Z. Without a stored country the result is an empty string.
     */
    public String getFullLocation() {
        if (!preferences.getString(COUNTRY_KEY, "").isEmpty()) {
            StringBuilder fullLocation = new StringBuilder();
            fullLocation.append(preferences.getString(COUNTRY_KEY, ""))
                    .append("_")
                    .append(preferences.getString(PROVINCE_KEY, ""))
                    .append("_")
                    .append(preferences.getString(CITY_KEY, ""));
            return fullLocation.toString();
        }
        return "";
    }

    public String getLongitude() {
        return preferences.getString(LONGITUDE_KEY, "0");
    }

    /**
     * Coordinates are stored through Double.toString, so 120.5 becomes "120.5". apply writes to
     * disk asynchronously, but a read right after still sees the new values in memory.
     */
    public void saveLocation(double longitude, double latitude, String countryCode, String country, String province, String cityCode, String city) {

        preferences.edit().putString(LONGITUDE_KEY, Double.toString(longitude))
                .putString(LATITUDE_KEY, Double.toString(latitude))
                .putString(COUNTRY_CODE_KEY, countryCode)
                .putString(COUNTRY_KEY, country)
                .putString(PROVINCE_KEY, province)
                .putString(CITY_CODE_KEY, cityCode)
                .putString(CITY_KEY, city)
                .apply();
    }

}

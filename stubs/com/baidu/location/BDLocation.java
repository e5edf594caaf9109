package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): one location fix. Latitude and longitude stay
 * Double.MIN_VALUE until a fix is set.
 */
public class BDLocation {
    /** Fix from the satellite receiver. */
    public static final int TYPE_GPS = 61;
    /** Fix from the network. */
    public static final int TYPE_NETWORK = 161;
    /** No fix could be had (no provider, no permission). */
    public static final int TYPE_NONE = 62;

    private String time;
    private int locType = TYPE_NONE;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String addrStr;
    private String countryCode;
    private String country;
    private String province;
    private String cityCode;
    private String city;

    public BDLocation() {
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Type of the fix (TYPE_*). */
    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** Longitude. */
    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /** Latitude. */
    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Address as one line. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /** Country code. */
    public String getCountryCode() {
        return countryCode;
    }

    /** Country. */
    public String getCountry() {
        return country;
    }

    /** Province. */
    public String getProvince() {
        return province;
    }

    /** City code. */
    public String getCityCode() {
        return cityCode;
    }

    /** City. */
    public String getCity() {
        return city;
    }

    /** Sets the address parts: country code, country, province, city code, city. */
    public void setAddr(String countryCode, String country, String province, String cityCode, String city) {
        this.countryCode = countryCode;
        this.country = country;
        this.province = province;
        this.cityCode = cityCode;
        this.city = city;
    }
}

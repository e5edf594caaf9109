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
    public String ao() {
        return time;
    }

    public void n(String time) {
        this.time = time;
    }

    /** Type of the fix (TYPE_*). */
    public int bg() {
        return locType;
    }

    public void ba(int locType) {
        this.locType = locType;
    }

    /** Longitude. */
    public double bh() {
        return longitude;
    }

    public void aj(double latitude) {
        this.latitude = latitude;
    }

    /** Latitude. */
    public double bq() {
        return latitude;
    }

    public void bi(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float v() {
        return radius;
    }

    public void c(float radius) {
        this.radius = radius;
    }

    /** Address as one line. */
    public String ax() {
        return addrStr;
    }

    public void bl(String addrStr) {
        this.addrStr = addrStr;
    }

    /** Country code. */
    public String ap() {
        return countryCode;
    }

    /** Country. */
    public String r() {
        return country;
    }

    /** Province. */
    public String au() {
        return province;
    }

    /** City code. */
    public String ae() {
        return cityCode;
    }

    /** City. */
    public String o() {
        return city;
    }

    /** Sets the address parts: country code, country, province, city code, city. */
    public void k(String countryCode, String country, String province, String cityCode, String city) {
        this.countryCode = countryCode;
        this.country = country;
        this.province = province;
        this.cityCode = cityCode;
        this.city = city;
    }
}

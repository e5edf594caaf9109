/*
 * Mutable holder for a geographic position, a latitude and longitude pair plus the coordinate
 * system they are expressed in. Values pass through the setters and getters unchanged, with no
 * range check and no conversion between systems.
 */
package com.baidu.duer.smartmate.proxy.bean;

public class LocationMessage {

    /**
     * 地址信息坐标系
     */
    GeoCoordinateSystem geoCoordinateSystem;

    /**
     * 纬度
     */
    double latitude;

    /**
     * 经度
     */
    double longitude;

    public GeoCoordinateSystem getGeoCoordinateSystem() {
        return geoCoordinateSystem;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setGeoCoordinateSystem(GeoCoordinateSystem geoCoordinateSystem) {
        this.geoCoordinateSystem = geoCoordinateSystem;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Names the coordinate system of the stored latitude and longitude. The field stays null until
     * setGeoCoordinateSystem is called.
     */
    public static enum GeoCoordinateSystem {
        BD09LL,
        WGS84,
        BD09MC
    }

}

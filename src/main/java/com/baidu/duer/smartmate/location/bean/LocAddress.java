/*
 * Plain data holder for a user's saved home and work places, each a LocDetail with address text, a
 * description, coordinates and a long time value. Location keeps latitude and longitude in fields
 * named bd_la and bd_lo, the same keys LocationApi.updateAddress writes when it uploads a place.
 */
package com.baidu.duer.smartmate.location.bean;

public class LocAddress {

    /**
     * Either place stays null when never set, so callers check before reading its detail.
     */
    private LocDetail home;
    private LocDetail work;

    public LocDetail getHome() {
        return home;
    }

    public LocDetail getWork() {
        return work;
    }

    public void setHome(LocDetail home) {
        this.home = home;
    }

    public void setWork(LocDetail work) {
        this.work = work;
    }

    public static class LocDetail {
        private String address;
        private String desc;
        private Location location;
        /**
         * A primitive long, so it reads 0 when never set.
         */
        private long time;

        public String getAddress() {
            return address;
        }

        public String getDesc() {
            return desc;
        }

        public Location getLocation() {
            return location;
        }

        public long getTime() {
            return time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Coordinates are primitive doubles, so an unset location reads as latitude 0.0 and longitude
     * 0.0 rather than null.
     */
    public static class Location {
        private double bd_la;
        private double bd_lo;

        public double getBd_la() {
            return bd_la;
        }

        public double getBd_lo() {
            return bd_lo;
        }

        public void setBd_la(double bd_la) {
            this.bd_la = bd_la;
        }

        public void setBd_lo(double bd_lo) {
            this.bd_lo = bd_lo;
        }
    }
}

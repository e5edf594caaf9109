/*
 * Holds a circle id and a nemo id as two longs behind plain getters and setters; both stay zero
 * until set.
 */
package com.valvirex.android.rest.model.json;

public class NemoCircleRefresh {

    private long circleid;
    private long nemoid;
    public long getCircleid() {
        return circleid;
    }

    public long getNemoid() {
        return nemoid;
    }

    public void setCircleid(long circleid) {
        this.circleid = circleid;
    }

    public void setNemoid(long nemoid) {
        this.nemoid = nemoid;
    }

}

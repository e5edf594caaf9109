package com.valvirex.android.rest.model;

import java.util.Arrays;

/**
 * An event posted on the bus: key, its values, and the device it concerns (0 when none).
 */
public class StatEvent {

    private long deviceId;
    private String key;
    private String[] values;

    public StatEvent(String key) {
        this(0, key, new String[0]);
    }

    public StatEvent(String key, String[] values) {
        this(0, key, values);
    }

    public StatEvent(long deviceId, String key, String[] values) {
        this.deviceId = deviceId;
        this.key = key;
        this.values = values;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getKey() {
        return key;
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "StatEvent{deviceId=" + deviceId + ", key=" + key + ", values=" + Arrays.toString(values) + "}";
    }
}

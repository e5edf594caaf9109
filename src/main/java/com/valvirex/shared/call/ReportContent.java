/*
 * Holds one report record as public mutable fields with getters and setters, serializable as a
 * whole. The content accessors read and write the description field, and retryCount has no
 * accessor, so callers use that field directly.
 */
package com.valvirex.shared.call;

import java.io.Serializable;

public class ReportContent implements Serializable {
    public String module;
    public String description;
    public String details;
    public String time;
    public String device;
    public long timestamp;
    public int retryCount;

    /**
     * Named content but backed by description; setContent writes the same field.
     */
    public String getContent() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    /**
     * @return the device
     */
    public String getDevice() {
        return device;
    }

    public String getModule() {
        return module;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(String content) {
        this.description = content;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ReportContent{" +
                "module='" + module + '\'' +
                ", description='" + description + '\'' +
                ", details='" + details + '\'' +
                ", time='" + time + '\'' +
                ", device='" + device + '\'' +
                ", timestamp=" + timestamp +
                ", retryCount=" + retryCount +
                '}';
    }
}

/*
 * A Serializable bundle of a device id, an optional nemo id, a device serial, a bind code, a token
 * pair and an expiry value, with every field public. The full constructor takes its arguments in a
 * different order from the field declarations, so callers must follow the parameter list. The
 * no-argument constructor leaves every field at its default, with nemoId null.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class BdussUploadQueryModel implements Serializable {
    public long deviceId;
    public long expiresIn;
    public String token;
    public String refreshToken;
    public String deviceSn;
    public String bindCode;
    /**
     * A boxed Long, unlike deviceId, so it can hold null; toString then prints "null".
     */
    public Long nemoId;

    /**
     * Leaves every field at its default: deviceId and expiresIn 0, and the strings and nemoId
     * null.
     */
    public BdussUploadQueryModel() {
    }

    public BdussUploadQueryModel(long deviceId, Long nemoId, String deviceSn, String bindCode, String token, String refreshToken, long expiresIn) {
        this.deviceId = deviceId;
        // A zero or null id leaves nemoId null.
        if(nemoId != null && 0 != nemoId){
            this.nemoId = nemoId;
        }
        this.deviceSn = deviceSn;
        this.bindCode = bindCode;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BdussUploadQueryModel{");
        sb.append("deviceId=").append(deviceId);
        sb.append(", nemoId=").append(nemoId);
        sb.append(", deviceSn='").append(deviceSn).append('\'');
        sb.append(", bindCode='").append(bindCode).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", refreshToken='").append(refreshToken).append('\'');
        sb.append(", expiresIn=").append(expiresIn);
        sb.append('}');
        return sb.toString();
    }
}

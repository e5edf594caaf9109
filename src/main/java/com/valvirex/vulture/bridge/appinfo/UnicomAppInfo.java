/*
 * Holds the six values of a sign-in request as a plain Serializable bean, so it can be placed in
 * an Intent as an extra; each field stays null or zero until its setter runs.
 */
package com.valvirex.vulture.bridge.appinfo;

import java.io.Serializable;

public class UnicomAppInfo implements Serializable {

    /**
     * A primitive long, so an unset version reads as 0 rather than null; toString prints it under
     * the key "ver".
     */
    private long version;
    private String tenantId;
    private String productId;
    private String username;
    private String token;
    private String checkCode;

    public long getVersion() {
        return version;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getProductId() {
        return productId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * A null token or check code still prints as null, so the log shows which value was absent
     * without revealing either.
     */
    @Override
    public String toString() {
        // token and check code are masked so they never reach the logs
        return "UnicomAppInfo {" + "ver=" + version + ", tenantId='" + tenantId + '\''
                + ", productId='" + productId + '\'' + ", username='" + username + '\''
                + ", token=" + (token != null ? "***" : null) + ", checkCode="
                + (checkCode != null ? "***" : null) + '}';
    }

}

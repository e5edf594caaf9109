/*
 * Public-field holder for a result record with package, version, install and status data. Its only
 * logic is toString, which prints every field.
 */
package com.valvirex.android.rest.model;

public class NotifyNemoResult {

    public int type;
    public String packageName;
    public String appName;
    public long size;
    public String versionName;
    public int versionCode;
    public int install;
    public int status;
    public String reason;

    @Override
    public String toString() {
        // size is printed inside single quotes even though it is a long, so a size of 2048 appears
        // as size='2048'.
        return "NotifyNemoResult{" +
                "type=" + type +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", size='" + size + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", install=" + install +
                ", status=" + status +
                ", reason='" + reason + '\'' +
                '}';
    }
}

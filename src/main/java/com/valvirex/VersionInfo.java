/*
 * Holder for build version and time strings; both start null.
 */
package com.valvirex;

public final class VersionInfo {
    public String buildVersion;
    public String buildTime;

    public VersionInfo() {
    }
}

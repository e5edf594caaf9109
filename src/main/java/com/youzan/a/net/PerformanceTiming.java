/*
 * Holds browser page-load timestamps as long fields whose names match the browser's
 * performance.timing attributes, for Gson to fill from JSON or write to JSON. Each value can be
 * read and written either through its public field or through its getter and setter pair. No
 * derived values are computed here.
 */
package com.youzan.a.net;

import com.google.gson.annotations.SerializedName;

public class PerformanceTiming {
    @SerializedName("unloadEventStart")
    public long unloadEventStart;
    @SerializedName("domInteractive")
    public long domInteractive;
    @SerializedName("domainLookupEnd")
    public long domainLookupEnd;
    @SerializedName("responseStart")
    public long responseStart;
    @SerializedName("domContentLoadedEventStart")
    public long domContentLoadedEventStart;
    @SerializedName("redirectStart")
    public long redirectStart;
    /**
     * navigationStart gets no special role here. Every field is stored independently, so
     * differences between timestamps, such as loadEventEnd minus navigationStart, are left to
     * callers.
     */
    @SerializedName("navigationStart")
    public long navigationStart;
    @SerializedName("domLoading")
    public long domLoading;
    @SerializedName("loadEventEnd")
    public long loadEventEnd;
    @SerializedName("responseEnd")
    public long responseEnd;
    @SerializedName("domComplete")
    public long domComplete;
    @SerializedName("domContentLoadedEventEnd")
    public long domContentLoadedEventEnd;
    @SerializedName("domainLookupStart")
    public long domainLookupStart;
    @SerializedName("connectEnd")
    public long connectEnd;
    @SerializedName("loadEventStart")
    public long loadEventStart;
    @SerializedName("secureConnectionStart")
    public long secureConnectionStart;
    @SerializedName("fetchStart")
    public long fetchStart;
    @SerializedName("connectStart")
    public long connectStart;
    @SerializedName("requestStart")
    public long requestStart;
    @SerializedName("redirectEnd")
    public long redirectEnd;

    /**
     * The public no-argument constructor lets Gson create instances directly. Every field starts
     * at 0, and a key missing from the JSON leaves its field at 0.
     */
    public PerformanceTiming() {
    }

    /**
     * Setters store the value as given, with no range or ordering checks. For example, a
     * responseEnd earlier than responseStart is accepted.
     */
    public void setUnloadEventStart(long unloadEventStart) {
        this.unloadEventStart = unloadEventStart;
    }

    public void setDomInteractive(long domInteractive) {
        this.domInteractive = domInteractive;
    }

    public void setDomainLookupEnd(long domainLookupEnd) {
        this.domainLookupEnd = domainLookupEnd;
    }

    public void setResponseStart(long responseStart) {
        this.responseStart = responseStart;
    }

    public void setDomContentLoadedEventStart(long domContentLoadedEventStart) {
        this.domContentLoadedEventStart = domContentLoadedEventStart;
    }

    public void setRedirectStart(long redirectStart) {
        this.redirectStart = redirectStart;
    }

    public void setNavigationStart(long navigationStart) {
        this.navigationStart = navigationStart;
    }

    public void setDomLoading(long domLoading) {
        this.domLoading = domLoading;
    }

    public void setLoadEventEnd(long loadEventEnd) {
        this.loadEventEnd = loadEventEnd;
    }

    public void setResponseEnd(long responseEnd) {
        this.responseEnd = responseEnd;
    }

    public void setDomComplete(long domComplete) {
        this.domComplete = domComplete;
    }

    public void setDomContentLoadedEventEnd(long domContentLoadedEventEnd) {
        this.domContentLoadedEventEnd = domContentLoadedEventEnd;
    }

    public void setDomainLookupStart(long domainLookupStart) {
        this.domainLookupStart = domainLookupStart;
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
    }

    public void setLoadEventStart(long loadEventStart) {
        this.loadEventStart = loadEventStart;
    }

    public void setSecureConnectionStart(long secureConnectionStart) {
        this.secureConnectionStart = secureConnectionStart;
    }

    public void setFetchStart(long fetchStart) {
        this.fetchStart = fetchStart;
    }

    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
    }

    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    public void setRedirectEnd(long redirectEnd) {
        this.redirectEnd = redirectEnd;
    }

    /**
     * Getters return the stored value, which is 0 for any timing never set and any timing absent
     * from parsed JSON.
     */
    public long getUnloadEventStart() {
        return unloadEventStart;
    }

    public long getDomInteractive() {
        return domInteractive;
    }

    public long getDomainLookupEnd() {
        return domainLookupEnd;
    }

    public long getResponseStart() {
        return responseStart;
    }

    public long getDomContentLoadedEventStart() {
        return domContentLoadedEventStart;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public long getNavigationStart() {
        return navigationStart;
    }

    public long getDomLoading() {
        return domLoading;
    }

    public long getLoadEventEnd() {
        return loadEventEnd;
    }

    public long getResponseEnd() {
        return responseEnd;
    }

    public long getDomComplete() {
        return domComplete;
    }

    public long getDomContentLoadedEventEnd() {
        return domContentLoadedEventEnd;
    }

    public long getDomainLookupStart() {
        return domainLookupStart;
    }

    public long getConnectEnd() {
        return connectEnd;
    }

    public long getLoadEventStart() {
        return loadEventStart;
    }

    public long getSecureConnectionStart() {
        return secureConnectionStart;
    }

    public long getFetchStart() {
        return fetchStart;
    }

    public long getConnectStart() {
        return connectStart;
    }

    public long getRequestStart() {
        return requestStart;
    }

    public long getRedirectEnd() {
        return redirectEnd;
    }
}

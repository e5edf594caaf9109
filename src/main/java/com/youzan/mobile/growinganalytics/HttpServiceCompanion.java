/*
 * Holds the shared HttpService and the server-blocked flag. Both live in static state on
 * HttpService, which this companion reads and writes through HttpService's static accessors. The
 * static access* methods let other classes reach the private blocked-flag accessors. getOrCreate
 * lazily builds the single instance on first use.
 */
package com.youzan.mobile.growinganalytics;

public final class HttpServiceCompanion {
    private HttpServiceCompanion(){
    }

    /**
     * Public entry that only delegates to the private constructor; the marker argument is ignored.
     */
    public HttpServiceCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    private final void setInstance(HttpService httpService) {
        HttpService.setSharedInstance(httpService);
    }

    private final HttpService getInstance() {
        return HttpService.getSharedInstance();
    }

    private final void setServerBlock(boolean blocked) {
        HttpService.setServerBlocked(blocked);
    }

    public static final boolean accessIsServerBlock(HttpServiceCompanion companion) {
        return companion.isServerBlock();
    }

    public static final void accessSetServerBlock(HttpServiceCompanion companion, boolean blocked) {
        companion.setServerBlock(blocked);
    }

    private final boolean isServerBlock() {
        return HttpService.isServerBlocked();
    }

    @org.jetbrains.annotations.NotNull
    public final synchronized HttpService getOrCreate() {
        if (getInstance() == null) {
            setInstance(new HttpService(null));
        }
        HttpService httpService = getInstance();
        if (httpService == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return httpService;
    }
}

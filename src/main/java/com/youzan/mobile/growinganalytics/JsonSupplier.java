/*
 * Supplies a JSONObject on demand by reading it from the analytics object's store each time invoke
 * is called, with no caching between calls.
 */
package com.youzan.mobile.growinganalytics;

import org.json.JSONObject;

final class JsonSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0<JSONObject> {
    final AnalyticsAPI analytics;

    JsonSupplier(AnalyticsAPI analytics) {
        super(0);
        this.analytics = analytics;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final JSONObject invoke() {
        return AnalyticsAPI.accessStore(analytics).readJson();
    }
}

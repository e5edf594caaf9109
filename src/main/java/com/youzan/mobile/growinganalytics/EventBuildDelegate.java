/*
 * Gives callers a chained, fluent way to record a custom event. The constructor seeds an
 * EventBuilder from the analytics object's current shop id and page info. Each modifier forwards
 * one field to that builder and returns this. track() builds the event and hands it back to the
 * analytics object for tracking. Because the builder is seeded first, later calls such as type()
 * or pageType() override the seeded values.
 */
package com.youzan.mobile.growinganalytics;

import java.util.Map;

public final class EventBuildDelegate {
    final AnalyticsAPI api;
    private final EventBuilder builder;

    public EventBuildDelegate(AnalyticsAPI api, @org.jetbrains.annotations.NotNull String eventId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        this.api = api;
        // Defaults are non-automatic and type "custom", so an event is custom unless type() or
        // setAuto() changes it.
        builder = new EventBuilder(eventId).withAuto(false).withType("custom");
        String shopId = AnalyticsAPI.accessShopId(api);
        // With no shop id the builder keeps its empty-string default.
        if (shopId != null) {
            builder.withShopId(shopId);
        }
        PageInfo pageInfo = AnalyticsAPI.accessPageInfo(api);
        // Without page info the sequence fields stay at 0 and the page type stays "", as the
        // builder initialises them.
        if (pageInfo != null) {
            Long timestamp = pageInfo.getSequenceBatch();
            // A null sequence batch is stored as 0; for example, page info with a batch of null
            // and sequence number 3 gives batch 0 and number 3.
            builder.withSequenceBatch(timestamp == null ? 0L : timestamp.longValue());
            builder.withSequenceNo(pageInfo.getSequenceNo());
            String pageType = pageInfo.getPageType();
            builder.withPageType(pageType == null ? "" : pageType);
        }
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuildDelegate setAuto(boolean auto) {
        builder.withAuto(auto);
        return this;
    }

    /**
     * Builds from the same mutable builder on each call, so calling track() twice sends two events
     * with the same fields.
     */
    public final void track() {
        AnalyticsAPI.accessTrack(api, builder.build());
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuildDelegate params(@org.jetbrains.annotations.Nullable Map<String, ? extends Object> map) {
        builder.withEventParams(map);
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuildDelegate type(@org.jetbrains.annotations.NotNull String type) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        builder.withType(type);
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuildDelegate desc(@org.jetbrains.annotations.NotNull String desc) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(desc, "desc");
        builder.withEventDesc(desc);
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuildDelegate label(@org.jetbrains.annotations.NotNull String label) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(label, "label");
        builder.withEventLabel(label);
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuildDelegate pageType(@org.jetbrains.annotations.NotNull String type) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        builder.withPageType(type);
        return this;
    }
}

/*
 * Collects the fields of one analytics event and turns them into an Event2 through build().
 * Callers chain the with* methods, each of which sets one field and returns the same builder. The
 * getters let Event2 and others read the result. The timestamp is fixed when the builder is
 * constructed, not when build() runs. String fields start as "", and their with* methods reject
 * null, so those getters never return null. The event params and super properties are the only
 * nullable values.
 */
package com.youzan.mobile.growinganalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventBuilder {
    /**
     * Position of the event within its batch; stays 0 unless set.
     */
    private int sequenceNo;
    /**
     * Batch identifier shared by events of one sequence; stays 0 unless set.
     */
    private long sequenceBatch;
    /**
     * Extra properties attached to the event; null until withSuperProperties is called.
     */
    @org.jetbrains.annotations.Nullable
    private JSONObject superProperties;
    @org.jetbrains.annotations.NotNull
    private String eventType = "";
    @org.jetbrains.annotations.NotNull
    private String eventDesc = "";
    @org.jetbrains.annotations.NotNull
    private String eventLabel = "";
    @org.jetbrains.annotations.NotNull
    private String shopId = "";
    /**
     * Wall-clock milliseconds captured once in the constructor. An event built ten seconds after
     * the builder was made still carries the construction time.
     */
    private final long timestamp;
    /**
     * Starts as an empty HashMap, but withEventParams(null) replaces it with null, so readers must
     * handle both.
     */
    @org.jetbrains.annotations.Nullable
    private Map<String, ? extends Object> eventParams;
    private boolean isAuto;
    @org.jetbrains.annotations.NotNull
    private String pageType = "";
    @org.jetbrains.annotations.NotNull
    private String eventId;
    private boolean isDebug;

    private final void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    private final void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    private final void setEventType(String eventType) {
        this.eventType = eventType;
    }

    private final void setSequenceBatch(long sequenceBatch) {
        this.sequenceBatch = sequenceBatch;
    }

    private final void setSuperProperties(JSONObject superProperties) {
        this.superProperties = superProperties;
    }

    private final void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    private final void setAuto(boolean auto) {
        this.isAuto = auto;
    }

    private final void setPageType(String pageType) {
        this.pageType = pageType;
    }

    private final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    private final void setEventParams(Map<String, ? extends Object> eventParams) {
        this.eventParams = eventParams;
    }

    private final void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withShopId(@org.jetbrains.annotations.NotNull String shopId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        this.shopId = shopId;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withType(@org.jetbrains.annotations.NotNull String type) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        this.eventType = type;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final String getEventId() {
        return eventId;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withAuto(boolean auto) {
        this.isAuto = auto;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final String getEventType() {
        return eventType;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Unchecked cast widening the stored wildcard map to Map<String,Object>. Writing into it
     * through this view can put values of types the caller's original map did not expect.
     */
    @org.jetbrains.annotations.Nullable
    public final Map<String,Object> getEventParams() {
        return (Map<String, Object>) eventParams;
    }

    public final int getSequenceNo() {
        return sequenceNo;
    }

    @org.jetbrains.annotations.NotNull
    public final String getEventLabel() {
        return eventLabel;
    }

    @org.jetbrains.annotations.NotNull
    public final String getEventDesc() {
        return eventDesc;
    }

    /**
     * Passes the builder itself to Event2, so the event reads whatever the fields hold at this
     * moment.
     */
    @org.jetbrains.annotations.NotNull
    public final Event2 build() {
        return new Event2(this, null);
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withEventDesc(@org.jetbrains.annotations.NotNull String desc) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(desc, "desc");
        this.eventDesc = desc;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final String getPageType() {
        return pageType;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withSequenceBatch(long sequenceBatch) {
        this.sequenceBatch = sequenceBatch;
        return this;
    }

    public final boolean isAuto() {
        return isAuto;
    }

    @org.jetbrains.annotations.NotNull
    public final String getShopId() {
        return shopId;
    }

    public final boolean isDebug() {
        return isDebug;
    }

    /**
     * Unlike the with* methods this returns nothing, so it cannot be chained. The Kotlin check
     * throws on null to keep eventId non-null.
     */
    public final void setEventId(@org.jetbrains.annotations.NotNull String str) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.eventId = str;
    }

    @org.jetbrains.annotations.Nullable
    public final JSONObject getSuperProperties() {
        return superProperties;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withSuperProperties(@org.jetbrains.annotations.Nullable JSONObject value) {
        this.superProperties = value;
        return this;
    }

    public final long getSequenceBatch() {
        return sequenceBatch;
    }

    /**
     * Stores the caller's map reference as given, and accepts null.
     */
    @org.jetbrains.annotations.NotNull
    public final EventBuilder withEventParams(@org.jetbrains.annotations.Nullable Map<String,? extends Object> v) {
        this.eventParams = v;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withPageType(@org.jetbrains.annotations.NotNull String type) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        this.pageType = type;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withEventLabel(@org.jetbrains.annotations.NotNull String label) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(label, "label");
        this.eventLabel = label;
        return this;
    }

    @org.jetbrains.annotations.NotNull
    public final EventBuilder withDebug(boolean debug) {
        this.isDebug = debug;
        return this;
    }

    /**
     * Only the event id is required. The timestamp is taken here, params start as an empty map,
     * and both flags start false.
     */
    public EventBuilder(@org.jetbrains.annotations.NotNull String _eventId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(_eventId, "_eventId");
        this.eventId = _eventId;
        this.timestamp = System.currentTimeMillis();
        this.eventParams = new HashMap();
        this.isAuto = false;
        this.isDebug = false;
    }
}

/*
 * Packs one event into an Android Message for the analytics message queue. Message.obtain() takes
 * a recycled instance from Android's pool, `what` is set to the ENQUEUE_EVENT type code and `obj`
 * carries the event itself, so a handler switching on `what` can cast `obj` back to Event2.
 */
package com.youzan.mobile.growinganalytics;

import android.os.Message;

final class EnqueueEventMessage extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0<Message> {
    final AnalyticsMessages api;
    final Event2 event;

    EnqueueEventMessage(AnalyticsMessages api, Event2 event) {
        super(0);
        this.api = api;
        this.event = event;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Message invoke() {
        AnalyticsMessages api = this.api;
        EventType eventType = EventType.ENQUEUE_EVENT;
        Event2 event = this.event;
        Message message = Message.obtain();
        message.what = eventType.getWhat();
        message.obj = event;
        // The Kotlin intrinsic throws if the message is null, which backs the @NotNull promise on
        // invoke.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(message, "Message.obtain().apply {\u2026.apply { this.obj = any }");
        return message;
    }
}

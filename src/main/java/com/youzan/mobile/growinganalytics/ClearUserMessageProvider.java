package com.youzan.mobile.growinganalytics;

import android.os.Message;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 7}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Landroid/os/Message;", "invoke"}, k = 3, bv = {1, 0, 2})
final class ClearUserMessageProvider extends Lambda implements Function0<Message> {
    final AnalyticsMessages analyticsMessages;

    ClearUserMessageProvider(AnalyticsMessages analyticsMessages) {
        super(0);
        this.analyticsMessages = analyticsMessages;
    }

    @Override
    @NotNull
    public final Message invoke() {
        AnalyticsMessages analyticsMessages = this.analyticsMessages;
        EventType eventType = EventType.FLUSH_QUEUE_CLEAR_USER;
        Object obj = null;
        Message message = Message.obtain();
        message.what = eventType.getWhat();
        message.obj = obj;
        Intrinsics.checkExpressionValueIsNotNull(message, "Message.obtain().apply {\u2026.apply { this.obj = any }");
        return message;
    }
}

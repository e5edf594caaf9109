package com.youzan.mobile.growinganalytics;

import android.os.Message;

@f.w(a = {1, 1, 7}, b = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", c = {"<anonymous>",
        "Landroid/os/Message;", "invoke"}, e = 3, g = {1, 0, 2})
final class KillWorkerMessage extends f.f.a.v implements f.f.b.r<Message> {
    final AnalyticsMessages analyticsMessages;

    KillWorkerMessage(AnalyticsMessages analyticsMessages) {
        super(0);
        this.analyticsMessages = analyticsMessages;
    }

    @Override
    @org.a.b.e_2
    public final Message a() {
        AnalyticsMessages analyticsMessages = this.analyticsMessages;
        EventType eventType = EventType.KILL_WORKER;
        Message message = Message.obtain();
        message.what = eventType.getWhat();
        message.obj = null;
        f.f.a.r.p(message, "Message.obtain().apply {\u2026.apply { this.obj = any }");
        return message;
    }
}

package com.youzan.mobile.growinganalytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import f.f.a.r;

@f.w(a = {1, 1, 7}, b = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0004\u0018\u00002\u00020\u0001:\u0001\u0017B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000e\u001a\u00020\u000fJ\t\u0010\u0010\u001a\u00020\u0007H\u0082\bJ\u0014\u0010\u0011\u001a\u00020\u00122\f\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00150\u0014J\b\u0010\u0016\u001a\u00020\u0012H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\t\u001a\u00020\u0001\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018", c = {"Lcom/youzan/mobile/growinganalytics/AnalyticsMessages$Worker;",
        "", "(Lcom/youzan/mobile/growinganalytics/AnalyticsMessages;)V", "aveFlushFrequency", "", "flushCount",
        "handler", "Landroid/os/Handler;", "lastFlushTime", "lock", "getLock", "()Ljava/lang/Object;", "systemInfo",
        "Lcom/youzan/mobile/growinganalytics/SystemInformation;", "isDead", "", "restartWorkerThread", "runMessage",
        "", "f", "Lkotlin/Function0;", "Landroid/os/Message;", "updateFlushFrequency", "AnalyticsMessageHandler",
        "growing_analytics_release"}, e = 1, g = {1, 0, 2})
public final class AnalyticsMessagesWorker {
    private Handler handler;

    @org.a.b.e_2
    private final Object lock;
    private long aveFlushFrequency;
    private long lastFlushTime;
    private long flushCount;
    private SystemInformation systemInfo;
    final AnalyticsMessages analyticsMessages;

    private final Handler restartWorkerThread() {
        HandlerThread thread = new HandlerThread("com.youzan.mobile.AnalyticsWorker", 1);
        thread.start();
        Looper looper = thread.getLooper();
        f.f.a.r.p(looper, "HandlerThread(\"com.youza\u2026.apply { start() }.looper");
        return (Handler) new AnalyticsMessageHandler(this, looper);
    }

    // Static accessors for the worker's private state.
    public static final void accessUpdateFlushFrequency(AnalyticsMessagesWorker worker) {
        worker.updateFlushFrequency();
    }

    @org.a.b.c_2
    public static final SystemInformation accessGetSystemInfo(AnalyticsMessagesWorker worker) {
        return worker.systemInfo;
    }

    @org.a.b.c_2
    public static final Handler accessGetHandler(AnalyticsMessagesWorker worker) {
        return worker.handler;
    }

    public static final void accessSetHandler(AnalyticsMessagesWorker worker, @org.a.b.c_2 Handler handler) {
        worker.handler = handler;
    }

    public static final void accessSetSystemInfo(AnalyticsMessagesWorker worker, @org.a.b.c_2 SystemInformation systemInfo) {
        worker.systemInfo = systemInfo;
    }

    // Updates the running average of the time between flushes.
    private final void updateFlushFrequency() {
        long newFlushTime = System.currentTimeMillis();
        long newFlushCount = 1L + this.flushCount;
        if (this.lastFlushTime > 0L) {
            long totalFlushTime = this.aveFlushFrequency * this.flushCount;
            this.aveFlushFrequency = (newFlushTime - this.lastFlushTime + totalFlushTime) / newFlushCount;
        }
        this.lastFlushTime = newFlushTime;
        this.flushCount = newFlushCount;
    }

    public final boolean isDead() {
        Object lockObject = this.lock;
        boolean dead = false;
        synchronized(lockObject) {
            if (this.handler == null) {
                dead = true;
            }

            return dead;
        }
    }

    @org.a.b.e_2
    public final Object getLock() {
        return this.lock;
    }

    public final void runMessage(@org.a.b.e_2 f.f.b.r<Message> f) {
        r.q(f, "f");
        Object lockObject = this.lock;
        synchronized(lockObject) {
            if (this.handler != null) {
                Handler currentHandler = this.handler;
                if (currentHandler != null) {
                    currentHandler.sendMessage(f.a());
                }

            }
        }
    }

    public AnalyticsMessagesWorker(AnalyticsMessages analyticsMessages) {
        this.analyticsMessages = analyticsMessages;
        this.lock = new Object();
        this.lastFlushTime = -1L;
        HandlerThread thread = new HandlerThread("com.youzan.mobile.AnalyticsWorker", 1);
        thread.start();
        Looper looper = thread.getLooper();
        r.p(looper, "HandlerThread(\"com.youza\u2026.apply { start() }.looper");
        this.handler = (Handler)(new AnalyticsMessageHandler(this, looper));
    }
}

package com.youzan.mobile.growinganalytics.viewcrawler;

import android.view.View;

import f.i.b.ah;
import f.t;

@t(a = 1, b = {1, 1, 7}, c = {1, 0, 2}, d = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b \u0018\u00002\u00020\u0001B%\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u00a2\u0006\u0002\u0010\nJ\u000e\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eJ\u0006\u0010\u000f\u001a\u00020\u0005J\u0006\u0010\u0010\u001a\u00020\u0003R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", e = {
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/ViewVisitor;",
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/Accumulator;",
        "viewFinder",
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/ViewFinder;",
        "eventName",
        "",
        "listener",
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/OnEventListener;",
        "debounce",
        "",
        "(Lcom/youzan/mobile/growinganalytics/viewcrawler/ViewFinder;Ljava/lang/String;Lcom/youzan/mobile/growinganalytics/viewcrawler/OnEventListener;Z)V",
        "fireEvent",
        "",
        "found",
        "Landroid/view/View;",
        "getEventName",
        "getPathFinder",
        "growing_analytics_release"}
)
public abstract class ViewVisitor implements Accumulator {
    private final ViewFinder viewFinder;
    private final String eventName;
    private final OnEventListener listener;
    private final boolean debounce;

    public ViewVisitor(@org.b.b.d_2 ViewFinder viewFinder, @org.b.b.d_2 String eventName, @org.b.b.d_2 OnEventListener listener, boolean debounce) {
        ah.f(viewFinder, "viewFinder");
        ah.f(eventName, "eventName");
        ah.f(listener, "listener");
        this.viewFinder = viewFinder;
        this.eventName = eventName;
        this.listener = listener;
        this.debounce = debounce;
    }

    public final void fireEvent(@org.b.b.d_2 View found) {
        ah.f(found, "found");
        this.listener.onEvent(found, this.eventName, this.debounce);
    }

    @org.b.b.d_2
    public final String getEventName() {
        return this.eventName;
    }

    @org.b.b.d_2
    public final ViewFinder getPathFinder() {
        return this.viewFinder;
    }
}

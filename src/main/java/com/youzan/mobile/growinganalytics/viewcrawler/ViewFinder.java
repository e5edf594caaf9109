package com.youzan.mobile.growinganalytics.viewcrawler;

import android.view.View;
import android.view.ViewGroup;

import com.youzan.mobile.growinganalytics.AnalyticsLogger;

import f.b.al;
import f.i.b.ah;
import f.t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <h1>视图树查找</h1>
 */
@t(a = 1, b = {1, 1, 7}, c = {1, 0, 2}, d = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0002J\u0016\u0010\r\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\fR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", e = {
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/ViewFinder;",
        "",
        "()V",
        "indexStack",
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/IntStack;",
        "findMatchedView",
        "",
        "subView",
        "Landroid/view/View;",
        "indexKey",
        "",
        "accumulator",
        "Lcom/youzan/mobile/growinganalytics/viewcrawler/Accumulator;",
        "findTargetViewsInRoot",
        "rootView",
        "growing_analytics_release"}
)
public final class ViewFinder {

    private final IntStack indexStack = new IntStack(null, 0, 3, null);

    public final void findTargetViewsInRoot(@org.b.b.d_2 View view, @org.b.b.d_2 Accumulator accumulator) {
        ah.f(view, "rootView");
        ah.f(accumulator, "accumulator");
        findMatchedView(view, indexStack.alloc(), accumulator);
        indexStack.free();
    }

    private final void findMatchedView(View view, int indexKey, Accumulator accumulator) {
        if (indexStack.isFull()) {
            AnalyticsLogger.instance.log("ViewCrawler", "View stack is full, with not match");
            return;
        }
        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            Iterable<Integer> iter = (Iterable<Integer>) ((Iterable<Integer>) new f.k.k(0, childCount - 1));
            List<View> list = new ArrayList<>(f.b.t.a(iter, 10));
            Iterator<Integer> it = iter.iterator();
            while (it.hasNext()) {
                int childIndex = ((al) it).b();
                list.add(((ViewGroup) view).getChildAt(childIndex));
            }
            Iterable<?> children = (Iterable<?>) list;
            Collection<Object> candidates = (Collection<Object>) new ArrayList();
            // keep child groups and clickable leaf views
            for (Object element : children) {
                Object candidate = element;
                View view1 = (View) candidate;
                boolean matched = false;
                if (!(view1 instanceof ViewGroup) && (view1 instanceof ViewGroup || !view1.isClickable())) {
                    matched = false;
                } else {
                    matched = true;
                }
                if (matched) {
                    candidates.add(candidate);
                }
            }
            Iterator<?> iterator = ((List<?>) candidates).iterator();
            while (iterator.hasNext()) {
                View view1 = (View) iterator.next();
                ah.b(view1, "view");
                findMatchedView(view1, indexKey, accumulator);
            }
        } else {
            indexStack.increment(indexKey);
            accumulator.accumulate(view);
        }
    }
}

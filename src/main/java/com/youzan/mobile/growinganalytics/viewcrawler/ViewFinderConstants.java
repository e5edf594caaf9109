package com.youzan.mobile.growinganalytics.viewcrawler;

import f.t;

@t(a = 2, b = {1, 1, 7}, c = {1, 0, 2}, d = "\0\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0003X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0004", e = {
        "MAX_INDEX_STACK_SIZE",
        "",
        "TAG",
        "",
        "growing_analytics_release"}
)
public final class ViewFinderConstants {

    private static final String TAG = "ViewFinder";

    private static final int MAX_INDEX_STACK_SIZE = 256;

}

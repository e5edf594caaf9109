package com.youzan.mobile.growinganalytics;

@f.w(a = {1, 1, 7}, b = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\0\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", c = {"Lcom/youzan/mobile/growinganalytics/Logger;",
        "", "()V", "Companion", "growing_analytics_release"}, e = 1, g = {1, 0, 2})
public final class Logger2 {
    public static final DefaultSDKANRChecker companion = new DefaultSDKANRChecker(null);
}

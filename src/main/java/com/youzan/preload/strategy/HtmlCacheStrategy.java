package com.youzan.preload.strategy;

import android.content.Context;

/**
 * Decides whether a page may be fetched ahead of time now (for example only on Wi-Fi).
 */
public interface HtmlCacheStrategy {
    boolean allowPreload(Context context, String url);
}

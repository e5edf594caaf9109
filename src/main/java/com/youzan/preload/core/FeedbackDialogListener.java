package com.youzan.preload.core;

import java.util.Map;

/**
 * What the cache manager asks its owner while it fetches pages: extra request headers and the
 * account token.
 */
public interface FeedbackDialogListener {
    void onCustomRequestHeader(String url, Map<String, String> headers);

    /**
     * The server refused accessToken; returns a newer token to retry with, or null.
     */
    String onTokenInactive(String accessToken);

    String onTokenNeeded();
}

/*
 * Writes one debug line to Android's log under the analytics log tag, with an optional bracketed
 * sub-tag in front.
 */
package com.youzan.mobile.growinganalytics;

import android.util.Log;

final class LogRunnable implements Runnable {
    final String tag;
    final String message;

    LogRunnable(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run() {
        String logTag = AnalyticsAPI.LOG_TAG;
        StringBuilder builder = new StringBuilder();
        DefaultSDKANRChecker checker = Logger2.companion;
        String tagValue = this.tag;
        // A non-null tag adds a prefix. For example, tag "Net" with message "ok" logs "[Net] ok";
        // a null tag logs just "ok", and a null message logs an empty string.
        StringBuilder builderWithTag = builder.append(tagValue != null ? "[" + tagValue + "] " : "");
        String messageValue = this.message;
        Log.d(logTag, builderWithTag.append(messageValue == null ? "" : (Object) messageValue).toString());
    }
}

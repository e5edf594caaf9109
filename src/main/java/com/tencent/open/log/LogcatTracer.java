/*
 * Sends each message to Android logcat, mapping level bits 1, 2, 4, 8 and 16 to verbose, debug,
 * info, warn and error. Level 32 also goes to error, and any other value, including combined bits,
 * is dropped.
 */
package com.tencent.open.log;

import android.util.Log;

public final class LogcatTracer extends BaseTracer {
    /**
     * Shared instance that uses the BaseTracer default level, enabled flag and formatter.
     */
    public static final LogcatTracer INSTANCE = new LogcatTracer();

    @Override
    protected void print(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        switch (level) {
            case 16:
                Log.e(tag, msg, tr);
                break;
            case 8:
                Log.w(tag, msg, tr);
                break;
            case 4:
                Log.i(tag, msg, tr);
                break;
            case 2:
                Log.d(tag, msg, tr);
                break;
            case 1:
                Log.v(tag, msg, tr);
                break;
            case 32:
                Log.e(tag, msg, tr);
                break;
            default:
                break;
        }
    }
}

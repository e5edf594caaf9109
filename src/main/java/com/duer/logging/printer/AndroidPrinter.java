package com.duer.logging.printer;

import android.util.Log;

/**
 * Prints to logcat, splitting messages longer than logcat takes in one line.
 */
public class AndroidPrinter implements Printer {

    private static final int MAX_LENGTH = 4000;

    @Override
    public void println(int priority, String tag, String message) {
        if (message == null) {
            return;
        }
        int length = message.length();
        for (int start = 0; start < length; start += MAX_LENGTH) {
            Log.println(priority, tag, message.substring(start, Math.min(length, start + MAX_LENGTH)));
        }
        if (length == 0) {
            Log.println(priority, tag, message);
        }
    }
}

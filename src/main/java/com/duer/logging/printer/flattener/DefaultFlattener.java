package com.duer.logging.printer.flattener;

import com.duer.logging.Logger;

/**
 * One file line per log: time, level, tag and message.
 */
public class DefaultFlattener {

    public CharSequence flatten(int logLevel, String tag, String message) {
        return System.currentTimeMillis() + "|" + Logger.levelName(logLevel) + "|" + tag + "|" + message;
    }
}

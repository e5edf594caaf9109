package com.duer.logging.printer;

/**
 * Writes one formatted log line somewhere.
 */
public interface Printer {
    void println(int priority, String tag, String message);
}

package com.duer.logging.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names log files by day, so each day writes its own file.
 */
public class ShapeType {

    public String generateFileName(int logLevel, long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp)) + ".log";
    }
}

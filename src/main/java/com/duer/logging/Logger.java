package com.duer.logging;

import android.util.Log;

import com.duer.logging.printer.AndroidPrinter;
import com.duer.logging.printer.Printer;

/**
 * The log front: {@code Logger.tag("X").info("...")}. Logs below the level given to init are
 * dropped; each log goes to every printer. Before init, logs go to logcat only.
 */
public class Logger {

    private static int logLevel = Log.VERBOSE;
    private static LogConfig config = new LogConfigBuilder().build();
    private static Printer[] printers = {new AndroidPrinter()};

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static void init(int level, LogConfig logConfig, Printer... logPrinters) {
        logLevel = level;
        if (logConfig != null) {
            config = logConfig;
        }
        if (logPrinters != null && logPrinters.length > 0) {
            printers = logPrinters;
        }
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "A";
        }
    }

    public void verbose(String msg) {
        println(Log.VERBOSE, msg);
    }

    public void debug(String msg) {
        println(Log.DEBUG, msg);
    }

    public void info(String msg) {
        println(Log.INFO, msg);
    }

    public void warn(String msg) {
        println(Log.WARN, msg);
    }

    public void error(String msg) {
        println(Log.ERROR, msg);
    }

    public void exception(String msg, Throwable throwable) {
        String trace = throwable == null ? "" : config.throwableFormatter.format(throwable);
        println(Log.ERROR, msg == null || msg.length() == 0 ? trace : msg + "\n" + trace);
    }

    private void println(int level, String msg) {
        if (level < logLevel) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (config.withThread || config.withBorder) {
            String thread = config.withThread ? config.threadFormatter.format(Thread.currentThread()) : null;
            if (config.withBorder) {
                text = config.borderFormatter.format(new String[]{thread, text});
            } else {
                text = thread + "\n" + text;
            }
        }
        String logTag = tag != null ? tag : config.tag;
        for (Printer printer : printers) {
            printer.println(level, logTag, text);
        }
    }
}

/*
 * A static logger. The d, i, w and e overloads build a text of the form "tag: message", add any
 * stack trace, and send everything into log. log drops null and debug-level messages. It passes
 * the rest to the installed ISdkLog, and also to logcat under a fixed tag with an elapsed-time
 * prefix when isDebug is true or no sink is installed.
 */
package android.log;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

public class L {

    private static final String TAG_FORMAT = "%s: %s";

    /**
     * Starts false. While it is false and a sink is installed, logcat gets nothing.
     */
    private static boolean isDebug = false;

    private static ISdkLog logImpl = null;

    public static void d(String message) {
        log(LogLevel.LogLevel_Debug, message);
    }

    public static void d(String tag, String message) {
        l(LogLevel.LogLevel_Debug, tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        l(LogLevel.LogLevel_Debug, tag, message, throwable);
    }

    /**
     * Resolves to l(level, message, throwable), so the tag comes straight before the stack trace
     * with no ": " separator.
     */
    public static void d(String tag, Throwable throwable) {
        l(LogLevel.LogLevel_Debug, tag, throwable);
    }

    public static void e(String message) {
        log(LogLevel.LogLevel_Error, message);
    }

    public static void e(String tag, String message) {
        l(LogLevel.LogLevel_Error, tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        l(LogLevel.LogLevel_Error, tag, message, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        l(LogLevel.LogLevel_Error, tag, throwable);
    }

    public static void i(String message) {
        log(LogLevel.LogLevel_Info, message);
    }

    public static void i(String tag, String message) {
        l(LogLevel.LogLevel_Info, tag, message);
    }

    public static void i(String tag, String message, Throwable throwable) {
        l(LogLevel.LogLevel_Info, tag, message, throwable);
    }

    public static void i(String tag, Throwable throwable) {
        l(LogLevel.LogLevel_Info, tag, throwable);
    }

    public static void l(LogLevel level, String tag, String message) {
        // Locale.US keeps the formatting the same on every device; for example, tag "Net" and
        // message "down" give "Net: down".
        String tagged = String.format(Locale.US, TAG_FORMAT, tag, message);
        log(level, tagged);
    }

    public static void l(LogLevel level, String tag, String message,
            Throwable throwable) {
        String tagged = String.format(Locale.US, TAG_FORMAT, tag, message);
        // The trace is added with no separator, and a null throwable adds the empty string Log
        // returns for it.
        String stackTraceString = Log.getStackTraceString(throwable);
        String throwableMessage = tagged + stackTraceString;
        log(level, throwableMessage);
    }

    public static void l(LogLevel level, String message, Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);
        String throwableMessage = message + stackTraceString;
        log(level, throwableMessage);
    }

    /**
     * Entry point of the logger. Debug-level and null messages are dropped.
     * Other messages go to the installed implementation, and to logcat when
     * in debug mode or when no implementation is installed.
     *
     * @param level   message log level
     * @param message log message
     */
    public static void log(LogLevel level, String message) {
        // Debug messages stop here even when isDebug is true, so the d overloads produce no output
        // at all.
        if (message == null || LogLevel.LogLevel_Debug == level) {
            return;
        }

        if (logImpl != null) {
            logImpl.log(level, message);
        }

        // With no sink installed, logcat is the only output, so it is always written.
        if (!isDebug && logImpl != null) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        // The time since boot in milliseconds is put in front; for example, "(123456) - Net:
        // down".
        sb.append("(").append(SystemClock.elapsedRealtime()).append(") - ").append(message);


        String msg = sb.toString();

        switch (level) {
            case LogLevel_Debug: {
                Log.d("NEMO_UI", msg);
                break;
            }
            case LogLevel_Error:
                Log.e("NEMO_UI", msg);
                break;
            case LogLevel_Info:
                Log.i("NEMO_UI", msg);
                break;
            case LogLevel_Warn:
                Log.w("NEMO_UI", msg);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier sink; passing null returns to logcat-only output.
     */
    public static void setLogImpl(Context context, ISdkLog impl) {
        L.logImpl = impl;
    }

    public static void w(String message) {
        log(LogLevel.LogLevel_Warn, message);
    }

    public static void w(String tag, String message) {
        l(LogLevel.LogLevel_Warn, tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        l(LogLevel.LogLevel_Warn, tag, message, throwable);
    }

    public static void w(String tag, Throwable throwable) {
        l(LogLevel.LogLevel_Warn, tag, throwable);
    }
}

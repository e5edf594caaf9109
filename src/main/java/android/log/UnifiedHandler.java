/*
 * A java.util.logging handler that sends records into L. It cuts the logger name down to its last
 * segment, formats "[name] - message", maps the record's level onto LogLevel, and passes the
 * record's throwable along so L adds its stack trace.
 */
package android.log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class UnifiedHandler extends Handler {
    public static final String TAG = "NEMO_UI";
    private static final int FINE_VALUE = Level.FINE.intValue();

    private static final int INFO_VALUE = Level.INFO.intValue();

    private static final int WARN_VALUE = Level.WARNING.intValue();

    @Override
    public void close() {
        // NOP
    }

    @Override
    public void flush() {
        // NOP
    }

    @Override
    public void publish(LogRecord record) {
        String loggerName = record.getLoggerName();
        if (loggerName == null) {
            loggerName = "";
        }

        int lastIndex = loggerName.lastIndexOf(".");
        // For example, "a.b.Net" gives "Net"; a name with no dot, or one whose only dot comes
        // first, stays whole.
        String shortLoggerName = lastIndex > 0 ? loggerName.substring(lastIndex + 1) : loggerName;
        String message = String.format("[%s] - %s", shortLoggerName, record.getMessage());
        if (isLoggable(record)) {
            int levelIntValue = record.getLevel().intValue();

            // Records above WARNING become Error, and WARNING becomes Warn. CONFIG and INFO become
            // Info. FINE and anything lower become Debug, which L then drops.
            if (levelIntValue > FINE_VALUE) {
                if (levelIntValue > INFO_VALUE) {
                    if (levelIntValue > WARN_VALUE) {
                        L.l(LogLevel.LogLevel_Error, message, record.getThrown());
                    } else {
                        L.l(LogLevel.LogLevel_Warn, message, record.getThrown());
                    }
                } else {
                    L.l(LogLevel.LogLevel_Info, message, record.getThrown());
                }
            } else {
                L.l(LogLevel.LogLevel_Debug, message, record.getThrown());
            }
        }
    }
}

package android.log;

/**
 * Log levels in rising order; the value is the number the media engine's log takes.
 */
public enum LogLevel {
    LogLevel_Debug(0),
    LogLevel_Info(1),
    LogLevel_Warn(2),
    LogLevel_Error(3);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

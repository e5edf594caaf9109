/*
 * A pluggable sink that receives each leveled message L passes on.
 */
package android.log;

public interface ISdkLog {
    void log(LogLevel level, String message);
}

/*
 * A static logging facade with a private constructor, called by the fingerprint and networking
 * classes. Every method body ignores its arguments. The int-returning methods give 0 and isEnabled
 * gives false, so a call such as FingerprintLog.debug produces no output; the only work done is
 * the caller building its message string.
 */
package com.iqiyi.security.fingerprint;

public final class FingerprintLog
{
    private static final boolean ENABLED = false;
    private static final String SEPARATOR = "=========";
    private static final String EMPTY_TAG = "";
    private FingerprintLog()
    {
    }
    public static boolean isEnabled()
    {
        return false;
    }
    public static int verbose(String tag, String msg)
    {
        return 0;
    }
    public static int debug(String msg)
    {
        return 0;
    }
    public static int info(String msg, String msg2)
    {
        return 0;
    }
    public static int warn(String msg, String msg2)
    {
        return 0;
    }
    public static void error(String msg, String msg2)
    {
    }
    public static int errorWithThrowable(String msg, String msg2, Throwable error)
    {
        return 0;
    }
    public static int infoWithThrowable(String msg, String msg2, Throwable error)
    {
        return 0;
    }
    public static int warnWithThrowable(String msg, String msg2, Throwable error)
    {
        return 0;
    }
    public static void debugWithThrowable(String msg, String msg2, Throwable error)
    {
    }
    public static void logThrowable(String tag, Throwable error)
    {
    }
    public static void reportThrowable(String msg, Throwable error)
    {
    }
}

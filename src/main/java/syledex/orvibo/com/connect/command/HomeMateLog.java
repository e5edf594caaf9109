/*
 * Logging front end over android.util.Log. Every instance writes under the one Android tag in TAG
 * and keeps its own tag, which goes into a caller prefix that is built from the current stack.
 * Nothing is written until the static enabled switch is turned on with setEnabled(true). Instances
 * come from static getters, each holding one lazily built logger, or from the getLogger table. The
 * JSON helpers pretty-print their input and then pass it to the level methods.
 */
package syledex.orvibo.com.connect.command;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"DefaultLocale", "UseValueOf"})
public class HomeMateLog
{
    // The Android log tag for every line. The per-instance tag appears only inside the message
    // text.
    public static final String TAG = "HomeMate";

    // Single-letter names for the android.util.Log priority constants, returned by levelName.
    public static final String V_LABEL = "V";
    public static final String D_LABEL = "D";
    public static final String I_LABEL = "I";
    public static final String W_LABEL = "W";
    public static final String E_LABEL = "E";
    private static final int VERBOSE_LEVEL = 2;
    private static final int INFO_LEVEL = 4;

    private static final String MARTA_TAG = "marta";
    private static final String INES_TAG = "ines";
    private static final String TEODOR_TAG = "teodor";
    private static final String PAVEL_TAG = "pavel";
    private static final String RUPERT_TAG = "@rupert@ ";
    private static final String K_DEBUG_TAG = "KDebug";
    private static final String OSKAR_TAG = "oskar";
    private static final String GUNNAR_TAG = "@gunnar@ ";
    private static final String HM_DEBUG_TAG = "HMDebug";
    private static final String COMM_TAG = "comm";
    private static final String COMM_LABEL = "comm";
    // Cache used by getLogger, keyed by tag. The named static getters keep their own fields and
    // never read or fill this table.
    private static Hashtable<String, HomeMateLog> loggers = new Hashtable<String, HomeMateLog>();

    // Global switch shared by all instances. It starts false, so every log method does nothing
    // until setEnabled(true) is called.
    private static boolean enabled = false;

    // The tag appears at the start of each caller prefix built by getCallerInfo, so lines from
    // different loggers can be told apart under the shared Android tag.
    private String tag;

    private HomeMateLog(final String aTag)
    {
        this.tag = aTag;
    }

    private static HomeMateLog martaLogger;
    private static HomeMateLog oskarLogger;

    // Like each named getter below, this builds its logger on the first call and then returns that
    // same instance every time.
    public static HomeMateLog getOskarLogger()
    {
        if (oskarLogger == null)
        {
            oskarLogger = new HomeMateLog(OSKAR_TAG);
        }
        return oskarLogger;
    }

    public static void setEnabled(boolean enable)
    {
        enabled = enable;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    private static HomeMateLog commLogger;

    public static HomeMateLog getCommLogger()
    {
        if (commLogger == null)
        {
            commLogger = new HomeMateLog(COMM_TAG);
        }
        return commLogger;
    }

    // Maps a Log priority to its letter. Any other value, such as Log.ASSERT, falls back to "D".
    public static String levelName(final int logLevel)
    {
        switch (logLevel)
        {
            case Log.VERBOSE:
                return V_LABEL;
            case Log.DEBUG:
                return D_LABEL;
            case Log.INFO:
                return I_LABEL;
            case Log.WARN:
                return W_LABEL;
            case Log.ERROR:
                return E_LABEL;
            default:
                return D_LABEL;
        }
    }

    // Returns the cached instance for aTag, or creates one and stores it on first use, so each tag
    // maps to one instance in the table.
    private static HomeMateLog getLogger(final String aTag)
    {
        HomeMateLog l = loggers.get(aTag);
        if (l == null)
        {
            l = new HomeMateLog(aTag);
            loggers.put(aTag, l);
        }
        return l;
    }

    private static HomeMateLog pavelLogger;

    public static HomeMateLog getPavelLogger()
    {
        if (pavelLogger == null)
        {
            pavelLogger = new HomeMateLog(PAVEL_TAG);
        }

        return pavelLogger;
    }

    private static HomeMateLog teodorLogger;

    public static HomeMateLog getTeodorLogger()
    {
        if (teodorLogger == null)
        {
            teodorLogger = new HomeMateLog(TEODOR_TAG);
        }

        return teodorLogger;
    }

    private static HomeMateLog rupertLogger;

    public static HomeMateLog getRupertLogger()
    {
        if (rupertLogger == null)
        {
            rupertLogger = new HomeMateLog(RUPERT_TAG);
        }

        return rupertLogger;
    }

    private static HomeMateLog kDebugLogger;

    public static HomeMateLog getKDebugLogger()
    {
        if (kDebugLogger == null)
        {
            kDebugLogger = new HomeMateLog(K_DEBUG_TAG);
        }

        return kDebugLogger;
    }

    public static HomeMateLog getMartaLogger()
    {
        if (martaLogger == null)
        {
            martaLogger = new HomeMateLog(MARTA_TAG);
        }

        return martaLogger;
    }

    private static HomeMateLog gunnarLogger;

    public static HomeMateLog getGunnarLogger()
    {
        if (gunnarLogger == null)
        {
            gunnarLogger = new HomeMateLog(GUNNAR_TAG);
        }

        return gunnarLogger;
    }

    private static HomeMateLog hmDebugLogger;

    public static HomeMateLog getHMDebugLogger()
    {
        if (hmDebugLogger == null)
        {
            hmDebugLogger = new HomeMateLog(HM_DEBUG_TAG);
        }

        return hmDebugLogger;
    }

    private static HomeMateLog commTagLogger;

    // Uses the same "comm" tag string as getCommLogger but holds a separate instance, so output
    // from the two cannot be told apart.
    public static HomeMateLog getCommTagLogger()
    {
        if (commTagLogger == null)
        {
            commTagLogger = new HomeMateLog(COMM_LABEL);
        }

        return commTagLogger;
    }

    private static HomeMateLog inesLogger;

    public static HomeMateLog getInesLogger()
    {
        if (inesLogger == null)
        {
            inesLogger = new HomeMateLog(INES_TAG);
        }

        return inesLogger;
    }

    // Walks the stack from the top and skips native frames, java.lang.Thread frames (such as
    // getStackTrace itself) and every frame of this class. The first frame left is the code that
    // called the log method. Example result: comm[ main: Foo.java:42 run() ]. Returns null if
    // every frame is skipped.
    private String getCallerInfo()
    {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        if (stackTraceElements == null)
        {
            return null;
        }

        String className = this.getClass().getName();
        String caller = null;
        for (final StackTraceElement e : stackTraceElements)
        {
            if (e.isNativeMethod())
            {
                continue;
            }

            if (e.getClassName().equals(Thread.class.getName()))
            {
                continue;
            }

            if (e.getClassName().equals(className))
            {// 跳过本类中调用
                continue;
            }

            caller = tag + "[ " + Thread.currentThread().getName() + ": " + e.getFileName() + ":" + e.getLineNumber()
                    + " " + e.getMethodName() + "() ]";
            break;
        }
        return caller;
    }

    // Sends the message to the level method that matches a Log priority. An unrecognised priority,
    // Log.ASSERT included, drops the message instead of defaulting to debug as levelName does.
    private void logAtLevel(final int logLevel, final String msg)
    {
        switch (logLevel)
        {
            case Log.VERBOSE:
                logVerbose(msg);
                break;
            case Log.DEBUG:
                logDebug(msg);
                break;
            case Log.INFO:
                logInfo(msg);
                break;
            case Log.WARN:
                logWarn(msg);
                break;
            case Log.ERROR:
                logError(msg);
                break;
            default:
                break;
        }
    }

    // Writes only the caller prefix at debug level. When no caller frame is found, it writes an
    // empty line.
    public void logCaller()
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                if (caller == null)
                {
                    Log.d(TAG, "");
                }
                else
                {
                    Log.d(TAG, caller + " - ");
                }
            }
        }
    }

    // All the single-message level methods follow this pattern. When a caller is found, the line
    // is the caller description, " - ", then the message. When none is found, the message is
    // logged alone through msg.toString(), so msg must not be null on that path; the concatenating
    // path prints a null as "null".
    public void logWarn(final Object msg)
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                if (caller == null)
                {
                    Log.w(TAG, msg.toString());
                }
                else
                {
                    Log.w(TAG, caller + " - " + msg);
                }
            }
        }
    }

    // Debug-level form of the pattern described at logWarn; logJson, logJsonWithPrefix and the
    // empty-input notices all go through it.
    public void logDebug(final Object msg)
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                if (caller == null)
                {
                    Log.d(TAG, msg.toString());
                }
                else
                {
                    Log.d(TAG, caller + " - " + msg);
                }
            }
        }
    }

    public void logInfo(final Object msg)
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                if (caller == null)
                {
                    Log.i(TAG, msg.toString());
                }
                else
                {
                    Log.i(TAG, caller + " - " + msg);
                }
            }
        }
    }

    // Error-level form of the same pattern; the JSON helpers use it to report parse failures.
    public void logError(final Object msg)
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                if (caller == null)
                {
                    Log.e(TAG, msg.toString());
                }
                else
                {
                    Log.e(TAG, caller + " - " + msg);
                }
            }
        }
    }

    // Writes one error line of the form {Thread:name}[tag + caller:] msg, followed by a newline,
    // and passes e to Log.e so its stack trace is printed as well. caller is joined to the text as
    // it is, so a null result prints as "null".
    public void logErrorWithThrowable(final String msg, final Throwable e)
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                Log.e(TAG, "{Thread:" + Thread.currentThread().getName() + "}[" + tag + caller + ":] " + msg + "\n", e);
            }
        }
    }

    /**
     * Logs the given exception with the message "error".
     */
    public void logException(final Exception ex)
    {
        if (isEnabled() && isEnabled())
        {
            // No caller lookup happens here, so the line carries neither the instance tag nor a
            // source position.
            Log.e(TAG, "error", ex);
        }
    }

    public void logVerbose(final Object msg)
    {
        if (isEnabled())
        {
            String caller = getCallerInfo();
            if (isEnabled())
            {
                if (caller == null)
                {
                    Log.v(TAG, msg.toString());
                }
                else
                {
                    Log.v(TAG, caller + " - " + msg);
                }
            }
        }
    }

    // Pretty-prints JSON with four-space indentation and logs it at debug level. Only text whose
    // first character is { or [ is handled. Anything else, including text with leading whitespace,
    // produces no output, and null or empty input logs a fixed notice.
    public void logJson(String jsonData)
    {
        if (TextUtils.isEmpty(jsonData))
        {
            logDebug("Empty/Null json content");
            return;
        }
        try
        {
            if (jsonData.startsWith("{"))
            {
                JSONObject jsonObject = new JSONObject(jsonData);
                jsonData = jsonObject.toString(4);
                logDebug(jsonData);
            }
            else if (jsonData.startsWith("["))
            {
                JSONArray jsonArray = new JSONArray(jsonData);
                jsonData = jsonArray.toString(4);
                logDebug(jsonData);
            }
        }
        catch (JSONException e)
        {
            // jsonData is reassigned only after toString succeeds, so the error line carries the
            // original raw text. When a cause is attached, its message is used in place of the
            // exception's own.
            logError((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonData);
        }
        catch (Exception e)
        {
            logError((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonData);
        }
    }

    // Same as logJson, but puts the prefix and two spaces before the formatted JSON. The
    // empty-input notice carries no prefix.
    public void logJsonWithPrefix(String prefix, String jsonData)
    {
        if (TextUtils.isEmpty(jsonData))
        {
            logDebug("Empty/Null json content");
            return;
        }
        try
        {
            if (jsonData.startsWith("{"))
            {
                JSONObject jsonObject = new JSONObject(jsonData);
                jsonData = jsonObject.toString(4);
                logDebug(prefix + "  " + jsonData);
            }
            else if (jsonData.startsWith("["))
            {
                JSONArray jsonArray = new JSONArray(jsonData);
                jsonData = jsonArray.toString(4);
                logDebug(prefix + "  " + jsonData);
            }
        }
        catch (JSONException e)
        {
            logError((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + prefix + "  " + jsonData);
        }
        catch (Exception e)
        {
            logError((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonData);
        }
    }

    // Same parsing as logJson, but the formatted text goes through logAtLevel. Whatever logLevel
    // is, the empty-input notice is always at debug and parse failures are always at error.
    public void logJsonAtLevel(String jsonData, final int logLevel)
    {
        if (TextUtils.isEmpty(jsonData))
        {
            logDebug("Empty/Null json content");
            return;
        }
        try
        {
            if (jsonData.startsWith("{"))
            {
                JSONObject jsonObject = new JSONObject(jsonData);
                jsonData = jsonObject.toString(4);
                logAtLevel(logLevel, jsonData);
            }
            else if (jsonData.startsWith("["))
            {
                JSONArray jsonArray = new JSONArray(jsonData);
                jsonData = jsonArray.toString(4);
                logAtLevel(logLevel, jsonData);
            }
        }
        catch (JSONException e)
        {
            logError((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonData);
        }
        catch (Exception e)
        {
            logError((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonData);
        }
    }
}

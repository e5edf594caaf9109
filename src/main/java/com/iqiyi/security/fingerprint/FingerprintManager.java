/*
 * A singleton entry point that supplies a device fingerprint and a Base64 environment string.
 * getFingerprint initialises FingerprintReporter on every call, then asks EnvInfoCollector
 * synchronously. A non-null value goes to the callback at once and is also returned. A null or
 * thrown result instead hands the callback to a new FingerprintTask and returns null, so callers
 * must read the value from the callback. getEnvInfo collects through DeviceInfoCollector and
 * reports failures instead of throwing them.
 */
package com.iqiyi.security.fingerprint;

import android.content.Context;
import android.util.Base64;

import com.iqiyi.security.fingerprint.callback.FingerprintCallback;
import com.iqiyi.security.fingerprint.c.DeviceInfoCollector;
import com.iqiyi.security.fingerprint.c.EnvInfoCollector;
import com.iqiyi.security.fingerprint.c.FingerprintTask;
import com.iqiyi.security.fingerprint.report.FingerprintReporter;

public class FingerprintManager implements FingerprintProvider
{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static FingerprintManager instance = new FingerprintManager();
    public static boolean debugMode = false;
    private FingerprintManager()
    {
    }
    public static FingerprintManager getInstance()
    {
        return instance;
    }
    @Override
    public String getFingerprint(Context context, FingerprintCallback callback)
    {
        FingerprintReporter.init(context);
        if (callback != null)
        {
            String fingerPrint = null;
            EnvInfoCollector envInfoCollector = new EnvInfoCollector(context);
            try
            {
                fingerPrint = envInfoCollector.getFingerprint();
            }
            catch (Exception e)
            {
                // A thrown collector error takes the same fallback path as a null result.
                new FingerprintTask(context).execute(new FingerprintCallback[]{callback});
                return null;
            }
            if (fingerPrint != null)
            {
                callback.onSuccess(fingerPrint);
                return fingerPrint;
            }
            else
            {
                new FingerprintTask(context).execute(new FingerprintCallback[]{callback});
                return null;
            }
        }
        else
        {
            // With no callback, the error is reported and null is returned without collecting
            // anything.
            FingerprintReporter.reportError(context, "FingerPrintCallBack is Null");
        }
        return null;
    }
    @Override
    public String getDeviceInfo(Context context)
    {
        return "";
    }
    public String getEnvInfo(Context context, boolean realTime)
    {
        try
        {
            DeviceInfoCollector performanceCollector = new DeviceInfoCollector(context);
            performanceCollector.collectEnvInfo(realTime);
            // The JSON is encoded as UTF-8, and Base64 flag 2 is NO_WRAP, so the result has no
            // line breaks.
            return Base64.encodeToString(performanceCollector.toJsonString().getBytes("UTF-8"), 2);
        }
        catch (Exception e)
        {
            FingerprintLog.debug("getEnvinfo: " + e.toString());
            FingerprintReporter.reportException(context, "getEnvinfo: " + e.toString());
        }
        // Failure yields an empty string, not null.
        return "";
    }
}

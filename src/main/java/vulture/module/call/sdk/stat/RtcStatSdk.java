/*
 * Static front to StatManager that logs each call: init builds a string configuration map from the
 * Application, start and finish pass straight through, and statWithEvent reports an event name
 * with an integer code. No state is kept here, so any rule on call order belongs to StatManager.
 */
package vulture.module.call.sdk.stat;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.valvirex.StatManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class RtcStatSdk {
    private static final Logger LOGGER = Logger.getLogger("RtcStatSdk");

    public static void finish() {
        StatManager.finish();
        LOGGER.info("finish()");
    }

    public static String getStatId() {
        String statId = StatManager.getStatId();
        LOGGER.info("getStatId() statId:" + statId);
        return statId;
    }

    /**
     * A failed package lookup is caught and logged, leaving appVer as the empty string instead of
     * throwing out of init.
     */
    private static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LOGGER.info("getVersionName() Exception: ");
        }
        LOGGER.info("getVersionName() versionName:" + versionName);
        return versionName;
    }

    public static void init(Application application) {
        LOGGER.info("init()");
        Map<String, String> config = new HashMap<String, String>();
        // All config values are strings; debug is fixed at "1" and storagePath points at the app's
        // private files directory.
        config.put("debug", "1");
        config.put("storagePath", application.getFilesDir().getAbsolutePath());
        config.put("pkName", application.getPackageName());
        config.put("appVer", getVersionName(application));

        config.put("product_type", "DuerHome");
        config.put("appID", "");
        StatManager.init(config);
    }

    public static void start() {
        StatManager.start();
        LOGGER.info("start()");
    }

    /**
     * The event is reported before it is logged, so an exception from reportEvent skips the log
     * line.
     */
    public static void statWithEvent(String event, int code) {
        StatManager.reportEvent(event,code);
        LOGGER.info("statWithEvent() event:" + event+", code:" + code);
    }
}

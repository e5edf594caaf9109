/*
 * Launches the app's main activity through an implicit intent action, optionally carrying a link
 * key. Both methods catch launch failures and only log them.
 */
package com.valvirex.vulture.business.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.log.L;

import java.util.logging.Logger;

public class ThirdPushUtil {
    private static Logger LOGGER = Logger.getLogger("ThirdPushUtil");

    public static void startWebViewActivityBylinkKey(Context context, String link_key) {
        LOGGER.info("startWebViewActivityBylinkKey");
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        intent.putExtra("key_link_Id", link_key);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as a push
        // receiver, where Android requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing handler for the action is caught and logged, so callers never see the
            // exception.
            L.i("ERROR "+e);
        }
        LOGGER.info("link_key: " + link_key);
    }

    public static void startMain2Activity(Context context) {
        LOGGER.info("startMain2Activity");
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.i("ERROR "+e);
        }
    }
}

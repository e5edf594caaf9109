/*
 * Shows a guide dialog asking the user to turn notifications on, at most once per day.
 * showNotificationGuideDialog stops early when notifications are already enabled, when neither
 * manufacturer check matches, or when SharedPreferences already holds today's flag. Otherwise it
 * writes the flag and then shows a CustomAlertDialog. The preference key is HAS_SHOW_KEY followed
 * by the shifted date string, so each day gets its own boolean entry. getNotificationGuideUrl
 * builds a page address that carries a date parameter and the encoded manufacturer.
 */
package com.valvirex.android.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import android.utils.ConvertUtils;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

public class NotificationGuideDialogUtil {

    public static final String SP_NAME = "notification_guide_dialog_sp";
    public static final String HAS_SHOW_KEY = "has_show_key";
    static final Logger LOGGER = Logger.getLogger("NotificationGuideDialogUtil");

    public static String getNotificationGuideUrl() {
        // rnd is the yyyyMMdd date of the unshifted current time, so the address changes once a
        // day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String str_date = simpleDateFormat.format(date);
        // The product check picks one of two page variants. Both append the manufacturer, encoded
        // through ConvertUtils.
        if (CommonConfig.isXiaoduProduct()) {
            return "https://cdn.vendor.example/page/phonenotificationpem/index.html?rnd=" + str_date
                    + "&manufacturer=" + ConvertUtils.urlEncode(android.os.Build.MANUFACTURER,"");
        }
        return "https://cdn.vendor.example/page/phonenotificationpem-classic/index.html?rnd=" + str_date
                + "&manufacturer=" + ConvertUtils.urlEncode(android.os.Build.MANUFACTURER,"");
    }

    public static void showNotificationGuideDialog(Context context) {
        LOGGER.info("Build.MANUFACTURER: " + Build.MANUFACTURER);
        LOGGER.info("getTodayDateString: " + getTodayDateString());
        boolean isNotificationEnabled = DeviceUtils.isNotificationEnabled(context);
        LOGGER.info("isNotificationEnabled: " + isNotificationEnabled);
        if (isNotificationEnabled) {
            return;
        }
        if (!isOppoDevice() && !isVivoDevice()) {
            return;
        }
        if (hasShownToday(context)) {
            return;
        }
        // The flag is written before the dialog is built, so the day counts as used even if
        // showing fails afterwards.
        markShownToday(context);
        String title = context.getResources().getString(R.string.notification_guide_dialog_title);
        String content = context.getResources().getString(R.string.notification_guide_dialog_content);
        String left = context.getResources().getString(R.string.notification_guide_dialog_left_button_content);
        String right = context.getResources().getString(R.string.notification_guide_dialog_right_button_content);
        new CustomAlertDialog(context).setTitleText(title)
                .setMessage(content)
                .setLeftText(left)
                .setRightText(right)
                .setLeftTextColor(Color.parseColor("#666666"))
                .setCallback(new NotificationPermissionCallback(context))
                .show();
    }

    private static boolean hasShownToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so the first check on a new day passes.
        return sp.getBoolean(HAS_SHOW_KEY + getTodayDateString(), false);
    }

    private static void markShownToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HAS_SHOW_KEY + getTodayDateString(), true);
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    // Date of the current time shifted back by eight hours, as yyyyMMdd
    private static String getTodayDateString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // Example: at 07:00 on some day, subtracting 28800000 ms gives 23:00 the previous day, so
        // the string still names the previous day until 08:00.
        long now = System.currentTimeMillis() - 28800000;
        return formatter.format(new Date(now));
    }

    public static boolean isOppoDevice() {
        // Matches a name equal to OPPO ignoring case, or one containing it in all-upper or
        // all-lower case. A longer name containing it in mixed case does not match.
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.contains("OPPO")
                || Build.MANUFACTURER.contains("oppo");
    }

    public static boolean isVivoDevice() {
        // Same pattern as isOppoDevice: an exact match ignoring case, or containment in all-upper
        // or all-lower case.
        return Build.MANUFACTURER.equalsIgnoreCase("vivo") || Build.MANUFACTURER.contains("VIVO") ||
                Build.MANUFACTURER.contains("vivo");
    }

}

/*
 * Counts started activities in one static counter shared by all callers, and reports whether the
 * app is in the foreground. When the count goes from 0 to 1 it posts true on the RxBus, and when
 * it drops back to 0 it posts false. Each onActivityStart must be matched by one onActivityStop,
 * or the count drifts.
 */
package com.obvovik;

import android.app.Activity;

import com.hwangjr.rxbus.RxBus;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public class ForegroundTracker {

    private static final Logger LOGGER = Logger.getLogger("GlobalUtils");

    /**
     * 使用AtomicInteger统计已启动的Activity数量
     */
    private static AtomicInteger activityCount = new AtomicInteger();

    /**
     * 前后台切换时发出的全局事件
     */
    public static final String ENTER_BACKGROUND_EVENT = "global_enter_background";


    public static boolean isForeground() {
        int count = activityCount.get();
        LOGGER.info("isForeground activityCount=" + count);
        // Example: with two started activities the count is 2, so this returns true; once both
        // stop, the count is 0 and it returns false.
        return count > 0;
    }

    public static int onActivityStart(Activity activity) {
        int count = activityCount.incrementAndGet();
        LOGGER.info("activityStart " + activity + ", activityCount=" + count);
        // 当前应用从后台切换到前台时执行
        if (count == 1) {
            LOGGER.info("Enter Foreground");
            // Both changes use the same tag, so subscribers must read the Boolean payload to tell
            // them apart; true means the app entered the foreground.
            RxBus.get().post(ENTER_BACKGROUND_EVENT, new Boolean(true));
        }
        return count;
    }

    public static void onActivityStop(Activity activity) {
        int count = activityCount.decrementAndGet();
        LOGGER.info("activityStop " + activity + ", activityCount=" + count);
        // 当前应用从前台切换到后台时执行
        if (count == 0) {
            LOGGER.info("Exit Foreground");
            RxBus.get().post(ENTER_BACKGROUND_EVENT, new Boolean(false));
        }
    }
}

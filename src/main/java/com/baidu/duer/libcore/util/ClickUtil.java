/*
 * Reports whether a click follows the previous one within a given window, which is 500 ms by
 * default.
 */
package com.baidu.duer.libcore.util;

public class ClickUtil {
    private static long lastClickTime;
    private final static int FAST_DOUBLE_BTN_CLICK_TIME = 500;//防止快速双击

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_DOUBLE_BTN_CLICK_TIME);
    }
    public static boolean isFastDoubleClick(int fastClickTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Every call resets lastClickTime, so calls 300 ms and then 600 ms apart give true and
        // then false.
        if (0 < timeD && timeD < fastClickTime) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

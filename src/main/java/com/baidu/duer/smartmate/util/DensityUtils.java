/*
 * Returns screen width and height in pixels, read from a DisplayMetrics object that is fetched
 * once and then cached for the process.
 */
package com.baidu.duer.smartmate.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取屏幕宽高
 */
public final class DensityUtils {
    private static DisplayMetrics displayMetrics;

    private DensityUtils() {

    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文对象
     * @return 以px为单位的屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        initDisplayMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文对象
     * @return 以px为单位的屏幕高度
     */
    public static int getScreenHeight(Context context) {
        initDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * 初始化DisplayMetrics
     *
     * @param context 上下文对象
     */
    private synchronized static void initDisplayMetrics(Context context) {
        // Only the first caller's context is used, and later calls reuse the cached object and
        // ignore their own context. Synchronization keeps two concurrent first calls from both
        // doing the assignment.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}

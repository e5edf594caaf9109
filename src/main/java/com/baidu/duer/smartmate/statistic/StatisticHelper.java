/*
 * Forwards statistics calls to a stats class that is found at runtime through reflection, so the
 * app runs whether or not that class is present. initStatService loads the class and keeps it in a
 * static field. bindWebView and logEvent look up their target static method on every call, and
 * they do nothing while that field is null. clearStatService resets the field, so calls made
 * before init or after clear are dropped.
 */
package com.baidu.duer.smartmate.statistic;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.duer.libcore.Config;

import java.lang.reflect.Method;
import java.util.Map;

public class StatisticHelper {
    /**
     * Set by initStatService and reset by clearStatService; while it is null, every forwarding
     * call is skipped.
     */
    private static Class statServiceClass = null;

    public static void initStatService() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            // The stats SDK is optional, so it is only reached through reflection.
            statServiceClass = classLoader.loadClass("com.baidu.mobstat.StatService");
            // A null receiver invokes setDebugOn as a static method, passing the app's debug flag.
            // If this lookup fails after loadClass succeeded, the field stays set, and later calls
            // still try their own methods.
            Method setDebugOnMethod = statServiceClass.getDeclaredMethod("setDebugOn", boolean.class);
            setDebugOnMethod.invoke(null, Config.isDebug());
        } catch (Exception e) {
        }
    }

    /**
     * WEB 调用入口，如果 WEB 使用了 JS 访问，需要使用此方法进行注册。
     *
     * @param context 上下文
     */
    public static void bindWebView(Context context, WebView webView, WebViewClient webclient) {
        if (statServiceClass != null) {
            try {
                // The method is looked up again on each call. Any failure in the lookup or the
                // invoke is caught and ignored.
                Method bindJSInterfaceMethod = statServiceClass.getDeclaredMethod("bindJSInterface", Context.class,
                        WebView.class, WebViewClient.class);
                bindJSInterfaceMethod.invoke(null, context, webView, webclient);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 进行自定义的事件统计。
     *
     * @param context 上下文
     * @param eventID 事件ID
     * @param label   事件标签
     * @param acc     统计事件的累加值
     * @param kvs     自定义参数
     */
    public static void logEvent(Context context, String eventID, String label, int acc, Map<String, String> kvs) {
        if (statServiceClass != null) {
            try {
                // The parameter types must match onEvent's signature exactly; otherwise
                // getDeclaredMethod throws and the event is silently lost.
                Method onEventMethod = statServiceClass.getDeclaredMethod("onEvent", Context.class, String.class,
                        String.class, int.class, Map.class);
                onEventMethod.invoke(null, context, eventID, label, acc, kvs);
            } catch (Exception e) {
            }
        }
    }

    public static void clearStatService() {
        statServiceClass = null;
    }
}

package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.preload.core.HtmlCacheManager;
import com.youzan.preload.strategy.HtmlCacheStrategy;

/**
 * Web预加载工具
 *
 *
 */
public class YouzanPreloader {

    /**
     * 预下载H5资源
     * @param context 上下文信息
     * @param url 需要预下载的地址
     */
    public static void preloadHtml(Context context, String url) {
        // All three methods delegate to the one HtmlCacheManager instance that YouzanSDK.init also
        // sets up.
        HtmlCacheManager.getInstance().preloadHtml(context, url, null);
    }

    /**
     * 从assets目录下的文件预加载html资源
     * @param context 上下文
     * @param path assets目录下的文件的相对路径
     */
    public static void preloadCacheFromAsset(Context context, String path) {
        HtmlCacheManager.getInstance().preloadCacheFromAsset(context, path);
    }


    /**
     * 设置预加载策略
     * @param strategy 预加载策略
     */
    public static void setHtmlCacheStrategy(HtmlCacheStrategy strategy) {
        // The strategy is stored on that shared instance, so it affects every later preload.
        HtmlCacheManager.getInstance().setCacheStrategy(strategy);
    }
}

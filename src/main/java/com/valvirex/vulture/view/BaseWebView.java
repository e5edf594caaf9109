/*
 * A WebView that sets the app's user agent in every constructor and sends one set of extra HTTP
 * headers with each page load. The headers live in a static map that is filled once, when the
 * class is first initialized, with a device and location string, the default locale as a language
 * tag, and an app-info value. Both loadUrl overloads go through the two-argument super call with
 * that map. canScrollHorizontal reports whether horizontal scrolling is still possible in a given
 * direction.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.utils.DeviceInfo;
import android.utils.DeviceInfoCollector;
import android.utils.VersionUtil;
import android.webkit.WebView;

import com.valvirex.vulture.business.BaiduLocationManager;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.HttpHeaderUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @doc 主要用来添加全局header
 */

public class BaseWebView extends WebView {

    /**
     * Shared by every instance; extra headers passed to loadUrl are merged in and stay for all
     * later loads by any instance.
     */
    private static Map<String, String> headers = new HashMap<>();

    static {
        // Runs once, at class initialization, so the device, version and location values are
        // captured at that moment and never refreshed.
        buildHeaders();
    }

    public BaseWebView(Context context) {
        super(context);
        applyUserAgent();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyUserAgent();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyUserAgent();
    }

    private void applyUserAgent() {
        getSettings().setUserAgentString(HttpHeaderUtil.getUserAgent());
    }

    private static void buildHeaders() {
        DeviceInfo di = DeviceInfoCollector.getDeviceInfo();
        StringBuffer sb = new StringBuffer();
        // Builds a single string of key=value pairs joined by &; the resolution is written as
        // width*height, for example 1080*1920.
        sb.append("PL=ANDROID")
                .append("&AV=" + VersionUtil.getVersionCode(ContextUtil.getContext()))
                .append("&DR=4959")
                .append("&RL=" + di.getWidth() +"*" + di.getHeight())// 分辨率
                .append("&MF=" + di.getManufacturer())
                .append("&MO=" + di.getModel())
                .append("&OS=" + di.getRelease())
                .append("&API=" + di.getSdkInt())
                .append("&LCLO=" + BaiduLocationManager.instance().getBdLocation().getLongitude())
                .append("&LCLA=" + BaiduLocationManager.instance().getBdLocation().getLatitude());

        headers.put("n-ua", sb.toString());
        // Locale toString uses underscores, such as zh_CN, which become hyphens to give zh-CN.
        headers.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        headers.put("n-app-info", HttpHeaderUtil.getAppInfo());
    }

    public boolean canScrollHorizontal(int direction) {

        final int offset = computeHorizontalScrollOffset();
        // range is how far the content extends beyond the visible extent, and 0 means there is
        // nothing to scroll. For positive directions the last pixel counts as the end: with range
        // 500, offset 499 already returns false.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        Log.e("canScroll", "offset: " + offset + " range:" + range);
        if (range == 0)
            return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }


    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, headers);
    }


    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (extraHeaders != null) {
            // Keys already in the shared map are overwritten by the caller's values.
            headers.putAll(extraHeaders);
        }
        super.loadUrl(url, headers);
    }
}

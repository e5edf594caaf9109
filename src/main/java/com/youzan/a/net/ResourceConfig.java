/*
 * Static tables of schemes, hosts and file extensions that classify resource URLs. UriUtils checks
 * extensions against IMAGE_EXTS and TEXT_EXTS, and getMimeType checks them against JS_EXT and
 * CSS_EXT. Entries carry no leading dot, matching what UriUtils.getExtension returns.
 */
package com.youzan.a.net;

/**
 * 资源配置
 */
public class ResourceConfig {
    public static final String[] SCHEMES = new String[]{"https", "http"};
    public static final String[] HOSTS = new String[]{
            "h5.shop.example",
    };
    public static final String[] CDN_HOSTS = new String[]{
            "b.cdn.example",
            "su.cdn.example",

            "img.cdn.example"
    };

    /**
     * Holds exactly the entries of IMAGE_EXTS and TEXT_EXTS together, in a different order.
     */
    public static String[] RESOURCE_EXTS = new String[]{
            "js", "css",
            "jpg", "png", "webp", "jpeg", "bmp", "gif", "ico"
    };
    public static final String[] IMAGE_EXTS = new String[]{
            "jpg", "png", "webp", "bmp", "jpeg", "gif", "ico"
    };
    public static final String[] TEXT_EXTS = new String[]{
            "js", "css"
    };
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String JS_EXT = "js";
    public static final String CSS_EXT = "css";
}

/*
 * Classifies resource URIs by the extension of their last path segment, using the tables in
 * ResourceConfig. It also maps an extension to a MIME type and strips the query from text
 * resources. getExtension feeds isTextUri, isImageUri and stripQuery.
 */
package com.youzan.a.net;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Uri工具类
 */
public class UriUtils {
    /**
     * 获取对应的后缀；
     *
     * @param uri uri对象
     * @return 后缀名，若找不到后缀名的索引（即"."==-1），则返回""
     */
    public static String getExtension(Uri uri) {
        if (uri != null) {
            String name = uri.getLastPathSegment(); // 获取文件名
            if (!TextUtils.isEmpty(name)) {
                int i = name.lastIndexOf(".");  // 最后一个"."的位置
                // A last segment of app.min.js gives js, and file gives an empty string. A segment
                // ending in a dot, such as name., gives an empty string, because nothing follows
                // the dot.
                if (i >= 0) {
                    return name.substring(i + 1); // "."之后的部分
                }
            }
        }
        return "";
    }

    public static boolean isTextUri(Uri uri) {
        return isTextExt(getExtension(uri));
    }

    public static boolean isTextExt(String ext) {
        for (String elem : ResourceConfig.TEXT_EXTS) {
            if (StringUtils.equals(ext, elem))
                return true;
        }
        return false;
    }

    public static boolean isImageExt(String ext) {
        for (String elem : ResourceConfig.IMAGE_EXTS) {
            if (StringUtils.equals(ext, elem))
                return true;
        }
        return false;
    }

    public static boolean isImageUri(Uri uri) {
        return isImageExt(getExtension(uri));
    }

    public static String getMimeType(String ext) {
        if (StringUtils.equals(ext, ResourceConfig.CSS_EXT))
            return "text/css";
        if (StringUtils.equals(ext, ResourceConfig.JS_EXT))
            return "application/x-javascript";
        if (StringUtils.equals(ext, "ico"))
            return "image/x-icon";
        // Any other extension falls through to image/ plus the extension: png gives image/png, and
        // an empty extension gives image/.
        return String.format("image/%s", ext);
    }

    public static String stripQuery(Uri uri) {
        if (uri == null)
            return "";

        // 仅清除文字类请求的参数
        if (!isTextUri(uri))
            return uri.toString();

        Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority());
        for (String _s : uri.getPathSegments()) {
            builder.appendPath(_s);
        }
        return builder.toString();
    }
}

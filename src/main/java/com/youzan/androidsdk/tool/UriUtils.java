/*
 * Static helpers that edit and read URL query strings through android.net.Uri, and merge string
 * parameter maps. stripQuery and appendQuery rebuild the URL with Uri.Builder. mergeParams copies
 * entries with non-empty keys into a destination map, creating an insertion-ordered one when none
 * is given. parseQueryParams reads a query back into an ordered map. Null or empty input is mostly
 * returned as it came.
 */
package com.youzan.androidsdk.tool;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UriUtils {

    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri parsedUri = Uri.parse(url);
        Uri.Builder uri = parsedUri.buildUpon();
        uri.clearQuery();
        return uri.build().toString();
    }

    public static String appendQuery(String url, Map<String, String> queries) {
        // With nothing to add, the URL comes back untouched, even when it is null or empty.
        if (queries == null || queries.size() == 0) {
            return url;
        }
        if (!TextUtils.isEmpty(url)) {
            Uri parsedUri = Uri.parse(url);
            Uri.Builder uri = parsedUri.buildUpon();
            Iterator<Map.Entry<String, String>> iterator = queries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Parameters are appended, not replaced, so a key already present repeats: ?a=1
                // plus a=2 gives ?a=1&a=2. The builder encodes each value.
                uri.appendQueryParameter(key, value);
            }
            url = uri.build().toString();
        }
        return url;
    }

    @NonNull
    public static Map<String, String> mergeParams(@Nullable Map<String, String> dst,
                                                  @Nullable Map<String, String> src) {
        return mergeParams(dst, src, true);
    }

    /**
     * 合并参数
     *
     * @param append 如果为true则将 src里面的相关参数并入dst，否则直接返回dst
     */
    @NonNull
    public static Map<String, String> mergeParams(@Nullable Map<String, String> dst,
                                                  @Nullable Map<String, String> src,
                                                  boolean append) {
        // A null dst is replaced by a new LinkedHashMap that keeps src order, so the returned map
        // is never null.
        if (dst == null) {
            dst = new LinkedHashMap<>();
        }
        if (append && src != null && src.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = src.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with null or empty keys are skipped. Null or empty values are stored as
                // empty strings, and src overwrites any key already in dst.
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    dst.put(key, value);
                }
            }
        }
        return dst;
    }

    /**
     * 解析参数中的 queryParams
     */
    public static Map<String, String> parseQueryParams(@NonNull String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(url)) {
            // Splitting on '?' is a quick check that a query part exists before the URL is parsed.
            String[] split = url.split("\\?");
            if (split.length > 1) {
                Uri parsed = Uri.parse(url);
                Set<String> queryNames = parsed.getQueryParameterNames();
                if (queryNames != null && queryNames.size() > 0) {
                    for (String queryName :
                            queryNames) {
                        String value = parsed.getQueryParameter(queryName);
                        // Empty values such as b in ?a=1&b= are left out, and a repeated name
                        // keeps only the first value getQueryParameter returns.
                        if (!TextUtils.isEmpty(value)) {
                            params.put(queryName, value);
                        }
                    }
                }
            }
        }
        // Unlike mergeParams, this returns null rather than an empty map when nothing was found.
        return params.isEmpty() ? null : params;
    }
}

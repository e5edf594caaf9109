/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SapiUtils {

    /** The query parameters of a scanned QR login link; empty when the text is no such link. */
    public static Map<String, String> parseQrLoginSchema(String schema) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (schema == null) {
            return parameters;
        }
        Uri uri = Uri.parse(schema);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                parameters.put(name, uri.getQueryParameter(name));
            }
        }
        return parameters;
    }

    public static boolean isQrLoginSchema(String schema) {
        return parseQrLoginSchema(schema).containsKey("sign");
    }
}

/*
 * Deserializes a JSON response into an ApiResponse whose payload type is chosen at runtime,
 * logging an error when Gson yields null.
 */
package com.iqiyi.passportsdk.util;

import com.google.gson.Gson;
import com.iqiyi.passportsdk.network.callback.ApiResponse;

import java.lang.reflect.Type;

public class AnalyseResponseBodyUtils {
    private static final String TAG = "AnalyseResponseBodyUtils";

    public static <T>ApiResponse<T> parseResponse(String response, Type type) {
        Logger2.forceLogDebugTagged(TAG, "analyseResponseBody");
        ApiResponse<T> result  = null;
        // Used only for getClass(), giving the raw ApiResponse class that newParameterizedType
        // pairs with the payload type.
        ApiResponse<T> baseResponse  = new ApiResponse<>();
        result = new Gson().fromJson(response, ApiResponse.newParameterizedType(baseResponse.getClass(),type));
        if (result == null) {
            Logger2.forceLogErrorTagged(TAG + ":analyseResponseBody", "Analyse object failed.");
        }
        return result;
    }


}

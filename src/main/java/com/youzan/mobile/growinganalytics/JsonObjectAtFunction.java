/*
 * Adapts index lookup on a JSONArray to a Kotlin one-argument function. Any exception from
 * getJSONObject, such as an out-of-range index or a non-object element, is rethrown as is, not
 * wrapped.
 */
package com.youzan.mobile.growinganalytics;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsonObjectAtFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final JSONArray array;

    JsonObjectAtFunction(JSONArray array) {
        super(1);
        this.array = array;
    }

    public final JSONObject getJsonObject(int i) {
        try {
            return array.getJSONObject(i);
        } catch (Throwable e) {
            throw office(e);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number, otherwise the cast throws a ClassCastException; a Long 2
        // becomes index 2.
        return getJsonObject(((Number) obj).intValue());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException office(Throwable throwable) throws T {
       throw (T) throwable;
    }
}

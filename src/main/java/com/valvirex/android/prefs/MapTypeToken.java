/*
 * Gson type token subclass that keeps Map<String, Object> after erasure.
 */
package com.valvirex.android.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {
}

/*
 * Subclassing TypeToken lets Gson keep the generic Map<Long, Boolean> type that erasure would
 * otherwise lose.
 */
package com.valvirex.vulture.activity.call;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson 解析 Map<Long, Boolean> 所用的类型
 */
final class StatusMapTypeToken extends TypeToken<Map<Long, Boolean>> {
    final CameraStatusManager manager;

    StatusMapTypeToken(CameraStatusManager manager) {
        this.manager = manager;
    }
}

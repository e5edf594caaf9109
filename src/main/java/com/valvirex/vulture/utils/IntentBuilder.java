/*
 * Builds an Intent with a given action, choosing how by device manufacturer. When
 * Build.MANUFACTURER is exactly "OPPO", the Oppo builder returns an action-only intent and ignores
 * the context and class. On every other device the intent is aimed at the given class. The device
 * fields are read once, when the class loads.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class IntentBuilder {
    private static final Logger LOGGER = Logger.getLogger(IntentBuilder.class.getSimpleName());

    private static final String manufacturer = Build.MANUFACTURER;
    private static final String model = Build.MODEL;
    private static final int versionSdk = Build.VERSION.SDK_INT;

    private interface IBuilder {
        public Intent build(Context context, Class<?> clazz, String actionString);
    }

    private static class Oppo implements IBuilder {
        @Override
        public Intent build(Context context, Class<?> clazz, String actionString) {
            Intent intent = new Intent();
            intent.setAction(actionString);
            return intent;
        }
    }

    /**
     * The anonymous HashMap subclass fills the map at class load. Lookups use the exact string, so
     * "oppo" or "Oppo" would fall through to the default intent.
     */
    private static final Map<String, IBuilder> builderMap = new HashMap<String, IBuilder>(){{
        put("OPPO", new Oppo());
    }};

    public static Intent build(Context context, Class<?> clazz, String actionString) {
        // Logs the device fields on every call.
        LOGGER.info("manufacturer: " + manufacturer + ", model: " + model + ", versionSdk: " + versionSdk);
        IBuilder builder = builderMap.get(manufacturer);
        if (builder != null) {
            return builder.build(context, clazz, actionString);
        }
        // The default intent names the target component through the context and class, as well as
        // setting the action.
        Intent intent = new Intent(context, clazz);
        intent.setAction(actionString);
        return intent;
    }
}

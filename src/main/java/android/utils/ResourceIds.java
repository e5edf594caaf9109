package android.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, for code that has no R class of the app.
 */
public class ResourceIds {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 0 when not initialized or no raw resource has that name.
     */
    public static int getRawId(String name) {
        Context context = appContext;
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}

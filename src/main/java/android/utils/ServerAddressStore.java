package android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A server address typed in for testing, used instead of the product server (see ServerEnv).
 * It holds for the running process; once resetServerAddress has given a context, saves are also
 * kept in preferences.
 */
public class ServerAddressStore {

    private static final String PREFS = "server_address";
    private static final String KEY = "address";

    private static volatile String address;
    private static SharedPreferences prefs;

    public static void saveServerAddress(String serverAddress) {
        address = serverAddress;
        SharedPreferences p = prefs;
        if (p != null) {
            p.edit().putString(KEY, serverAddress).apply();
        }
    }

    /**
     * Forgets the address, also in the preferences of the app.
     */
    public static void resetServerAddress(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().remove(KEY).apply();
        address = null;
    }

    public static String getServerAddress() {
        return address;
    }
}

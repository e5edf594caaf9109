package com.youzan.androidsdk.tool;

import android.content.Context;

/**
 * Keeps the client id that init was given.
 */
public class ClientSetup {
    private static String clientId;

    public static void setup(Context context, String id) {
        clientId = id;
        Preference.instance().setString("client_id", id);
    }

    public static String getClientId() {
        return clientId;
    }
}

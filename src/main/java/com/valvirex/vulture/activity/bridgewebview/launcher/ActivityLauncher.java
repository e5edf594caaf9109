package com.valvirex.vulture.activity.bridgewebview.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvirex.vulture.view.bridgeWebView.util.WebViewConstants;

/**
 * Starts the bridge web view screens with their extras.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, Class<?> cls, String url) {
        Bundle extras = new Bundle();
        extras.putString(WebViewConstants.WEB_URL, url);
        startActivity(context, cls, extras);
    }
}

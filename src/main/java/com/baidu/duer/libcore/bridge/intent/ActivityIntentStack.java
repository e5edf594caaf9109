/*
 * Launches an activity from the bundler's source context, or does nothing when the bundler or its
 * context is null.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.duer.libcore.bridge.model.ModuleBundler;

/**
 * Activity跳转
 *
 */
public class ActivityIntentStack implements IntentStack<ModuleBundler> {


    @Override
    public void intentTo(Intent intent, ModuleBundler bundle) {

        if (bundle == null ||
                bundle.getSourceContext() == null) {
            return;
        }

        Context context = bundle.getSourceContext();

        // Only an Activity can receive a result, so other contexts start the intent without the
        // request code.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, bundle.getRequestCode());
        } else {
            context.startActivity(intent);
        }
    }

}

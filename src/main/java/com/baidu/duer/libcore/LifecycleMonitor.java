package com.baidu.duer.libcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.duer.libcore.util.ClassUtil;

/**
 * Keeps the application's live activities (registered on the Application at first use), so that
 * all of them can be closed at once.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static LifecycleMonitor instance;
    private final ClassUtil activities = new ClassUtil();

    public static synchronized LifecycleMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new LifecycleMonitor();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void removeAllActivity() {
        activities.removeAllActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

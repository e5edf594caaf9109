/*
 * Application-wide lifecycle callbacks that log most activity transitions and keep shared state
 * current. The resumed activity is handed to GlobalDialogManager, and the started one becomes
 * MobileApplication.currentActivity. ForegroundTracker is told of every start and stop. Each start
 * also shifts the application's appName into versionName and stores the new activity's class name
 * in appName.
 */
package com.valvirex.vulture.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import android.aidl.INemoCallService;
import com.valvirex.android.dialog.GlobalDialogManager;
import com.obvovik.ForegroundTracker;

/**
 * Activity生命周期日志
 */
final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    final MobileApplication application;

    ActivityLifecycleLogger(MobileApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MobileApplication.logger.info("onActivityDestroyed = " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobileApplication.logger.info("onActivityPaused = " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MobileApplication.logger.info("onActivityResumed = " + activity);
        GlobalDialogManager.setCurrentActivity(activity, true);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        MobileApplication.logger.info("onActivitySaveInstanceState = " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MobileApplication.logger.info("onActivityStarted = " + activity);
        MobileApplication.currentActivity = activity;
        // Call history is cleared only on a start for which ForegroundTracker returns 1. A null
        // service in StaticValueHolder skips the clear, and an exception from the remote call is
        // printed instead of propagated.
        if (ForegroundTracker.onActivityStart(activity) == 1) {
            try {
                INemoCallService service = StaticValueHolder.getValue();
                if (service != null) {
                    service.clearCallHistory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // appName ends up holding the last started activity's class name and versionName the one
        // before it. For example, starting A and then B leaves versionName=A and appName=B. On the
        // first start appName is null, so versionName is left untouched.
        MobileApplication app = (MobileApplication) application.getApplicationContext();
        if (app.appName != null) {
            app.versionName = app.appName;
        }
        app.appName = activity.getComponentName().getClassName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MobileApplication.logger.info("onActivityStopped = " + activity);
        ForegroundTracker.onActivityStop(activity);
    }
}

/*
 * Holds a weak reference to the context given to init and uses it to relaunch the app through an
 * AlarmManager alarm or to bring up the home screen. Every method that needs the context returns
 * silently if init was never called or the context has been collected. exit kills the current
 * process.
 */
package android.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class RestartHandler {

    private static WeakReference<Context> mContextRef = null;

    public static void init(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public static void restart() {
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }
        AlarmManager mgr = (AlarmManager) mContextRef.get()
                .getSystemService(Context.ALARM_SERVICE);
        // The alarm time is the current elapsed time, so it fires at once; it only launches the
        // package's launch intent and does not stop the running process.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), PendingIntent
                .getActivity(
                        mContextRef.get(),
                        192837,
                        mContextRef.get()
                                .getPackageManager()
                                .getLaunchIntentForPackage(
                                        mContextRef.get().getPackageName()),
                        PendingIntent.FLAG_ONE_SHOT));
    }

    private static void backHome() {
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContextRef.get().startActivity(intent);
    }

    public static void restartFromHome() {
        backHome();
        restart();
    }

    public static void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

}

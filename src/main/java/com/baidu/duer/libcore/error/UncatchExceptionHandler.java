/*
 * Installs itself as the process-wide default uncaught-exception handler and turns a crash into a
 * shutdown. The callback receives the throwable, a toast is shown, and after two seconds
 * LifecycleMonitor is told to remove all activities before the process is killed. init must be
 * called first, since it supplies the context and callback that uncaughtException uses.
 */
package com.baidu.duer.libcore.error;

import android.app.Application;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.baidu.duer.libcore.LifecycleMonitor;

/**
 * @Title: 全局捕获异常
 * <p/>
 * 使用方法: 在APP的OnCreate函数中调用 new UncatchExceptionHandler().init(this, crashHandle)
 */
public class UncatchExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static String TAG = UncatchExceptionHandler.class.getSimpleName();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private OnCrashHandle mCrashHandle;
    private Application mContext;

    public void init(Application context, OnCrashHandle crashhandle) {
        mContext = context;
        mCrashHandle = crashhandle;
        // Saved before replacement so it can still be delegated to.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // handleException is false only for a null throwable, so only that case, with a saved
        // handler, reaches the previous handler; everything else goes to shutdown.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            new Thread() {
                @Override
                public void run() {
                    // The new thread has no looper of its own, so one is prepared and run for
                    // Toast to work.
                    Looper.prepare();
                    Toast.makeText(mContext, "很抱歉应用异常，即将退出", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();

            Log.e(TAG, "euncaughtException ");

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            LifecycleMonitor.getInstance(mContext).removeAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        if (mCrashHandle != null) {
            mCrashHandle.crashHandle(ex);
        }

        return true;
    }

}

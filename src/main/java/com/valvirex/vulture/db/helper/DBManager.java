/*
 * Hands out process-wide database helpers from a context stored by init, which must run first.
 * Only one per-user helper is held at a time, keyed by cachedUserId; asking for another user
 * closes it and opens a new one. The system helper is created once and kept until release closes
 * both.
 */
package com.valvirex.vulture.db.helper;

import android.content.Context;

import java.lang.ref.WeakReference;

public class DBManager {

    private static UserDBHelper databaseHelper;
    private static MasterDBHelper sysDbHelper;
    /**
     * Weak reference, so a collected context makes helper creation throw IllegalStateException.
     */
    private static WeakReference<Context> contextRef;
    private static long cachedUserId;

    private static synchronized void createDBHelper(long userId) {
        if (contextRef.get() != null) {
            databaseHelper = UserDBHelper.getHelper(contextRef.get(), userId);
            cachedUserId = userId;
        } else {
            throw new IllegalStateException("you must set context before you use database helper.");
        }
    }

    public static synchronized long getCachedUserId() {
        return cachedUserId;
    }

    /**
     * Example: a helper is held for user 5. A call with 7 closes it, opens one for 7, and sets
     * cachedUserId to 7. A repeat call with 7 returns the same helper.
     */
    public static synchronized UserDBHelper getDBHelper(long userId) {
        if (null == databaseHelper) {
            createDBHelper(userId);
        } else if (cachedUserId != userId) {
            releaseDBHelper();
            createDBHelper(userId);
        }
        return databaseHelper;
    }

    public static synchronized MasterDBHelper getSysDbHelper() {
        if (null == sysDbHelper) {
            if (contextRef.get() != null) {
                sysDbHelper = MasterDBHelper.getHelper(contextRef.get());
            } else {
                throw new IllegalStateException("you must set context before you use database helper.");
            }
        }
        return sysDbHelper;
    }

    public static void init(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Closes both helpers. Later getter calls reopen them from the stored context.
     */
    public static synchronized void release() {
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (sysDbHelper != null) {
            sysDbHelper.close();
            sysDbHelper = null;
        }
    }

    private static synchronized void releaseDBHelper() {
        if (null != databaseHelper) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }
}

/*
 * Abstract application base built on MultiDexApplication. It installs MultiDex as soon as the base
 * context is attached, and it calls Config.setDebug during onCreate.
 */
package com.baidu.duer.libcore;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.a.a.a.c.SkinManager;

/**
 * application
 */

public abstract class CoreApplication extends MultiDexApplication {

    private void initSkinLoader(){
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs inside attachBaseContext so that secondary dex files are available before onCreate
        // code loads classes from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Config.setDebug(this);
    }
}

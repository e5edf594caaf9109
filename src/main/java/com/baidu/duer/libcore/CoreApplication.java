package com.baidu.duer.libcore;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.a.a.a.c.c_2;

/**
 * application
 */

public abstract class CoreApplication extends MultiDexApplication {

    private void initSkinLoader(){
        c_2.j().g(this);
        c_2.j().a();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Config.setDebug(this);
    }
}

package com.baidu.duer.net;

import android.content.Context;

import com.baidu.duer.net.builder.NetGetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.framework.net.http.okhttp.config.BaseOkHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Entry of the net library: holds the application context and the debug switch, and starts GET
 * and POST builders.
 */
public class NetTool {

    private static final NetTool INSTANCE = new NetTool();

    private Context context;
    private boolean debug;

    public static NetTool getInstance() {
        return INSTANCE;
    }

    public static NetGetBuilder get() {
        return new NetGetBuilder();
    }

    public static NetPostBuilder post() {
        return new NetPostBuilder();
    }

    public void init(Context context, BaseOkHttpConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config != null) {
            OkHttpUtils.getInstance().setClient(config.getOkHttpClient());
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void cancelRequest(String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}

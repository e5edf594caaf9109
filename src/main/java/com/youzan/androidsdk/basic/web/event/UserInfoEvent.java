/*
 * Handles getUserInfo by discarding the argument string and calling the subclass with only the
 * environment.
 */
package com.youzan.androidsdk.basic.web.event;

import com.youzan.androidsdk.basic.web.bridge.IBridgeEnv;

/**
 * 该类已经废弃，不推荐使用
 */
@Deprecated
public abstract class UserInfoEvent extends ContextEventAdapter {
    @Override
    public String subscribe() {
        return "getUserInfo";
    }

    @Override
    public final void call(IBridgeEnv env, String argument) {
        this.call(env);
    }

    public abstract void call(IBridgeEnv env);
}

/*
 * Handles webReady and leaves subclasses to implement the environment-and-string call directly,
 * without extra parsing.
 */
package com.youzan.androidsdk.basic.web.event;

import com.youzan.androidsdk.basic.web.bridge.IBridgeEnv;

/**
 * 该类已经废弃，不推荐使用
 */
@Deprecated
public abstract class WebReadyEvent extends ContextEventAdapter {
    @Override
    public String subscribe() {
        return "webReady";
    }

    @Override
    public abstract void call(IBridgeEnv env, String argument);
}

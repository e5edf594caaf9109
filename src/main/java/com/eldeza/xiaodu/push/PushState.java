/*
 * Process-wide holder for the ids returned by the push service's bind callback, created lazily on
 * the first getInstance. Setting the channel id also passes it to PushDispatcher's listener.
 * reportStatKey passes a click stat on the same way, while the user and app ids are only stored.
 */
package com.eldeza.xiaodu.push;

import android.text.TextUtils;

/**
 * 缓存push 客户端的唯一标示。
 */
public class PushState {
    private static PushState instance = null;
    private String channelId;
    private String userId; // onBind 返回的用户ID
    private String appId; // onBind 返回的应用ID

    public static PushState getInstance() {
        if (instance == null) {
            synchronized (PushState.class) {
                if (instance == null) {
                    instance = new PushState();
                }
            }
        }
        return instance;
    }

    private PushState() {
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        // Fires on every call, including a repeat of the same id or a null.
        PushDispatcher.getInstance().notifyBind(channelId);
    }

    public void checkBinding() {
        if (TextUtils.isEmpty(channelId)) {
        }
    }

    public void reportStatKey() {
        PushDispatcher.getInstance().notifyStatKey();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

}

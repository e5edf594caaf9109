/*
 * Bundler that adds a broadcast action type, defaulting to send, and an optional receiver
 * permission.
 */
package com.baidu.duer.libcore.bridge.model;

/**
 * 广播模块模型
 *
 */
public class BroadCastModuleBundler extends ModuleBundler {
    BroadCastType type = BroadCastType.send;
    /**
     * Null means the broadcast is sent without requiring a permission from receivers.
     */
    String receiverPermission;

    public BroadCastType getBroadCastType() {
        return type;
    }

    public String getReceiverPermission() {
        return receiverPermission;
    }

    public void setBroadCastType(BroadCastType type) {
        this.type = type;
    }

    public void setReceiverPermission(String receiverPermission) {
        this.receiverPermission = receiverPermission;
    }

    /**
     * 广播发送类型
     */
    public static enum BroadCastType {
        register,
        send,
        unRegister
    }
}

/*
 * Names the three launch kinds: activity, broadcast and service.
 */
package com.baidu.duer.libcore.bridge.intent;

/**
 * 跳转类型
 *
 */
public enum IntentType {

    activity,
    broadcast,
    service
}

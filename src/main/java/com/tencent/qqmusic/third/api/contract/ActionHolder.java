/*
 * Holds an EmptyHolder reference and two action string constants that share the value "start".
 */
package com.tencent.qqmusic.third.api.contract;

public final class ActionHolder {

    final EmptyHolder owner;

    public ActionHolder(EmptyHolder owner) {
        this.owner = owner;
    }

    public static final String ACTION_START_ALT = "start";

    public static final String ACTION_START = "start";
}

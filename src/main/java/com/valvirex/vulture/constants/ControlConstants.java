/*
 * Collects string and int constants for control requests, privacy modes and call failure reasons;
 * all are compile-time constants inlined into callers, so changed values take effect only after
 * dependent classes are recompiled.
 */
package com.valvirex.vulture.constants;

public class ControlConstants {
    public static final String RESOLUTION_1280X720 = "1280x720";
    public static final String WB_0 = "wb/0";
    public static final String MANAGER = "manager";
    public static final String PRIVATE = "private";
    public static final String NO_PRIVATE = "no_private";
    public static final String APP_AVATAR = "app_avatar";
    public static final String CANCEL = "cancel";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String CHILD_PROTECTION = "child_protection";
    public static final String UNLOCK = "unlock";
    public static final String SHOPPING_PROTECTION = "shopping_protection";
    /**
     * CODE_1_ALT below repeats the value 1 of CODE_1, so the two cannot be told apart once passed
     * as an int.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_1_ALT = 1;
    public static final String REJECT = "reject";
    /**
     * OFFLINE and CONFLICT_REMOTE_CONTROL have the same text as their namesakes in
     * UnavailableReasons, so a constant from either class matches the other under equals.
     */
    public static final String OFFLINE = "offline";
    public static final String NETWORK_ERROR = "network_error";
    public static final String CONFLICT_CALL = "conflict_call";
    public static final String CONFLICT_REMOTE_CONTROL = "conflict_remote_control";
    public static final String REJECT_REST_MODE = "reject_rest_mode";
    public static final String MISSING = "missing";
    public static final String REJECT_GUIDING = "reject_guiding";

    /**
     * STATUS_OK is the only upper-case value here; comparisons must match that case.
     */
    public static final String STATUS_OK = "STATUS_OK";
}

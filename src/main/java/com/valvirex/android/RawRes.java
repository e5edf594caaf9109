/*
 * Lists eleven int constants, one for each named entry, so callers can refer to each by name.
 * Because they are compile-time constants, Java copies each value into every class that uses it.
 */
package com.valvirex.android;

public final class RawRes {
    public static final int beep = 2131165184;
    public static final int buzzer = 2131165185;
    public static final int connect_hang_up = 2131165186;
    public static final int connect_success = 2131165187;
    public static final int logging = 2131165188;
    public static final int notification_new = 2131165189;
    public static final int ormlite_config = 2131165190;
    public static final int realm_properties = 2131165191;
    public static final int remote_control_new = 2131165192;
    public static final int ring_new = 2131165193;
    public static final int video_guide = 2131165194;
}

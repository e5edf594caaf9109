/*
 * Receives control bar actions as int codes 0 to 7 with a progress value; ControlBar passes 0
 * except for drag and stop-tracking events, which carry the seek position.
 */
package com.valvirex.vulture.activity.business.recording;

public interface ControlEventListener {

    public static final int EVENT_PLAY = 0;
    public static final int EVENT_PAUSE = 1;
    public static final int EVENT_STOP = 2;
    public static final int EVENT_PROGRESS_START = 3;
    public static final int EVENT_PROGRESS_STOP = 4;
    public static final int EVENT_PROGRESS_DRAGING = 5;
    public static final int EVENT_SHARE = 6;
    public static final int EVENT_RELOAD = 7;

    public void onControlEvent(int event, int progress);
}

package com.valvirex.vulture.rest.model.entity;

/**
 * One entry of the device's voice history: what was understood, when, and the user's feedback.
 */
public class VoiceHistoryEntity {

    public long id;

    public String textInfo;

    /** 0 while the user has given no feedback. */
    public int feedbackFlag;

    /** Length of the recorded voice in milliseconds. */
    public long duration;

    public long userCreateTime;

    /** Local state: the entry is being played. */
    public transient boolean isListening;

    /** Rounds the duration to whole seconds, clamped to 1..60, as the message list shows voices. */
    public String getIntervalString() {
        long interval = (duration + 500) / 1000;
        if (interval <= 0) {
            interval = 1;
        } else if (interval > 60) {
            interval = 60;
        }
        return interval + "''";
    }
}

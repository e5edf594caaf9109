package com.valvirex.android.activity.base.widget;

/**
 * Notified with the mute state when the volume changes.
 */
public interface SpeakerStateListener {
    /**
     * isMuted is true exactly when the applied volume is 0.
     */
    void onSpeakerStateChanged(boolean isMuted);
}

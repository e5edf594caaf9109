/*
 * Callback for voice history feedback: a positive or negative verdict on an entry, and an
 * incorrect-recognition report carrying a time, a type and text.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;

public interface VoiceHistoryListener {
    void onVoiceFeedback(VoiceHistoryEntity entity, boolean positive);
    void onIncorrectReport(long time, int type, String reportText);
}

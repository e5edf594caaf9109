/*
 * On click, marks the entry as listening and passes it to the adapter's listener together with its
 * listening flag from before the click.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;

final class VoiceListeningToggleListener implements View.OnClickListener {

    final VoiceHistoryAdapter adapter;
    final VoiceHistoryEntity entity;

    VoiceListeningToggleListener(VoiceHistoryAdapter adapter, VoiceHistoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The old value is saved first because the next line sets the flag true, even when no
        // listener is set.
        boolean mode = entity.isListening;
        entity.isListening = true;
        if (adapter.listener != null) {
            adapter.listener.onVoiceFeedback(entity, mode);
        }
    }
}

/*
 * On click, pushes this row's position onto the adapter's pendingFeedbackPositions stack, then
 * reports the entry's id and text through onIncorrectReport with 2, where VoiceTextClickListener
 * passes 1.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;

final class VoiceAudioClickListener implements View.OnClickListener {

    final VoiceHistoryAdapter adapter;
    final int position;
    final VoiceHistoryEntity entity;

    VoiceAudioClickListener(VoiceHistoryAdapter adapter, int position, VoiceHistoryEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The push comes before the report, so the position is already stacked when the
            // listener runs, and nothing is pushed without a listener.
            adapter.pendingFeedbackPositions.push(position);
            adapter.listener.onIncorrectReport(entity.id, 2, entity.textInfo);
        }
    }
}

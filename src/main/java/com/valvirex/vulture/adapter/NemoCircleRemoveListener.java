package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

/**
 * Sends the captured model to onNemoSelected, the callback for a device cell.
 */
final class NemoCircleRemoveListener implements View.OnClickListener {

    final NemoCircleGridAdapter adapter;
    final NemoCircleCollModel model;

    NemoCircleRemoveListener(NemoCircleGridAdapter adapter, NemoCircleCollModel m) {
        this.adapter = adapter;
        model = m;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onNemoSelected(model);
        }
    }
}

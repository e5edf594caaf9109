package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

/**
 * Sends the captured model to onActionSelected; the tap is ignored without a listener.
 */
final class NemoCircleOpenListener implements View.OnClickListener {

    final NemoCircleGridAdapter adapter;
    final NemoCircleCollModel model;

    NemoCircleOpenListener(NemoCircleGridAdapter adapter, NemoCircleCollModel m) {
        this.adapter = adapter;
        model = m;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onActionSelected(model);
        }
    }
}

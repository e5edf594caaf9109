/*
 * Click handler that holds one NemoCircleCollModel. On click it passes that model to
 * NemoCircleGridAdapter's listener as an edit request, and does nothing while the listener is
 * null.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

final class NemoCircleEditListener implements View.OnClickListener {

    final NemoCircleGridAdapter adapter;
    final NemoCircleCollModel model;

    NemoCircleEditListener(NemoCircleGridAdapter adapter, NemoCircleCollModel m) {
        this.adapter = adapter;
        model = m;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEdit(model);
        }
    }
}

package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

/**
 * Sends the captured model to onUserSelected; the tap is ignored when no listener is set.
 */
final class NemoCircleSelectListener2 implements View.OnClickListener {

    final NemoCircleGridAdapter adapter;
    final NemoCircleCollModel model;

    NemoCircleSelectListener2(NemoCircleGridAdapter adapter, NemoCircleCollModel m) {
        this.adapter = adapter;
        model = m;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onUserSelected(model);
        }
    }
}

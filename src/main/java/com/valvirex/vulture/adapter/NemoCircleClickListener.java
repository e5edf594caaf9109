/*
 * Click handler that reports its bound NemoCircleCollModel to NemoMemberAdapter's actionListener
 * via onActionClick; that listener must be set before any click.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

final class NemoCircleClickListener implements View.OnClickListener {

    final NemoMemberAdapter owner;
    final NemoCircleCollModel model;

    NemoCircleClickListener(NemoMemberAdapter owner, NemoCircleCollModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        this.owner.actionListener.onActionClick(this.model);
    }
}

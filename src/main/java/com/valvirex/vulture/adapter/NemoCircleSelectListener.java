/*
 * Click handler that passes its bound NemoCircleCollModel to NemoCircleSelectAdapter2's listener
 * as a member selection, doing nothing while no listener is set.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

final class NemoCircleSelectListener implements View.OnClickListener {

    final NemoCircleSelectAdapter2 owner;
    final NemoCircleCollModel model;

    NemoCircleSelectListener(NemoCircleSelectAdapter2 owner, NemoCircleCollModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            this.owner.listener.onMemberSelect(this.model);
        }
    }
}

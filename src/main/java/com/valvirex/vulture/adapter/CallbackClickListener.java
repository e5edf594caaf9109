/*
 * Click handler bound to one NemoCircleCollModel that passes that model to
 * NemoCircleSelectUserAdapter's callback through onCallback.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;

final class CallbackClickListener implements View.OnClickListener {

    final NemoCircleSelectUserAdapter owner;
    final NemoCircleCollModel model;

    CallbackClickListener(NemoCircleSelectUserAdapter owner, NemoCircleCollModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is ignored.
        if (this.owner.callback != null) {
            this.owner.callback.onCallback(this.model);
        }
    }
}

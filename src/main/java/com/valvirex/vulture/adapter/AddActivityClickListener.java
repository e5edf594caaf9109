/*
 * Forwards every click to the owning NemoMemberAdapter's actionListener through
 * onActionToAddActivity, whatever view was clicked.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class AddActivityClickListener implements View.OnClickListener {

    final NemoMemberAdapter owner;

    AddActivityClickListener(NemoMemberAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.actionListener.onActionToAddActivity();
    }
}

/*
 * Marks the right account, the one passed in from Unicom, as chosen and redraws both cards, so
 * confirming then starts verification.
 */
package com.valvirex.vulture.activity.unicom;

import android.view.View;

final class RightAccountClickListener implements View.OnClickListener {

    final MultiAccountChooseActivity activity;

    RightAccountClickListener(MultiAccountChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leftSelected = false;
        activity.updateAccountSelection();
    }

}

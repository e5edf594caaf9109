/*
 * Marks the left account, the one already logged in, as chosen and redraws both account cards so
 * that only its highlight shows.
 */
package com.valvirex.vulture.activity.unicom;

import android.view.View;

final class LeftAccountClickListener implements View.OnClickListener {

    final MultiAccountChooseActivity activity;

    LeftAccountClickListener(MultiAccountChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leftSelected = true;
        activity.updateAccountSelection();
    }

}

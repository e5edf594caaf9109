/*
 * Click listener that calls shareToWeChat(false) on its CaptureShareDialog on every click,
 * whichever view was clicked.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class ToggleDisabledClickListener implements View.OnClickListener {

    final CaptureShareDialog owner;

    ToggleDisabledClickListener(CaptureShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareToWeChat(false);
    }

}

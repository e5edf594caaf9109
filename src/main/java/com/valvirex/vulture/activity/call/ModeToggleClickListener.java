/*
 * Handles a tap on the toolbar's hand-up button. When the button is selected, the tap reports
 * action 33. Otherwise it first calls setHandUpState(true), then reports action 34.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ModeToggleClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ModeToggleClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.handUpBtn.isSelected()) {
            toolbar.callback.onUserAction(33, null);
        } else {
            toolbar.setHandUpState(true);
            toolbar.callback.onUserAction(34, null);
        }
    }
}

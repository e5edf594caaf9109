/*
 * Dismisses a tip: the tap reports action 18 to the toolbar callback and then hides the tapped
 * view.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    TipClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.callback.onUserAction(18, null);
        view.setVisibility(View.GONE);
    }
}

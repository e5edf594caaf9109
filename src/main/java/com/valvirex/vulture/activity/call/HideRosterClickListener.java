/*
 * Click listener that hides the roster view with INVISIBLE, keeping its space, and reports action
 * 104 with no data to the toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class HideRosterClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    HideRosterClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        this.toolbar.rosterView.setVisibility(View.INVISIBLE);
        this.toolbar.callback.onUserAction(104, null);
    }
}

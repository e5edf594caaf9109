/*
 * Click listener that makes the roster view visible and reports action 103 with no data to the
 * toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ShowRosterClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ShowRosterClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        this.toolbar.rosterView.setVisibility(View.VISIBLE);
        this.toolbar.callback.onUserAction(103, null);
    }
}

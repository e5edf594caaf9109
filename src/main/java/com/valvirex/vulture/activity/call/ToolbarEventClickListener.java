/*
 * Click listener that forwards every tap to the toolbar callback as action 36 with no data.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ToolbarEventClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ToolbarEventClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.callback.onUserAction(36, null);
    }
}

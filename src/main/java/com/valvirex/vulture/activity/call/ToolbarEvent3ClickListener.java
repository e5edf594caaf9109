/*
 * Click listener that forwards every tap to the toolbar callback as action 3 with no data.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ToolbarEvent3ClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ToolbarEvent3ClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.callback.onUserAction(3, null);
    }
}

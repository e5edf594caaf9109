/*
 * Click listener that forwards every tap to the toolbar callback as action 105 with no data.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ToolbarEvent105ClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ToolbarEvent105ClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        this.toolbar.callback.onUserAction(105, null);
    }
}

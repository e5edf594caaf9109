/*
 * Long-click handler that always returns true, so every long press is consumed here and the view's
 * default long-click handling never runs.
 */
package com.tencent.connect.login;

import android.view.View;

class ProgressLongClickListener implements View.OnLongClickListener {
    final /* synthetic */ ProgressListener progress;

    ProgressLongClickListener(ProgressListener progresslistener) {
        this.progress = progresslistener;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

/*
 * Sends user action 2 with a null argument to the fragment's callback on click; the callback is
 * read at click time and must be set by then.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

/**
 * 点击后通知回调执行操作 2
 */
final class ExitClickListener implements View.OnClickListener {

    final WatchOutgoingFragment fragment;

    ExitClickListener(WatchOutgoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onUserAction(2, null);
    }
}

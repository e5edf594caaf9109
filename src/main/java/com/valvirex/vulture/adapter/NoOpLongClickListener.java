/*
 * A long-click listener that returns true for every long press, marking the event as handled. It
 * does nothing else.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {
    final MessageListAdapter adapter;

    NoOpLongClickListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

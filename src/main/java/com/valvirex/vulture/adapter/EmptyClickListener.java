/*
 * A click listener for message list views whose onClick does nothing. It holds a reference to the
 * adapter.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    EmptyClickListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}

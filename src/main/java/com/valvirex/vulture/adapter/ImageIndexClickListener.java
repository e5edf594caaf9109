/*
 * Forwards a click to the message adapter's listener, passing the position captured at
 * construction and the clicked view. Does nothing when no listener is set.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class ImageIndexClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final int position;

    ImageIndexClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.messageAdapterDidClickImageAtIndex(position, v);
        }
    }
}

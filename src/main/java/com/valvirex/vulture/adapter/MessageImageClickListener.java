/*
 * Handles a click on a message's image. When the adapter has a listener, an unread message is
 * first marked read and the list is refreshed, and then the listener gets the captured position
 * and the clicked view. With no listener, the read state is left unchanged.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.activity.business.message.model.BaseMessage;

final class MessageImageClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final BaseMessage message;
    final int position;

    MessageImageClickListener(MessageListAdapter adapter, BaseMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The list refreshes only when the flag actually changes.
            if (!message.isRead) {
                message.isRead = true;
                adapter.notifyDataSetChanged();
            }
            adapter.listener.messageAdapterDidClickImageAtIndex(position, v);
        }
    }
}

/*
 * Click listener for MessageSelectImageFragment whose onClick ignores the event, so a view using
 * it reacts to no click.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 空监听器
 *
 */
final  class NoOpClickListener implements View.OnClickListener {
    final MessageSelectImageFragment owner;

    NoOpClickListener(MessageSelectImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}

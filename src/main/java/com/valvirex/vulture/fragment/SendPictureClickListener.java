/*
 * Forwards the click to the owner's listener.sendPicture. When no listener is set, the click does
 * nothing.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 发送图片的监听器
 *
 */
final class SendPictureClickListener implements View.OnClickListener {
    final MessageSelectImageFragment owner;

    SendPictureClickListener(MessageSelectImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.sendPicture();
        }
    }
}

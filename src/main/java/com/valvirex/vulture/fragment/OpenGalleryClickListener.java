/*
 * Forwards the click to the owner's listener.openGallery. When no listener is set, the click does
 * nothing.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 打开相册的监听器
 */
final class OpenGalleryClickListener implements View.OnClickListener {
    final MessageSelectImageFragment owner;

    OpenGalleryClickListener(MessageSelectImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.openGallery();
        }
    }
}

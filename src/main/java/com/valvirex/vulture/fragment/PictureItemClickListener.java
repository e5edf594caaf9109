/*
 * Opens the tapped picture position through the owner's listener unless tooManyPhotos is set or no
 * listener exists.
 */
package com.valvirex.vulture.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 图片选择监听器
 *
 */
final class PictureItemClickListener implements AdapterView.OnItemClickListener {
    final MessageSelectImageFragment owner;

    PictureItemClickListener(MessageSelectImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!owner.tooManyPhotos && owner.listener != null) {
            owner.listener.viewPictureAtIndex(position);
        }
        // The flag is cleared on every click, so a set flag suppresses exactly one following
        // click.
        owner.tooManyPhotos = false;
    }
}

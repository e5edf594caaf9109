/*
 * Puts a loaded bitmap into its ImageView and records the bitmap's height on the owner. If the
 * message area is visible at that moment, it makes the area invisible and asks the owner to expand
 * the content. The content then becomes visible again when the owner's expansion completes.
 */
package com.valvirex.vulture.activity.main;

import android.graphics.Bitmap;
import android.utils.image.ImageLoadTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Image load callback that sets the loaded bitmap and expands the content.
 */
final class ChatboxImageLoadCallback extends ImageLoadTask<ImageView> {
    final ChatboxView owner;

    ChatboxImageLoadCallback(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onLoaded(String str, ImageView param, Bitmap bitmap) {
        param.setImageBitmap(bitmap);
        this.owner.bitmapHeight = bitmap.getHeight();
        ChatboxView.LOGGER.info("==1111====isddd====>");
        if (this.owner.messageLl.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the area's space in the layout while the background
            // grows around it.
            this.owner.messageLl.setVisibility(View.INVISIBLE);
            this.owner.expandContent();
        }
    }
}

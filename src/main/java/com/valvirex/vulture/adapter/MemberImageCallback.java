/*
 * Image-load callback for NemoMemberAdapter that sets each loaded bitmap on the ImageView the
 * loader passes, with no transformation or caching of its own.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import android.utils.image.ImageLoadTask;

final class MemberImageCallback extends ImageLoadTask<ImageView> {

    final NemoMemberAdapter owner;

    MemberImageCallback(NemoMemberAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(String url, ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}

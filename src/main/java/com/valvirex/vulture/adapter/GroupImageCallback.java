/*
 * Image-load callback for DeviceNotificationAdapter that sets each loaded bitmap directly on the
 * ImageView the loader passes in.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import android.utils.image.ImageLoadTask;

final class GroupImageCallback extends ImageLoadTask<ImageView> {

    final DeviceNotificationAdapter owner;

    GroupImageCallback(DeviceNotificationAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(String s, ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

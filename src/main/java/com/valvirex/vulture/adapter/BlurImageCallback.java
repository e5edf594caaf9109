/*
 * Image-load callback for MonitorAdapter that blurs each loaded bitmap before it is shown, handing
 * the work to a BlurImageTask aimed at the same ImageView.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import android.utils.BlurTask;
import android.utils.image.ImageLoadTask;

final class BlurImageCallback extends ImageLoadTask<ImageView> {

    final MonitorAdapter owner;

    BlurImageCallback(MonitorAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(String s, ImageView imageView, Bitmap bitmap) {
        // Above API 17 the bitmap is blurred with radius 20; on API 17 and below it is shown
        // unblurred.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            BlurTask task = new BlurImageTask(this, this.owner.context, 20, imageView);
            task.execute(bitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}

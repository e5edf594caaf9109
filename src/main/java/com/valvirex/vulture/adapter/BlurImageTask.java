/*
 * Blur step started by BlurImageCallback: the BlurTask base blurs with the given context and
 * radius, and onPostExecute shows the result in the target ImageView.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import android.utils.BlurTask;

final class BlurImageTask extends BlurTask {
    final BlurImageCallback owner;
    final ImageView view;

    BlurImageTask(BlurImageCallback owner, Context context, float radius, ImageView view) {
        super(context, radius);
        this.owner = owner;
        this.view = view;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        this.view.setImageBitmap(bitmap);
    }
}

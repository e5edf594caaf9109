/*
 * Glide target that shows a loaded bitmap in the controller's backgroundView. On failure it shows
 * the placeholder resource blurred instead and logs the failure.
 */
package com.valvirex.vulture.activity.call;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.valvirex.vulture.utils.glide.BitmapTarget;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.bumptech.glide.request.transition.Transition;

final class AvatarBlurTarget extends BitmapTarget {
    final CallMediaController controller;
    final int placeholderResId;

    AvatarBlurTarget(CallMediaController callMediaController, int placeholderResId) {
        this.controller = callMediaController;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The bitmap is set as delivered, with no blur applied here, unlike the failure path.
        controller.backgroundView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {
        // Falls back to placeholderResId with blur radius 25, so the background still shows an
        // image after a failed load.
        GlideHelper.setBlurImageResource(controller.backgroundView, this.placeholderResId, (float) 25);
        CallMediaController.logger.info("onLoadFailed");
    }
}

/*
 * Receives the result of the blurred background load started by the incoming-call fragment. A
 * ready bitmap goes straight into the fragment's backgroundImage. A failed load instead shows the
 * placeholder resource given at construction, blurred with the same 25.0 value the fragment passes
 * for the remote image.
 */
package com.valvirex.vulture.activity.call;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.valvirex.vulture.utils.glide.BitmapTarget;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.bumptech.glide.request.transition.Transition;

final class BlurBackgroundTarget extends BitmapTarget {
    final CallIncomingFragment fragment;
    final int placeholderResId;

    BlurBackgroundTarget(CallIncomingFragment fragment, int placeholderResId) {
        this.fragment = fragment;
        // The fragment passes the same placeholder to GlideHelper, so a successful load and a
        // failed one start from the same image.
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        fragment.backgroundImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        GlideHelper.setBlurImageResource(fragment.backgroundImage, placeholderResId, 25.0F);
    }
}

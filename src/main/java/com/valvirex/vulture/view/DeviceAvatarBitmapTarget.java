package com.valvirex.vulture.view;

import android.graphics.Bitmap;

import com.valvirex.vulture.utils.glide.BitmapTarget;

/**
 * Glide target that caches and shows an avatar only if the view still wants that device.
 */
final class DeviceAvatarBitmapTarget extends BitmapTarget
{
    final DeviceAvatarView avatarView;
    final String deviceId;

    DeviceAvatarBitmapTarget( DeviceAvatarView view , String deviceId )
    {
        // Bound to one device id at creation; the view's current id may change before the image
        // arrives.
        super();
        avatarView = view;
        // Must not be null, because equals is called on it.
        this.deviceId = deviceId;
    }

    @Override
    public void onResourceReady( Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition )
    {
        // Ignore results for a device the view no longer shows
        if( deviceId.equals( avatarView.avatarKey ) )
        {
            // Cached before it is shown, so a redraw triggered by setAvatarBitmap can already find it
            // in the cache.
            avatarView.cacheBitmap( bitmap, deviceId );
            avatarView.setAvatarBitmap(bitmap);
        }
    }
}

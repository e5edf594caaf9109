package com.valvirex.vulture.activity.main;

import android.graphics.Bitmap;
import android.utils.image.ImageLoadTask;
import android.widget.ImageView;

import com.valvirex.vulture.utils.glide.GlideHelper;

final class BlurredImageLoadListener extends ImageLoadTask<ImageView> {
   final VideoPreView videoPreview;

   BlurredImageLoadListener(VideoPreView preview) {
      this.videoPreview = preview;
   }

   @Override
   public void onLoaded(String imageUri, ImageView view, Bitmap loadedImage) {
      try {
         // Shows the loaded image blurred with radius 10, loaded asynchronously. Any exception is
         // only logged.
         GlideHelper.setBlurImageResource(view, imageUri, 10);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}

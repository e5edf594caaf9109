package com.valvirex.vulture.activity.main;

import android.graphics.Bitmap;
import android.utils.imageloader.ImageLoadTask;
import android.widget.ImageView;

import lib.image.blur.BlurBuilder;

final class BlurredImageLoadListener extends ImageLoadTask<ImageView> {
   final VideoPreView videoPreview;

   BlurredImageLoadListener(VideoPreView preview) {
      this.videoPreview = preview;
   }

   @Override
   public void onLoaded(String imageUri, ImageView view, Bitmap loadedImage) {
      try {
         // Blurs the loaded bitmap with radius 10 and sets it on the view asynchronously. Any
         // exception is only logged.
         BlurBuilder.with(this.videoPreview.getContext()).radius(10).sampling(1).async().from(loadedImage).into(view);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}

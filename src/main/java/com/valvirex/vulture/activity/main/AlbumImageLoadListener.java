/*
 * Receives image-load callbacks for an album entry and puts the decoded bitmap into the ImageView
 * given at construction, not into the view the loader passes back, which is only logged. A failed
 * load leaves the ImageView unchanged.
 */
package com.valvirex.vulture.activity.main;

import android.graphics.Bitmap;
import android.utils.image.ImageLoadListener;
import android.view.View;
import android.widget.ImageView;

final class AlbumImageLoadListener implements ImageLoadListener<View> {
   final AlbumEventsView albumEventsView;
   final ImageView imageView;

   AlbumImageLoadListener(AlbumEventsView albumEventsView, ImageView imageView) {
      this.albumEventsView = albumEventsView;
      this.imageView = imageView;
   }

   @Override
   public boolean handleDownloaded(String url, String path) {
      // Returns false for every download and takes no action on it.
      return false;
   }

   @Override
   public void onLoaded(String uri, View view, Bitmap bitmap) {
      AlbumEventsView.logger.info("setImage success " + view);
      this.imageView.setImageBitmap(bitmap);
   }

   @Override
   public void onLoadFailed(String uri, View view) {
   }
}

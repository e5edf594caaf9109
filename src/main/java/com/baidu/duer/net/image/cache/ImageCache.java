/*
 * Contract shared by the memory, disk and two-level bitmap caches, keyed by URL.
 */
package com.baidu.duer.net.image.cache;

import android.graphics.Bitmap;

public abstract interface ImageCache {

  void clear();

  Bitmap get(String url);

  void put(String url, Bitmap bitmap);

}

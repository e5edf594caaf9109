package com.google.android.gms.internal;

import android.graphics.Path;

/**
 * A clip shape: ClippedImageView clips its drawing to the path made for its width and height.
 */
public interface fn {
  Path a(int width, int height);
}

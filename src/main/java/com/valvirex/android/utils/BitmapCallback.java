/*
 * Single-method callback that receives a Bitmap once one is delivered.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);
}

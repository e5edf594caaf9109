package android.utils.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told on the main thread when the image of a key is ready; the view is the one it was asked for
 * (null when none was given).
 */
public interface OnImageLoadedListener<T extends View> {
    void onLoaded(String key, T view, Bitmap bitmap);
}

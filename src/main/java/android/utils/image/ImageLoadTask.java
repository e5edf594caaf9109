package android.utils.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An ImageLoadListener that does nothing on its own; subclasses override what they need.
 */
public abstract class ImageLoadTask<T extends View> implements ImageLoadListener<T> {

    @Override
    public boolean handleDownloaded(String url, String path) {
        return false;
    }

    @Override
    public void onLoaded(String key, T view, Bitmap bitmap) {
    }

    @Override
    public void onLoadFailed(String url, T view) {
    }
}

package android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads images by key (a URL or a local path) into views. A loader implements display, the
 * cache and cancel methods; the other names callers use lead to those. getInstance gives the
 * app's loader for images on the server.
 */
public interface ImageLoader {

    static ImageLoader getInstance() {
        return UrlImageLoader.INSTANCE;
    }

    /**
     * Shows defaultResourceId until the image is there. With a listener, the listener gets the
     * bitmap; a loader may also set it on the view.
     */
    <T extends View> void display(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener);

    void display(String key, View targetView, int defaultResourceId);

    void displayWithCallback(String key, OnImageLoadedListener<View> listener);

    Bitmap getCachedBitmap(String key);

    void cancelLoad(String key);

    <T extends View> void cancelDisplay(T targetView);

    void release();

    default void init(Context context) {
    }

    /**
     * The local file the loader reads the key's image from (a file stored there beforehand is
     * used instead of downloading it); null when the loader keeps no files.
     */
    default String getCachedFilePath(String key) {
        return null;
    }

    default void displayImage(String key, View targetView, int defaultResourceId) {
        display(key, targetView, defaultResourceId);
    }

    default <T extends View> void displayImage(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        display(key, targetView, defaultResourceId, listener);
    }

    default void displayImageUrl(String key, View targetView, int defaultResourceId) {
        display(key, targetView, defaultResourceId);
    }

    default <T extends View> void displayImageWithCallback(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        display(key, targetView, defaultResourceId, listener);
    }

    default void loadImage(String key, View targetView, int defaultResourceId) {
        display(key, targetView, defaultResourceId);
    }

    default <T extends View> void loadImage(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        display(key, targetView, defaultResourceId, listener);
    }

    default void loadImage(String key, OnImageLoadedListener<View> listener) {
        displayWithCallback(key, listener);
    }

    default <T extends View> void load(String key, T targetView, int defaultResourceId, OnImageLoadedListener<T> listener) {
        display(key, targetView, defaultResourceId, listener);
    }

    default void load(String key, OnImageLoadedListener<View> listener) {
        displayWithCallback(key, listener);
    }

    /**
     * Shows errorResId when the image cannot be loaded.
     */
    default void loadImageInto(String key, final ImageView targetView, final int errorResId) {
        display(key, targetView, 0, new ImageLoadTask<ImageView>() {
            @Override
            public void onLoaded(String key, ImageView view, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(String url, ImageView view) {
                if (errorResId != 0) {
                    view.setImageResource(errorResId);
                }
            }
        });
    }
}

package android.utils.image;

import android.view.View;

/**
 * An OnImageLoadedListener that is also told of the downloaded file and of a failure.
 */
public interface ImageLoadListener<T extends View> extends OnImageLoadedListener<T> {

    /**
     * Called on the loading thread once the image of url is stored at path. Returning true means
     * the listener took the file over and no bitmap is decoded or delivered.
     */
    boolean handleDownloaded(String url, String path);

    void onLoadFailed(String url, T view);
}

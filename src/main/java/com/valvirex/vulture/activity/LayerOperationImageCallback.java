package com.valvirex.vulture.activity;

import android.graphics.Bitmap;
import android.utils.image.OnImageLoadedListener;
import android.view.View;

/**
 * Shows the layer operation dialog once its image is loaded.
 */
final class LayerOperationImageCallback implements OnImageLoadedListener<View> {
    final Main2Activity activity;

    LayerOperationImageCallback(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String key, View view, Bitmap bitmap) {
        if (bitmap != null && !activity.isFinishing()) {
            activity.showLayerOperationDialog(bitmap);
        }
    }
}

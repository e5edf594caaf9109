package android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.utils.ConvertUtils;
import android.widget.ImageView;

/**
 * Shows a device's or person's avatar: defaultResId while there is none or it loads, errorResId
 * when it cannot be loaded.
 */
public class AvatarLoader {

    private static final AvatarLoader INSTANCE = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ImageLoader.getInstance().init(context);
    }

    public void display(Context context, String avatarUrl, ImageView view, int defaultResId, final int errorResId) {
        if (ConvertUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().cancelDisplay(view);
            view.setImageResource(defaultResId);
            return;
        }
        ImageLoader.getInstance().display(avatarUrl, view, defaultResId, new ImageLoadTask<ImageView>() {
            @Override
            public void onLoaded(String key, ImageView v, Bitmap bitmap) {
                v.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(String url, ImageView v) {
                if (v != null && errorResId != 0) {
                    v.setImageResource(errorResId);
                }
            }
        });
    }

    public void displayAvatar(Context context, String avatarUrl, ImageView view, int defaultResId, int errorResId) {
        display(context, avatarUrl, view, defaultResId, errorResId);
    }

    public void loadAvatar(Context context, String avatarUrl, ImageView view, int defaultResId, int errorResId) {
        display(context, avatarUrl, view, defaultResId, errorResId);
    }
}

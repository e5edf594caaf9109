package com.valvirex.vulture.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views or targets with Glide: plain, cropped to a circle, or blurred.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    public static void setImageResource(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    public static void setImageResource(ImageView view, String url, int placeholderResId) {
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(view);
    }

    public static void setImageResource(Context context, String url, BitmapTarget target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public static void setCircleImageResource(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void setCircleImageResource(ImageView view, String url, int placeholderResId) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResId).error(placeholderResId))
                .into(view);
    }

    public static void setCircleImageResource(ImageView view, String url, int placeholderResId,
                                              boolean skipCache, boolean crossFade,
                                              RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(url)
                .apply(cacheOptions(RequestOptions.circleCropTransform(), skipCache)
                        .placeholder(placeholderResId).error(placeholderResId))
                .listener(listener);
        if (crossFade) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        builder.into(view);
    }

    /** Loads the image afresh each time: no memory or disk cache. */
    public static void setAvatorImageNoCacheResource(ImageView view, String url, int placeholderResId) {
        Glide.with(view.getContext()).load(url)
                .apply(cacheOptions(new RequestOptions(), true).placeholder(placeholderResId).error(placeholderResId))
                .into(view);
    }

    public static void setBlurImageResource(ImageView view, int resId, float radius) {
        Glide.with(view.getContext()).load(resId)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, 1)))
                .into(view);
    }

    public static void setBlurImageResource(ImageView view, String url, float radius) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, 1)))
                .into(view);
    }

    public static void setBlurImageResource(ImageView view, String url, int placeholderResId,
                                            boolean skipCache, float radius, int sampling,
                                            RequestListener<Drawable> listener) {
        Glide.with(view.getContext()).load(url)
                .apply(cacheOptions(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling)), skipCache)
                        .placeholder(placeholderResId).error(placeholderResId))
                .listener(listener)
                .into(view);
    }

    /** Loads a blurred bitmap of the given size into target; a failed load shows placeholderResId. */
    public static void setBlurImageResource(Context context, String url, float radius, int width,
                                            int height, int placeholderResId, BitmapTarget target) {
        Glide.with(context).asBitmap().load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, 1))
                        .override(width, height).error(placeholderResId))
                .into(target);
    }

    private static RequestOptions cacheOptions(RequestOptions options, boolean skipCache) {
        return skipCache ? options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE) : options;
    }
}

/*
 * Static helpers that build album and video thumbnail URLs and load or fetch the matching bitmaps.
 * The album URLs join ServerUris' album prefix with the item's path through HttpClient.buildUrl
 * and are null when there is no prefix. Each loader treats a null or empty URL as a failure or as
 * nothing to do. Full pictures and ImageView thumbnails go through the shared ImageLoader,
 * thumbnails with a Context go through Glide via GlideHelper, and video thumbnails are built from
 * ServerUris.thumbnailUri.
 */
package com.valvirex.vulture.activity.business.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.utils.image.ImageLoadListener;
import android.utils.image.ImageLoader;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.glide.BitmapTarget;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.bumptech.glide.request.transition.Transition;
import com.hwangjr.rxbus.RxBus;
import net.http.HttpClient;

import java.util.logging.Logger;

public class AlbumImageLoader {
    private static final Logger LOGGER = Logger.getLogger(AlbumImageLoader.class.getSimpleName());

    public static String getAlbumPictureUrl(AlbumItem albumItem){
        String url = null;
        // Returns null when the album prefix is null; TextUtils.isEmpty treats that null as empty
        // in every caller below.
        if(ServerUris.albumServerClearPrefix() != null){
            java.net.URI uri = ServerUris.urlWithKeyUri(ServerUris.albumServerClearPrefix(), albumItem.getUrl());
            url = HttpClient.buildUrl(uri.toString(),null);
        }
        return url;
    }

    public static String getAlbumThumbnailUrl(AlbumItem albumItem){
        String url = null;
        if(ServerUris.albumServerClearPrefix() != null){
            java.net.URI uri = ServerUris.urlWithKeyUri(ServerUris.albumServerClearPrefix(), albumItem.getThumbnail());
            url = HttpClient.buildUrl(uri.toString(),null);
        }
        return url;
    }
    
    public static Bitmap getCachePicture(AlbumItem albumItem){
        String url = getAlbumPictureUrl(albumItem);
        if(!TextUtils.isEmpty(url)){
            // Reads only the loader's cache for the built URL and does not start a download; null
            // means not cached or no URL.
            return ImageLoader.getInstance().getCachedBitmap(url);
        }
        return null;
    }
    
    public static Bitmap getCacheThumbnail(AlbumItem albumItem){
        String url = getAlbumThumbnailUrl(albumItem);
        if(!TextUtils.isEmpty(url)){
            return ImageLoader.getInstance().getCachedBitmap(url);
        }
        return null;
    }
    
    public static String getVodHttpThumbNail(String url,long fileId){
        // An empty path only posts a StatEvent; the URI is still built and returned.
        if(TextUtils.isEmpty(url)) {
            RxBus.get().post(new StatEvent("12251", new String[]{"getVodHttpThumbNail+1"}));
        }
        java.net.URI uri = ServerUris.thumbnailUri(url, fileId);
        return HttpClient.buildUri(uri,null).toString();
    }
    
    public static void loadPicture(AlbumItem albumItem, ImageLoadListener<View> listener){
        String url = getAlbumPictureUrl(albumItem);
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().loadImage(url, listener);
        }else{
            if(listener != null){
                // With no URL the listener is told at once that the load failed, and gets a null
                // URL.
                listener.onLoadFailed(url, null);
            }
        }
    }
    
    public static void loadPicture(AlbumItem albumItem, ImageView imageView, int errorResId){
        String url = getAlbumPictureUrl(albumItem);
        // With no URL nothing is loaded, so the ImageView keeps what it showed and errorResId is
        // not applied.
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().loadImageInto(url, imageView, errorResId);
        }
    }
    
    public static void loadThumbnail(Context context, AlbumItem albumItem, final ImageLoadListener<View> listener){
        final String url = getAlbumThumbnailUrl(albumItem);
        if(!TextUtils.isEmpty(url)){
            // When a URL exists, listener must be non-null, because both Glide callbacks call it
            // without a check. Both callbacks pass an empty string instead of the URL.
            GlideHelper.setImageResource(context, url, new BitmapTarget() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    listener.onLoaded("",null,resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    LOGGER.info("loadThumbnail failed first " + url);
                    listener.onLoadFailed("",null);
                }
            });

        }else{
            if(listener != null){
                listener.onLoadFailed(url, null);
            }
        }
    }
    
    public static void loadThumbnail(AlbumItem albumItem, ImageView imageView, int errorResId){
        String url = getAlbumThumbnailUrl(albumItem);
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().loadImageInto(url, imageView, errorResId);
        }
    }

    public static void loadThumbnail(VodFile vodFile, ImageLoadListener listener){
        // The URL comes from the file's thumbnail path and file id through getVodHttpThumbNail,
        // then loads through the shared ImageLoader with the failure path used when it is empty.
        String url = getVodHttpThumbNail(vodFile.getThumbnail(), vodFile.getFileId());
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().loadImage(url, listener);
        }else{
            if(listener != null){
                listener.onLoadFailed(url, null);
            }
        }
    }
}

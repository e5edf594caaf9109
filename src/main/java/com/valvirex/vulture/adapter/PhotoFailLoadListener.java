/*
 * Image-load callback for a pager page that posts a stat event for each outcome. On success it
 * shows the bitmap. On failure it hides the photo and shows the page's failure view, and if the
 * network state reports itself inactive it also shows a no-network toast.
 */
package com.valvirex.vulture.adapter;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.imageloader.ImageLoadCallback;
import com.valvirex.vulture.imageloader.ImageLoader;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import uk.co.senab.photoview.PhotoView;

final class PhotoFailLoadListener implements ImageLoadCallback {

    final ImagePagerAdapter holder;
    final PhotoView photo;
    final View container;

    PhotoFailLoadListener(ImagePagerAdapter holder, PhotoView photo, View container) {
        this.holder = holder;
        this.photo = photo;
        this.container = container;
    }

    @Override
    public void onLoadFailed(ImageLoader loader) {
        RxBus.get().post(new StatIncrease("10261"));
        photo.setVisibility(View.GONE);
        container.findViewById(R.id.load_image_failed).setVisibility(View.VISIBLE);
        // The network-state calls can throw RemoteException; it is only logged, and the failure
        // view stays shown.
        try {
            // Each step is null-checked, so a missing holder value or network state skips the
            // toast instead of failing.
            if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap, ImageLoader loader) {
        RxBus.get().post(new StatIncrease("10857"));
        photo.setImageBitmap(bitmap);
    }
}

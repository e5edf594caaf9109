/*
 * Pages through a list of images, each page being an inflated layout with a zoomable PhotoView and
 * a progress bar. instantiateItem shows the progress bar, starts a thumbnail load with a
 * BigPhotoLoadListener and adds the page to the container. loadBigBitmap starts a larger load that
 * reports failure to a PhotoFailLoadListener. setPrimaryItem records the page currently shown, and
 * getPimaryView returns it.
 */
package com.valvirex.vulture.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valvirex.vulture.imageloader.ImageLoader;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ImagePagerAdapter extends PagerAdapter {

    private static Logger LOGGER = Logger.getLogger("ImagePageAdapter");

    protected View mCurrentView;
    protected Activity mActivity;
    /**
     * Read only in instantiateItem, so it applies to pages created after setViewTagListener is
     * called.
     */
    protected OnViewTapListener mClickHideListener;
    /**
     * setImageItems copies items into this list rather than keeping the caller's list.
     */
    protected List<ImageLoader> mImageItems = new ArrayList<ImageLoader>();


    public ImagePagerAdapter(Activity context) {
        mActivity = context;
    }

    /**
     * Stores the image view and progress bar as keyed tags on the page root under their own ids,
     * so instantiateItem can fetch them without a holder class.
     */
    private View createItemView(ViewGroup parentView) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_image_viewer, parentView, false);
        setViewTag(view, R.id.image_view);
        setViewTag(view, R.id.progress);
        return view;
    }

    /**
     * Takes the page root and its photo view, and passes both to the failure listener.
     */
    final void loadBigBitmap(View view, final PhotoView imageView, ImageLoader item) {
        item.loadBigBitmap(imageView, new PhotoFailLoadListener(this, imageView, view));
    }

    /**
     * The keyed setTag requires a resource id as the key, which the R.id values supply.
     */
    private static void setViewTag(View view, int id) {
        View findView = view.findViewById(id);
        view.setTag(id, findView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return mImageItems.size();
    }

    /**
     * Not an override; the position serves as the id.
     */
    public int getItemId(int position) {
        return position;
    }

    public View getPimaryView() {
        return mCurrentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = createItemView(container);
        final ProgressBar progressBar = (ProgressBar) itemView.getTag(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        final PhotoView imageView = (PhotoView) itemView.getTag(R.id.image_view);
        imageView.setOnViewTapListener(mClickHideListener);
        ImageLoader item = mImageItems.get(position);

        // The thumbnail listener receives the progress bar and page root along with the image
        // view.
        item.loadThumbnail(imageView, new BigPhotoLoadListener(this, imageView, progressBar, itemView));

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view as its key object.
        return view == object;
    }

    public void setImageItems(List<? extends ImageLoader> items) {
        // A null list is ignored and keeps the current images. An empty list clears the pager.
        if (items != null){
            mImageItems.clear();
            mImageItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated whenever the pager reports its primary page.
        mCurrentView = (View) object;
    }
    
    public void setViewTagListener(final OnViewTapListener listener) {
        mClickHideListener = listener;
    }

}

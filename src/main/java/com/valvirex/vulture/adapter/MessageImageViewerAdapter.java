/*
 * Shows image messages in a pager, inflating one zoomable photo view with a progress bar for each
 * page. instantiateItem loads each image either from a local path or from a remote path, passing
 * callbacks that receive the photo view or progress bar, and adds the page to the container;
 * destroyItem removes it again. setPrimaryItem records the page currently shown so that
 * getCurrentView can return it.
 */
package com.valvirex.vulture.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valvirex.android.utils.LocalBitmapLoader;
import com.valvirex.vulture.activity.business.message.model.BaseMessage;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class MessageImageViewerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final OnViewTapListener tapListener;
    private List<BaseMessage> messages;
    private View currentView;
    private Activity activity;

    public MessageImageViewerAdapter(Activity activity, final OnViewTapListener tapListener,
                               List<BaseMessage> messages) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.messages = messages;
        this.tapListener = tapListener;

    }

    /**
     * Children are stored as tags on the row, keyed by their own ids, so instantiateItem reads
     * them with getTag instead of searching the view tree again.
     */
    private View createItemView(ViewGroup container) {
        View view = inflater.inflate(R.layout.item_image_viewer, container, false);
        cacheViewById(view, R.id.image_view);
        cacheViewById(view, R.id.progress);
        return view;
    }

    // Stores the child view as a tag keyed by its own id
    private static void cacheViewById(View view, int id) {
        view.setTag(id, view.findViewById(id));
    }

    /**
     * Out-of-range indexes, including negative ones, give null instead of an exception; for a list
     * of 3 messages, index 3 returns null.
     */
    public ImageMessage getImageMessage(int index) {
        if (index < 0 || index >= messages.size()) {
            return null;
        } else {
            return (ImageMessage) messages.get(index);
        }
    }



    /**
     * Returns the position unchanged, so pager positions and list positions are the same.
     */
    public int getPosition(int position) {
        return position;
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = createItemView(container);
        ProgressBar progress = (ProgressBar) itemView.getTag(R.id.progress);
        // The progress bar is shown before loading starts, and the load callbacks are handed the
        // same bar.
        progress.setVisibility(View.VISIBLE);

        PhotoView photoView = (PhotoView) itemView.getTag(R.id.image_view);
        photoView.setOnViewTapListener(tapListener);

        final ImageMessage message = (ImageMessage) messages.get(position);
        // Messages flagged as local are read from localPath through the local bitmap loader; all
        // others are fetched through the shared image loader from getPath().
        if(message.isLocalImage()){
            LocalBitmapLoader.getInstance().display(message.localPath, photoView,0,new PhotoLoadCallback(this,photoView,progress));

        }else {
            ImageLoader.getInstance().display(message.getPath(), photoView, 0, new PhotoProgressCallback(this, progress));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.currentView = (View) object;
    }
}

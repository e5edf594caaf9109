/*
 * A photo picker grid built on the checkable group adapter. Each item is an ImageLoadTask whose
 * thumbnail loads into a center-cropped ImageView. When a check would go past the limit, the limit
 * is passed to a MaxLimitListener if one is set.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.vulture.activity.common.MaxLimitListener;
import com.valvirex.vulture.imageloader.ImageLoadTask;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class PhotoChooseAdapter extends CheckableGroupAdapter {

    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    private static final Logger LOGGER = Logger.getLogger("PhotoChooseAdapter");
    private Context context;
    private MaxLimitListener listener;

    public PhotoChooseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(MaxLimitListener listener) {
        this.listener = listener;
    }

    /**
     * Reuses the given view when there is one. New views get center crop and a white background.
     * The thumbnail load is started again on every bind, with no listener.
     */
    @Override
    public View getChildView(int position, View convertView, HeaderProvider provider) {
       ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(context.getResources().getColor(
                    R.color.normal_white_color));
        }
        // The cast requires every grid item to be an ImageLoadTask, which holds for lists built by
        // setPhotos.
        ImageLoadTask task = (ImageLoadTask) provider;
        task.loadThumbnail(imageView, null);
        return imageView;
    }

    /**
     * Copies the tasks into a HeaderProvider list because List<ImageLoadTask> cannot be passed
     * where List<HeaderProvider> is expected. A null argument throws at tasks.size().
     */
    public void setPhotos(List<ImageLoadTask> tasks){
        List<HeaderProvider> providers = new ArrayList<HeaderProvider>(tasks.size());
        for(ImageLoadTask task : tasks){
            providers.add(task);
        }
        this.setGridItemList(providers);
    }

    @Override
    public void onMaxExceeded(int maxCount) {
        // With no listener set, a refused check produces no feedback.
        if(listener != null){
            listener.onLimitReached(maxCount);
        }
    }

}

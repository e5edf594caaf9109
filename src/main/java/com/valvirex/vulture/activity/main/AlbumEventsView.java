/*
 * Vertical list of album event photos: setEvents clears the list and inflates one main_album_event
 * item per holder, loading each holder's text into that item's photo view through the shared
 * ImageLoader.
 */
package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.utils.image.ImageLoader;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.logging.Logger;

public class AlbumEventsView extends LinearLayout {

    static Logger logger = Logger.getLogger("AlbumEventsView");
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public AlbumEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void loadImage(StringHolder holder,ImageView view) {
        // The listener gets this view and the target ImageView, so each load result can be routed
        // to its own item.
        imageLoader.load(holder.text, new AlbumImageLoadListener(this,view));
    }


    public void setEvents(List<StringHolder> data) {
        // Old items are removed first, so each call shows exactly the given list; an empty list
        // leaves the view empty and a null list throws in the loop.
        this.removeAllViews();
        for(StringHolder holder:data) {
            View album_event_item = LayoutInflater.from(getContext()).inflate(R.layout.main_album_event, null);
            loadImage(holder,(ImageView)album_event_item.findViewById(R.id.main_album_event_photo));
            this.addView(album_event_item);
        }
    }
}

package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView (not served): the listener told of a single tap on the view.
 */
public interface g_2 {
    void onViewTap(View view, float x, float y);
}

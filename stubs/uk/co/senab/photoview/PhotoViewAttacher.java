package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView (not served): holds the scale of one PhotoView. getScale() reads it,
 * setScale(scale, focusX, focusY, animate) sets it; an animated change reaches the view and the
 * scale listener on the next frame, an immediate one at once.
 */
public class PhotoViewAttacher {
    private final PhotoView view;
    private float scale = 1f;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(final float newScale, final float focusX, final float focusY, boolean animate) {
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                float factor = newScale / scale;
                scale = newScale;
                view.setPivotX(focusX);
                view.setPivotY(focusY);
                view.setScaleX(newScale);
                view.setScaleY(newScale);
                if (view.scaleListener != null) {
                    view.scaleListener.onScaleChange(factor, focusX, focusY);
                }
            }
        };
        if (animate) {
            view.post(apply);
        } else {
            apply.run();
        }
    }

    /**
     * The listener told of a single tap on the view.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * The listener told when the scale of the view changes.
     */
    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }
}

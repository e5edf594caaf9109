package uk.co.senab.photoview;

/**
 * Stand-in for PhotoView (not served): holds the scale of one PhotoView. ax() reads it,
 * ba(scale, focusX, focusY, animate) sets it; an animated change reaches the view and the
 * scale listener on the next frame, an immediate one at once.
 */
public class c_2 {
    private final PhotoView view;
    private float scale = 1f;

    c_2(PhotoView view) {
        this.view = view;
    }

    public float ax() {
        return scale;
    }

    public void ba(final float newScale, final float focusX, final float focusY, boolean animate) {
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
}

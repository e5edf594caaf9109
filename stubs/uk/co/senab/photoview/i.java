package uk.co.senab.photoview;

/**
 * Stand-in for PhotoView (not served): the listener told when the scale of the view changes.
 */
public interface i {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}

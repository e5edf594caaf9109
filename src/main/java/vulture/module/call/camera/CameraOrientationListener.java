package vulture.module.call.camera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Follows the device rotation while the camera is in use and turns the camera image with it; each
 * change of the display rotation is also reported to the change listener.
 */
class CameraOrientationListener extends OrientationEventListener {

    private final Context context;
    private final CameraHolder cameraHolder;
    private final CameraOrientationChangeListener changeListener;
    private int lastRotation = -1;

    CameraOrientationListener(Context context, CameraHolder cameraHolder,
            CameraOrientationChangeListener changeListener) {
        super(context);
        this.context = context;
        this.cameraHolder = cameraHolder;
        this.changeListener = changeListener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int rotation = displayRotation();
        if (rotation != lastRotation) {
            setCameraOrientation();
            if (changeListener != null) {
                changeListener.onChanged(rotation);
            }
        }
    }

    /** Applies the current display rotation to the camera. */
    void setCameraOrientation() {
        lastRotation = displayRotation();
        cameraHolder.setOrientation(lastRotation);
    }

    private int displayRotation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}

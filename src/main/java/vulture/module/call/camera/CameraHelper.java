/*
 * A single shared instance forwards camera requests to one CameraHolder and keeps an orientation
 * listener in step with it. init must run before any other method, because every other method
 * dereferences the holder or listener it creates. requestCamera enables orientation tracking and
 * releaseCamera disables it again. switchCamera reapplies orientation once the new camera opens,
 * then notifies the caller.
 */
package vulture.module.call.camera;

import android.content.Context;
import android.log.L;
import android.os.Bundle;

import java.util.logging.Logger;

public class CameraHelper {
    public static final String CALL_CAMERA = "com.valvirex.core.com.valvirex.android.broadcast.camera";
    private static final Logger LOGGER = Logger.getLogger(CameraHelper.class.getSimpleName());
    public static final CameraHelper INSTANCE = new CameraHelper();

    private CameraHolder mCameraHolder;
    private CameraOrientationListener mOrientationEventListener;

    private CameraHelper() {}

    public void handleStreamRequested(Bundle parameters) {
        String localSourceId = parameters.getString("sourceId");
        int width = parameters.getInt("width");
        int height = parameters.getInt("height");
        // The frame rate arrives as a float and is truncated toward zero, so 29.97 becomes 29.
        int frameRate = Float.valueOf(parameters.getFloat("framerate")).intValue();
        L.i("CameraHelper, handleStreamRequested, localSourceId is:" + localSourceId);
        // Source id, size and truncated rate go to the holder unchanged; missing keys yield Bundle
        // defaults (null or 0).
        mCameraHolder.startFillBuffer(localSourceId, width, height, frameRate);
    }

    public boolean hasCamera() {
        return mCameraHolder.hasCamera();
    }

    public void init(Context applicationContext) {
        mCameraHolder = new CameraHolder(applicationContext);
        // The change callback given here is empty, so orientation changes are not reported back to
        // this class.
        mOrientationEventListener = new CameraOrientationListener(applicationContext, mCameraHolder
                , new CameraOrientationChangeListener() {
            @Override
            public void onChanged(int orientation) {
            }
        });
    }

    public void releaseCamera() {
        LOGGER.info("releaseCamera");
        mCameraHolder.releaseCamera();
        mOrientationEventListener.disable();
    }

    public void requestCamera() {
        LOGGER.info("requestCamera");
        mCameraHolder.requestCamera();
        mOrientationEventListener.enable();
        // Orientation is applied once right away instead of waiting for the first change event.
        mOrientationEventListener.setCameraOrientation();
    }

    public void setCameraOrientation() {
        this.mOrientationEventListener.setCameraOrientation();
    }

    public void switchCamera(final CameraSwitchCallback callback) {
        mCameraHolder.switchCamera(new CameraSwitchCallback() {
            @Override
            public void onCameraOpen() {
                // Orientation is set for the newly opened camera before the caller hears about it;
                // a null callback is allowed.
                setCameraOrientation();
                if(callback!=null){
                    callback.onCameraOpen();
                }
            }
        });
    }

    public interface CameraSwitchCallback {
        void onCameraOpen();
    }
}

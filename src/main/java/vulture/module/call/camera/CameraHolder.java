package vulture.module.call.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.log.L;

import java.util.List;

/**
 * Owns the device camera used for the local video of a call: opens it on request (the front one
 * first), switches between front and back, turns it with the screen and runs the preview that
 * fills the capture buffers at the size and frame rate the call asks for.
 */
class CameraHolder implements Camera.PreviewCallback {

    private static final String TAG = "CameraHolder";

    private final Context context;
    private Camera camera;
    private int cameraId = CameraConstants.CAMERA_FRONT_FACING;
    private int displayOrientation;
    private SurfaceTexture previewTexture;
    private String sourceId;

    CameraHolder(Context context) {
        this.context = context;
    }

    boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    synchronized void requestCamera() {
        if (camera != null || !hasCamera()) {
            return;
        }
        if (cameraId >= Camera.getNumberOfCameras()) {
            cameraId = CameraConstants.CAMERA_PRIMARY;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation);
        } catch (RuntimeException e) {
            L.w(TAG, "open camera " + cameraId + " failed: " + e.getMessage());
            camera = null;
            // The call screen tells the user that the camera cannot be opened.
            context.sendBroadcast(new Intent(CameraHelper.CALL_CAMERA));
        }
    }

    synchronized void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** Opens the other camera (front/back) and reports it through the callback once it is open. */
    void switchCamera(CameraHelper.CameraSwitchCallback callback) {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        String source;
        int width = 0;
        int height = 0;
        int frameRate = 0;
        synchronized (this) {
            source = sourceId;
            if (camera != null && source != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                width = size.width;
                height = size.height;
                int[] range = new int[2];
                camera.getParameters().getPreviewFpsRange(range);
                frameRate = range[1] / 1000;
            }
            releaseCamera();
            cameraId = cameraId == CameraConstants.CAMERA_FRONT_FACING
                    ? CameraConstants.CAMERA_PRIMARY : CameraConstants.CAMERA_FRONT_FACING;
            requestCamera();
        }
        if (source != null && width > 0) {
            startFillBuffer(source, width, height, frameRate);
        }
        if (callback != null && camera != null) {
            callback.onCameraOpen();
        }
    }

    /** Starts the preview for the stream sourceId at the nearest supported size and frame rate. */
    synchronized void startFillBuffer(String sourceId, int width, int height, int frameRate) {
        this.sourceId = sourceId;
        requestCamera();
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = nearest(params.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            if (frameRate > 0) {
                params.setPreviewFrameRate(frameRate);
            }
            camera.setParameters(params);
            if (previewTexture == null) {
                previewTexture = new SurfaceTexture(0);
            }
            camera.setPreviewTexture(previewTexture);
            Camera.Size s = camera.getParameters().getPreviewSize();
            camera.addCallbackBuffer(new byte[s.width * s.height * 3 / 2]);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
        } catch (Exception e) {
            L.w(TAG, "start preview failed: " + e.getMessage());
            releaseCamera();
            context.sendBroadcast(new Intent(CameraHelper.CALL_CAMERA));
        }
    }

    /** Turns the camera image by the given display rotation in degrees (0, 90, 180, 270). */
    synchronized void setOrientation(int degrees) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (cameraId >= Camera.getNumberOfCameras()) {
            return;
        }
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        if (camera != null) {
            camera.setDisplayOrientation(displayOrientation);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The buffer goes straight back to the camera for the next frame.
        cam.addCallbackBuffer(data);
    }

    private static Camera.Size nearest(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width * size.height - width * height)
                    < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        return best;
    }
}

package com.eldeza.xiaodu.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * A phone's camera, the host's part (registered for every Robolectric run in
 * robolectric.properties, over Robolectric's own Camera shadow): as on Android, a one-shot preview
 * callback takes one frame and is then gone, and the host learns which camera shows its preview
 * and waits for a frame, which {@link Host#scan} hands it.
 */
@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {
    /** The camera whose preview runs, until it stops or is released. */
    private static ShadowPhoneCamera previewing;

    @RealObject
    private Camera camera;
    private Camera.PreviewCallback oneShot;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        previewing = this;
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        if (previewing == this) {
            previewing = null;
        }
    }

    @Implementation
    @Override
    protected void release() {
        stopPreview();
        super.release();
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        oneShot = callback;
    }

    /** The preview size of the camera that waits for a preview frame, or null when none waits. */
    static Camera.Size waiting() {
        return previewing == null || previewing.oneShot == null ? null : previewing.camera.getParameters().getPreviewSize();
    }

    /** Hands the waiting camera's one-shot callback the frame (NV21, of its preview size), once. */
    static void show(byte[] frame) {
        ShadowPhoneCamera shown = previewing;
        Camera.PreviewCallback callback = shown.oneShot;
        shown.oneShot = null;
        callback.onPreviewFrame(frame, shown.camera);
    }

    /** Forgets the camera of an ended run of the app, as the end of its process lets it go. */
    static void forget() {
        previewing = null;
    }
}

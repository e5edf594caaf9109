package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for the QR scanner: shows its preview in portrait and hands single preview
 * frames and auto-focus results to a handler. getFramingRect is the scan square in screen
 * pixels; it exists from the first openDriver on.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static CameraManager instance;

    private final Point screen;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private boolean previewing;

    private CameraManager(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screen = new Point(dm.widthPixels, dm.heightPixels);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /**
     * Opens the camera (if not open) and shows its preview on the holder's surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera c = Camera.open();
            if (c == null) {
                throw new IOException("no back camera");
            }
            camera = c;
            Camera.Parameters parameters = c.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                c.setParameters(parameters);
            }
            Camera.Size actual = c.getParameters().getPreviewSize();
            previewSize = actual != null ? new Point(actual.width, actual.height) : new Point(screen.y, screen.x);
            c.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
        if (framingRect == null) {
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
    }

    /**
     * Landscape size whose aspect is closest to the screen's (turned to landscape).
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float want = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            float diff = Math.abs((float) s.width / s.height - want);
            if (diff < bestDiff || (diff == bestDiff && s.width > best.width)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Stops the preview and lets the camera go, so other apps (and the next openDriver) can have
     * it.
     */
    public synchronized void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * The next preview frame goes to the handler as message what with obj = the NV21 bytes and
     * arg1/arg2 = the frame's width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (handler != null && previewSize != null) {
                        handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * The focus result goes to the handler as message what with obj = Boolean success.
     */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        if (handler != null) {
                            handler.obtainMessage(what, success).sendToTarget();
                        }
                    }
                });
            } catch (RuntimeException e) {
                // a camera without auto focus keeps its fixed focus
            }
        }
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * The part of a landscape NV21 frame that shows under the framing square, turned upright.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Turn the luminance plane a quarter clockwise, as the preview is shown.
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                upright[x * height + (height - 1 - y)] = data[y * width + x];
            }
        }
        int uprightWidth = height;
        int uprightHeight = width;
        Rect frame = framingRect != null ? framingRect : new Rect(0, 0, screen.x, screen.y);
        int left = frame.left * uprightWidth / screen.x;
        int top = frame.top * uprightHeight / screen.y;
        int cropWidth = Math.min(frame.width() * uprightWidth / screen.x, uprightWidth - left);
        int cropHeight = Math.min(frame.height() * uprightHeight / screen.y, uprightHeight - top);
        return new PlanarYUVLuminanceSource(upright, uprightWidth, uprightHeight, left, top, cropWidth, cropHeight, false);
    }
}

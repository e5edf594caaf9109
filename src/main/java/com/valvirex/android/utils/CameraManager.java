/*
 * Opens one hardware camera through the android.hardware.Camera API and sets it up for preview and
 * JPEG capture. init creates a single instance and getInstance fetches it. That instance holds the
 * open Camera, the chosen camera id and a previewing flag, which the preview and capture methods
 * share. openDriver must run first: startPreview, stopPreview and takePicture return early while
 * no camera is open. Size choice goes through the static findBest methods, which pick a supported
 * size close to the screen's aspect ratio.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

@SuppressWarnings("deprecation")
public class CameraManager {

	/**
	 * Both findBest methods skip sizes below this 153600-pixel floor.
	 */
	private static final int MIN_PIXELS = 320 * 480; // normal screen

	/**
	 * Largest allowed gap between a candidate's long-to-short side ratio and the screen's x/y
	 * ratio.
	 */
	private static final double ASPECT_TOLERANCE = 0.15;

	private Logger LOG = Logger.getLogger("CameraManager");

	/**
	 * Set once by init; getInstance returns null before that.
	 */
	private static CameraManager instance;
    private final Context context;

    private Camera camera;
	private boolean previewing;
	/**
	 * Id passed to Camera.open; set by the constructor and by selectCamera.
	 */
	private int cameraId = -1;

    /**
     * Runs the same selection as findBestPreviewSize over the supported picture sizes. It falls
     * back to the current picture size and returns the chosen size in the camera's own order.
     */
    public static Point findBestPictureSize(Camera.Parameters parameters, Point screenResolution){
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPictureSizes();
        if (rawSupportedSizes == null) {
            Camera.Size defaultSize = parameters.getPictureSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }

        double screenAspectRatio = (double )screenResolution.x / (double) screenResolution.y;

        Camera.Size optimalSize = null;
        int maxSize = 0;

        for (Camera.Size s:rawSupportedSizes){
            int rawWidth = s.width;
            int rawHeight = s.height;
            int pixels = rawWidth * rawHeight;
            if (pixels < MIN_PIXELS) {
                continue;
            }

            boolean isCandidatePortrait = rawWidth < rawHeight;
            int maybeFlippedWidth = isCandidatePortrait ? rawHeight : rawWidth;
            int maybeFlippedHeight = isCandidatePortrait ? rawWidth : rawHeight;

            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > ASPECT_TOLERANCE) {
                continue;
            }
            if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                return new Point(rawWidth, rawHeight);
            }
            if(pixels > maxSize){
                maxSize = pixels;
            }else {
                continue;
            }
            optimalSize = s;
        }

        // If no exact match, use the largest matching size
        if (optimalSize != null) {
            return new Point(optimalSize.width, optimalSize.height);
        } else {
            Camera.Size defaultSize = parameters.getPictureSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }



    }


	/**
	 * Expects the screen with its long side in x. Each size of at least MIN_PIXELS is turned so
	 * its longer side is the width, then kept if its ratio is within ASPECT_TOLERANCE of x/y. An
	 * exact match returns at once; otherwise the kept size with the most pixels wins. Example for
	 * 1920x1080 (ratio 1.778): 640x480 has ratio 1.333, a gap of 0.444, and is skipped; 1280x720
	 * has gap 0 and becomes the best; a later 1920x1080 returns immediately.
	 */
	public static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution){
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        // With no supported list, the current preview size is used; if that is null too, this
        // throws.
        if (rawSupportedSizes == null) {
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }

        double screenAspectRatio = (double )screenResolution.x / (double) screenResolution.y;

        Camera.Size optimalSize = null;
        int maxSize = 0;

        for (Camera.Size s:rawSupportedSizes){
            int rawWidth = s.width;
            int rawHeight = s.height;
            int pixels = rawWidth * rawHeight;
            if (pixels < MIN_PIXELS) {
                continue;
            }

            // Turning portrait candidates lets 720x1280 match a 1280x720 screen; the returned
            // Point keeps the raw order.
            boolean isCandidatePortrait = rawWidth < rawHeight;
            int maybeFlippedWidth = isCandidatePortrait ? rawHeight : rawWidth;
            int maybeFlippedHeight = isCandidatePortrait ? rawWidth : rawHeight;

            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > ASPECT_TOLERANCE) {
                continue;
            }
            if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                return new Point(rawWidth, rawHeight);
            }
            // The comparison is strict, so among equal pixel counts the earlier size stays.
            if(pixels > maxSize){
                maxSize = pixels;
            }else {
                continue;
            }
            optimalSize = s;
        }

        // If no exact match, use the largest matching preview size
        if (optimalSize != null) {
            return new Point(optimalSize.width, optimalSize.height);
        } else {
            // No size passed the filters, so the camera's current preview size is used.
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }
	}

	/**
	 * Null until init has run.
	 */
	public static CameraManager getInstance() {
		return instance;
	}


    /**
     * Returns the index of the last entry whose width and height are both at least those of the
     * current best, or -1 for an empty list. For 1280x720, 1920x1080, 1600x1200 it returns 1,
     * because 1600 is below 1920.
     */
    private int findLargestSizeIndex(List<Camera.Size> list){
            int index = -1;
        int w = 0,h= 0;
        for (int i = 0; i<list.size();i++){
            if(list.get(i).width >= w && list.get(i).height >= h){
                w = list.get(i).width;
                h = list.get(i).height;
                index = i;
            }
        }
        LOG.info("==index====>" + index);
        return index;
    }

	/**
	 * Only the first call builds the instance; later calls and their context are ignored.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	private final CameraConfigManager configManager;

	/**
	 * Uses the CAMERA_FACING_FRONT value as the camera id when more than one camera exists, else
	 * CAMERA_FACING_BACK.
	 */
	private CameraManager(Context context) {
        this.context = context;
		configManager = new CameraConfigManager(context);
		if (hasFrontCamera()){
			cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else{
			cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
	}

	/**
	 * True whenever the device reports more than one camera; which way each camera faces is not
	 * checked.
	 */
	public static boolean hasFrontCamera() {
		int cameraCount = Camera.getNumberOfCameras();
		return cameraCount > 1;
	}

    /**
     * The rotation depends only on the SDK level, not on which camera is open.
     */
    private void setCameraDisplayOrientation(Camera camera) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    camera.setDisplayOrientation(270);
                } else {
                    camera.setDisplayOrientation(90);
                }
    }

    /**
     * Sets the picture size to the entry chosen by findLargestSizeIndex. With none, it uses the
     * display height as width and the display width as height.
     */
    private void setPictureSizeFromPreview(Camera.Parameters params) {
        List<Camera.Size> psizes = params.getSupportedPictureSizes();

        int index = findLargestSizeIndex(psizes);
        int w = 0,h = 0;
        if(index != -1){
            w = psizes.get(index).width;
            h = psizes.get(index).height;
        }else{
            w = context.getResources().getDisplayMetrics().heightPixels;
            h = context.getResources().getDisplayMetrics().widthPixels;

        }
        LOG.info("==params====>" + w + "==>" + h);
        params.setPictureSize(w,h);
    }

	/**
	 * Nulling the field lets the next openDriver open a camera again, using whatever cameraId
	 * holds then.
	 */
	public void release() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * Derived from cameraId alone: 270 for the front id, 90 for any other.
	 */
	public int getDisplayOrientation() {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
                return 270;
            }else {
                return 90;
            }

	}

	/**
	 * Does nothing while a camera is already open. Otherwise it opens cameraId, applies JPEG
	 * format and the chosen sizes, starts the preview, attaches the holder and hands the camera to
	 * the config manager.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
                camera = Camera.open(cameraId);
			// A null from Camera.open becomes an IOException.
			if (camera == null) {
				throw new IOException();
			}
            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(ImageFormat.JPEG);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point screenResolution = new Point(display.getWidth(), display.getHeight());
            Point portraitScreenResolution = new Point();
            portraitScreenResolution.x = screenResolution.x;
            portraitScreenResolution.y = screenResolution.y;
            // Swapping makes x the longer side, the same orientation the findBest methods give
            // their candidates.
            if (screenResolution.x < screenResolution.y) {
                portraitScreenResolution.x = screenResolution.y;
                portraitScreenResolution.y = screenResolution.x;
            }
            Point previewSize = findBestPreviewSize(params,portraitScreenResolution);
            // picSize is only logged; the picture size set below is the preview size.
            Point picSize = findBestPictureSize(params,portraitScreenResolution);
            params.setPreviewSize(previewSize.x, previewSize.y);
            setCameraDisplayOrientation(camera);
            LOG.info("display size w = " + picSize.x + " h = " + picSize.y
                    + " x = " + previewSize.x + " y = " + previewSize.y);
            params.setPictureSize(previewSize.x, previewSize.y);
            // A rejected parameter set is logged and swallowed, and the preview still starts with
            // the camera's own values.
            try {
                camera.setParameters(params);
            }catch (Exception e){
                LOG.info("==Exception====>" + e.toString());
            }
            camera.startPreview();
            previewing = true;
            camera.cancelAutoFocus();
			camera.setPreviewDisplay(holder);
			// Called last, once the camera is already previewing.
			configManager.configure(camera,cameraId);
		}
	}

	/**
	 * Restarts a stopped preview; nothing happens with no camera or while already previewing.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The frame callback is cleared before stopping so it gets no further frames.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Switches between the back and front ids when more than one camera exists, and returns false
	 * otherwise. An open camera is not reopened here.
	 */
	public boolean toggleCamera() {
		if (hasFrontCamera()) {
			if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return selectCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} else {
				return selectCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
			}
		}
		return false;
	}

	/**
	 * Accepts only ids from 0 to getNumberOfCameras() minus one and returns false for others. Only
	 * the stored id changes; it takes effect when openDriver next opens a camera after release.
	 */
	public boolean selectCamera(int cameraId) {
		if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
			return false;
		}

		if (this.cameraId != cameraId) {
			this.cameraId = cameraId;
		}
		return true;
	}


	/**
	 * Returns false unless a camera is open, previewing and the callback is non-null. Shutter and
	 * raw callbacks are passed as null, so only the JPEG callback gets data.
	 */
	public boolean takePicture(Camera.PictureCallback pictureCallback) {
		if (camera == null || !previewing || pictureCallback == null) {
			return false;
		}
		camera.takePicture(null, null, pictureCallback);
		return true;
	}
}

/*
 * Sets a camera's display orientation from the screen rotation and the camera's mounting angle,
 * then turns on continuous video focus when the camera offers it. configure runs these two steps
 * in that order. The same class also holds a preview-size chooser with three fallbacks. It first
 * looks for an exact screen match with the axes swapped, then for the closest aspect ratio among
 * sizes of at least 640x480, then for the middle entry of the sorted list. If the list is empty it
 * falls back to a new 640x480 size.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.log.L;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class CameraConfigManager {

	private static final String TAG = "CameraConfigurationManager";

	private static final int MIN_WIDTH = 640;
	private static final int MIN_HEIGHT = 480;

	private final Context context;

	public CameraConfigManager(Context context) {
		this.context = context;

	}

	/**
	 * Sorts the supported sizes in place with the given comparator before searching, so the
	 * middle-element fallback depends on that order.
	 */
	private Camera.Size findBestPreviewSize(Camera camera, Camera.Parameters parameters,
			Point screenResolution) {

		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Collections.sort(sizes, new WelcomeClickListener(this));
		// prefer to set the preview to be the screen size

		ListIterator<Camera.Size> it = sizes.listIterator();

		Camera.Size bsize = null;
		while (it.hasNext()) {
			Camera.Size s = it.next();
			// Width is matched against the screen's y and height against its x, because preview
			// sizes are given in landscape; a 1080x1920 portrait screen matches a 1920x1080 size.
			if (s.width == screenResolution.y && s.height == screenResolution.x) {
				bsize = s;
				break;
			}

		}
		if (bsize == null) {
			bsize = this.findClosestAspectSize(screenResolution, sizes);
		}
		if (bsize == null) {
			if (sizes.size() > 0) {
				// Reached only when no size is at least 640x480; the middle of the sorted list is
				// taken.
				bsize = sizes.get(sizes.size() / 2);
			} else {
				bsize = camera.new Size(MIN_WIDTH, MIN_HEIGHT);
			}
		}

		return bsize;

	}

	private Camera.Size findClosestAspectSize(Point screenResolution, List<Camera.Size> sizes) {
		// The ratio is y/x so it lines up with the landscape width/height of each size; a
		// 1080x1920 screen gives about 1.778, which a 1280x720 size matches almost exactly.
		float screenAspectRatio = (float) screenResolution.y
				/ (float) screenResolution.x;
		ListIterator<Camera.Size> it = sizes.listIterator();
		Camera.Size bestPreviewSize = null;
		float diff = Float.MAX_VALUE;
		while (it.hasNext()) {
			Camera.Size s = it.next();
			// Sizes below 640x480 are never candidates, so this returns null when none qualify.
			if (s.width >= MIN_WIDTH && s.height >= MIN_HEIGHT) {
				float aspectRatio = (float) s.width / (float) s.height;
				float winnerDifference = Math.abs(screenAspectRatio
						- aspectRatio);
				if (winnerDifference < diff) {
					bestPreviewSize = s;
					diff = winnerDifference;
				}
				// A difference under 0.001 counts as an exact match and stops the scan early.
				if (winnerDifference < 0.001) {
					bestPreviewSize = s;
					break;
				}
			}
		}
		return bestPreviewSize;
	}

	private int calculateDisplayOrientation(Display display,
			Camera cameraInfo, int cameraId) {
		int result = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// If the info lookup throws, info keeps its default field values and the angle is still
		// computed from them.
		try {
			Camera.getCameraInfo(cameraId, info);
		} catch (RuntimeException re) {
			re.printStackTrace();
			L.e("Get camera info error.", re);
		}

		switch (display.getRotation()) {
		case Surface.ROTATION_90:
			result = 90;
			break;
		case Surface.ROTATION_180:
			result = 180;
			break;
		case Surface.ROTATION_270:
			result = 270;
			break;
		default:
			break;
		}

		// For a back camera the rotation is subtracted; for example, mount angle 90 with rotation
		// 0 gives 90. The +360 keeps the value from going negative before the modulo.
		int oriEntation = (info.orientation - result + 360) % 360;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// A front camera is mirrored, so the angles are added and the sum is negated; for
			// example, mount angle 270 with rotation 0 gives (360 - 270) % 360 = 90.
			oriEntation = (360 - (result + info.orientation) % 360) % 360;
		}
		return oriEntation;
	}

	private void setContinuousFocus(Camera parameters) {
		Camera.Parameters cameraParameters = parameters.getParameters();
		List<String> supportFocus = cameraParameters.getSupportedFocusModes();
		// Returns without touching the camera when no focus modes are reported.
		if (supportFocus == null || supportFocus.size() == 0){
			return;
		}

		for (String focus : supportFocus) {
			if (focus.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				cameraParameters.setFocusMode(focus);
				break;
			}
		}
		try {
			// The parameters are written back even when continuous video focus was not found,
			// leaving the focus mode as it was; a failure here is printed and ignored.
			parameters.setParameters(cameraParameters);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 重置摄像头配置, 例如： 横竖屏切换后， 预览方向要改变等。
	 * 
	 * @param camera
	 * @param cameraId
	 */
	public void configure(Camera camera, int cameraId) {
		// The default display's current rotation drives the orientation, so this should be called
		// again after the screen rotates.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int displayOrientationInd = calculateDisplayOrientation(display,
				camera, cameraId);
		camera.setDisplayOrientation(displayOrientationInd);
		// set continous focus
		setContinuousFocus(camera);

	}

}

/*
 * Displays a remote screen's pixel buffer: initCanvas stores an int array and the region to draw,
 * onDraw scales that region to fill the view, and onMeasure sizes the view to keep the aspect
 * ratio of the first frame received. Touches go to a GestureDetector backed by a GestureHandler,
 * which is told to end scrolling on up or cancel. setDisableRect turns a four-part x, y, width,
 * height array into right and bottom edges, and startDisableTouchTimer posts a ClearUntouchTask on
 * the main thread after the configured delay. getScaleX and getScaleY return the factors last
 * computed in onDraw, so both stay 0 until the first draw with pixels.
 */
package com.valvirex.vulture.activity.control;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanreza.libvncclient.VncBridgeJNI;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

/** View that draws the remote screen pixels */
public class CanvasView extends ImageView {
	static final Logger LOG = Logger.getLogger("CanvasView");
	/**
	 * Static, so every CanvasView shares these; each instance's first initCanvas overwrites them,
	 * and onMeasure reads them for the aspect ratio.
	 */
	public static int canvasWidth = 1280;
	public static int canvasHeight = 800;
	private int[] bitmapPixels;
	private int bitmapOffset;
	private int bitmapLeft;
	private int bitmapTop;
	private int bitmapWidth;
	private int bitmapHeight;
	private int bitmapStride;
	private float scaleXValue = 0;
	private float scaleYValue = 0;
	// 禁用区域的右边界和下边界
	int disableRectRight = 700;
	int disableRectBottom = 120;
	private String[] disableRects;
	private GestureDetector gestureDetector;
	private PaddingListener layoutListener;
	private boolean initialized = false;
	private GestureHandler touchHandler;
	VncBridgeJNI vncBridge = null;
	ScheduledExecutorService scheduler;
	private Handler handler = new Handler(Looper.getMainLooper());
	private int disableTouchDelay;

	boolean touchEnabled = true;

	// 设置禁用区域，格式为 x, y, 宽度, 高度
	public void setDisableRect(int delayTime, String[] disableRects) {
		this.disableRects = disableRects;
		this.disableTouchDelay = delayTime;
		// With anything other than four parts, the array and delay are still stored but the
		// default 700/120 edges stay; parts are parsed as they are, so a non-integer part throws
		// NumberFormatException. Example: "10","20","300","40" gives right 310 and bottom 60.
		if (disableRects == null || disableRects.length != 4) {
			return;
		}
		disableRectRight = Integer.valueOf(disableRects[0])
				+ Integer.valueOf(disableRects[2]);
		disableRectBottom = Integer.valueOf(disableRects[1])
				+ Integer.valueOf(disableRects[3]);
	}

	public void setVncBridge(VncBridgeJNI vbj) {
		this.vncBridge = vbj;
	}

	public void startDisableTouchTimer() {
		LOG.info("mDisableTouchRectTime" + disableTouchDelay);
		// The delay is in seconds, so a delay of 5 posts the task after 5000 ms.
		handler.postDelayed(new ClearUntouchTask(this), disableTouchDelay * 1000);
	}

	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchHandler = new GestureHandler(this);
		gestureDetector = new GestureDetector(context, touchHandler);
		scheduler = Executors.newSingleThreadScheduledExecutor();
	}

	public void initCanvas(int[] pixels, int offset, int stride, int left,
			int top, int width, int height) {
		bitmapLeft = left;
		bitmapTop = top;
		bitmapPixels = pixels;
		bitmapWidth = width;
		bitmapHeight = height;
		bitmapStride = stride;
		bitmapOffset = offset;

		Log.i("initCanvas", "initCanvas: " + width + ", " + height);
		// Only this instance's first call sets the canvas size, so later frames of another size
		// change what is drawn but not how the view is measured.
		if (!initialized) {
			initialized = true;
			canvasWidth = width;
			canvasHeight = height;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		// The detector sees every event first; returning true marks all events as handled by this
		// view.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)
			touchHandler.endScroll();
		return true;
	}

	public void setLayoutListener(PaddingListener listener) {
		this.layoutListener = listener;
	}

	/**
	 * Returns the drawing scale, not the view's transform scale.
	 */
	@Override
	public float getScaleX() {
		return scaleXValue;
	}

	@Override
	public float getScaleY() {
		return scaleYValue;
	}

	@Override
	public void layout(@android.support.annotation.Px int l, @android.support.annotation.Px int t,
			@android.support.annotation.Px int r, @android.support.annotation.Px int b) {
		super.layout(l, t, r, b);

		// Runs after super.layout, so the listener gets the final bounds on each layout pass.
		if (layoutListener != null) {
			layoutListener.onPaddingChanged(l, t, r, b);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmapPixels != null) {
			// Example: a view 1920 wide over a 1280-wide bitmap gives scaleX 1.5; save and restore
			// keep this scale off later drawing on the same canvas.
			scaleXValue = (float) getWidth() * 1 / bitmapWidth;
			scaleYValue = (float) getHeight() * 1 / bitmapHeight;
			canvas.save();
			canvas.scale(scaleXValue, scaleYValue);
			LOG.info("onDraw " + scaleXValue + " " + scaleYValue);
			LOG.info(String.valueOf(bitmapPixels));
			canvas.drawBitmap(bitmapPixels, bitmapOffset, bitmapStride,
					bitmapLeft, bitmapTop, bitmapWidth, bitmapHeight, false,
					null);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// A height size of 0 derives height from width (width 1000 at 1280x800 gives 625);
		// otherwise width comes from height (height 600 gives 960). Integer division truncates,
		// and both sizes are then forced with EXACTLY.
		if (heightSize == 0) {
			heightSize = canvasHeight * widthSize / canvasWidth;
		} else {
			widthSize = canvasWidth * heightSize / canvasHeight;
		}
		LOG.info("onMeasure " + widthSize + " " + heightSize);

		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize,
				MeasureSpec.EXACTLY));
	}

}

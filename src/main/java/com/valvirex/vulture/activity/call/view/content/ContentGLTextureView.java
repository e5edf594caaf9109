package com.valvirex.vulture.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows the shared content: the slice matrix of the last frame, scaled to fit the view and
 * centred. Drawing runs only between start and stop, and not while paused.
 */
public class ContentGLTextureView extends View {
	private final Rect dst = new Rect();

	private volatile Bitmap[][] bitmaps;

	private boolean started;

	private boolean paused;

	public ContentGLTextureView(Context context) {
		super(context);
	}

	public void start() {
		started = true;
		postInvalidate();
	}

	public void stop() {
		started = false;
		bitmaps = null;
		postInvalidate();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		postInvalidate();
	}

	/**
	 * May be called from any thread.
	 */
	public void uploadBitmap(ContentFrame frame, Bitmap[][] bitmaps) {
		this.bitmaps = bitmaps;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap[][] matrix = bitmaps;
		if (!started || paused || matrix == null || matrix.length == 0 || matrix[0].length == 0
				|| matrix[0][0] == null) {
			return;
		}
		int sliceW = matrix[0][0].getWidth();
		int sliceH = matrix[0][0].getHeight();
		int totalW = sliceW * matrix[0].length;
		int totalH = sliceH * matrix.length;
		float scale = Math.min((float) getWidth() / totalW, (float) getHeight() / totalH);
		float left = (getWidth() - totalW * scale) / 2;
		float top = (getHeight() - totalH * scale) / 2;
		for (int row = 0; row < matrix.length; row++) {
			for (int col = 0; col < matrix[row].length; col++) {
				Bitmap bitmap = matrix[row][col];
				if (bitmap == null) {
					continue;
				}
				int x = Math.round(left + col * sliceW * scale);
				int y = Math.round(top + row * sliceH * scale);
				dst.set(x, y, x + Math.round(bitmap.getWidth() * scale), y + Math.round(bitmap.getHeight() * scale));
				canvas.drawBitmap(bitmap, null, dst, null);
			}
		}
	}
}

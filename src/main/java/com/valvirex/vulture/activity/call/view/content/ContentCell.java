/*
 * Builds a call cell that stacks a black background, a GL texture view for uploaded bitmaps, a
 * bordered rect view, a loading background and a centered spinner, and lays them out in its own
 * coordinates with the GL view inset by the border. Touches go to a GestureDetector whose listener
 * forwards fling, scroll and confirmed single tap to an optional OnContentCellEventListener, with
 * scroll given as raw-screen deltas. Callers switch between a loading state that shows the spinner
 * and a display state that restarts the GL view and hides the overlay.
 */
package com.valvirex.vulture.activity.call.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.activity.base.widget.ViewBounds;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.call.view.svc.CellRectView;
import com.eldeza.xiaodu.R;

public class ContentCell extends ViewGroup {
	/**
	 * Callback for gestures on the cell; the scroll and single-tap calls also receive the cell
	 * that saw the gesture.
	 */
	public interface OnContentCellEventListener {
		// event listener for cell fling touch event
		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

		// event listener for cell scroll touch event
		boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, ContentCell cell);

		boolean onSingleTapConfirmed(MotionEvent e, ContentCell cell);
	}

	/**
	 * Registered as both the gesture and the double-tap listener, so single taps arrive only once
	 * the detector has ruled out a double tap.
	 */
	public class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (mContentCellEventListener != null) {
				mContentCellEventListener.onFling(e1, e2, velocityX, velocityY);
			}
			// The listener's return value is not used here; the result comes from the base class.
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distance measured in raw screen coordinates since the last drag position
			float distanceRawX = e2.getRawX() - mLastDragX;
			float distanceRawY = e2.getRawY() - mLastDragY;

			boolean result = false;
			if (mContentCellEventListener != null) {
				result = mContentCellEventListener.onScroll(e1, e2, distanceRawX, distanceRawY, ContentCell.this);
			}

			// Saving the position after the callback makes the next scroll report only the
			// movement since this one; e.g. down at raw x 100 and a move to 130 give 30, then a
			// move to 125 gives -5, current minus last, the reverse of the detector's own
			// distanceX.
			mLastDragX = (int) e2.getRawX();
			mLastDragY = (int) e2.getRawY();

			return result;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			boolean result = false;
			if (mContentCellEventListener != null) {
				result = mContentCellEventListener.onSingleTapConfirmed(e, ContentCell.this);
			}
			return result;
		}
	}

	/**
	 * Last bounds in parent coordinates, stored on each onLayout so layoutSelf can lay out again
	 * without a parent pass.
	 */
	private ViewBounds position = null;

	private CellRectView rectView;
	private ImageView mLoadingBg;
	private ImageView mDisplayBg;
	private ContentGLTextureView contentGLView;
	private SmallBallLoadingView mLoadingImage;

	private SurfaceGestureListener mGestureListener = new SurfaceGestureListener();

	private GestureDetector     mGestureDetector;
	private Animation operatingAnim;

	protected OnContentCellEventListener mContentCellEventListener = null;

	private boolean fullScreen = false;
	private boolean mDraged 		= false;
	/**
	 * Raw screen position of the last down or scroll event; zeroed on up or cancel.
	 */
	private int						 mLastDragX;
	private int                        mLastDragY;

	public ContentCell(Context context) {
		super(context);
		initView(context);
	}

	public ContentCell(Context context, OnContentCellEventListener contentCellEventListener) {
		super(context);
		setCellEventListener(contentCellEventListener);
		initView(context);
	}

	public ContentCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ContentCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initGesture()
	{
		mGestureDetector = new GestureDetector(this.getContext(), mGestureListener);
		mGestureDetector.setIsLongpressEnabled(true);
		mGestureDetector.setOnDoubleTapListener(mGestureListener);
	}

	/**
	 * Children draw in the order they are added, so the loading background and spinner sit above
	 * the video and the border.
	 */
	private void initView(Context context) {

		mDisplayBg = new ImageView(context);
		mDisplayBg.setBackgroundColor(context.getResources().getColor(R.color.black));
		addView(mDisplayBg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		contentGLView = new ContentGLTextureView(context);
		addView(contentGLView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		rectView = new CellRectView(context);
		addView(rectView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mLoadingBg = new ImageView(context);
		mLoadingBg.setImageResource(R.drawable.bg_cell_state_big);
		addView(mLoadingBg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mLoadingImage = new SmallBallLoadingView(context);
		addView(mLoadingImage, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		initGesture();
	}

	public View getCellLayout() {
		return this;
	}

	public View getVideoView() {
		return contentGLView;
	}

	public int getViewId() {
		return -1;
	}

	public boolean isDraged() {
		return mDraged;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * Once bounds are known, reruns onLayout directly at the stored position and redraws; before
	 * the first layout there are none, so it falls back to requestLayout.
	 */
	@SuppressLint("WrongCall")
	protected void layoutSelf() {
		if (position != null) {
			this.onLayout(true, position.getLeft(), position.getTop(), position.getRight(), position.getBottom());
			invalidate();
		} else {
			requestLayout();
		}
	}

	public void onDestory() {
		contentGLView.stop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Children get cell-local coordinates, width r - l and height b - t, while position keeps
		// the parent-relative values.
		if (mDisplayBg != null) {
			mDisplayBg.layout(0,  0,  r - l, b - t);
		}

		if (position == null) {
			position = new ViewBounds(l, t, r, b);
		} else {
			position.set(l, t, r, b);
		}

		rectView.layout(0, 0, r - l, b - t);

		// Insetting the GL view by the border keeps the rect view's border visible; e.g. a 200x100
		// cell with border 2 places it at (2, 2, 198, 98).
		int borderWidth = rectView.getBorderWidth();
		if (contentGLView != null) {
			contentGLView.layout(borderWidth, borderWidth, r - l - borderWidth, b - t - borderWidth);
		}

		// The loading background covers the cell; the spinner, measured here at its own size,
		// sits in the middle.
		mLoadingBg.layout(0, 0, r - l, b - t);
		// measure(0, 0) passes an UNSPECIFIED spec, so the spinner reports its own size; e.g. cell
		// width 200 and spinner width 40 give loadingLeft 80.
		mLoadingImage.measure(0, 0);
		int loadingLeft = (r - l - mLoadingImage.getMeasuredWidth()) / 2;
		int loadingTop = (b - t - mLoadingImage.getMeasuredHeight()) / 2;
		mLoadingImage.layout(loadingLeft, loadingTop, loadingLeft + mLoadingImage.getMeasuredWidth(), loadingTop + mLoadingImage.getMeasuredHeight());
	}

	public void onPause() {

		contentGLView.pause();
	}

	/**
	 * switchToDisplayState relies on this to restart rendering.
	 */
	public void onResume() {
		contentGLView.resume();
        contentGLView.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Down records the raw point the first onScroll measures from.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastDragX = (int) event.getRawX();
				mLastDragY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mLastDragX = 0;
				mLastDragY = 0;
				break;
			default:
				break;
		}

		mGestureDetector.onTouchEvent(event);
		// Returning true for every event, ACTION_DOWN included, keeps later move and up events
		// coming here so the detector sees whole gestures.
		return true;
	}

	public void setCellEventListener(OnContentCellEventListener contentCellEventListener) {
		mContentCellEventListener = contentCellEventListener;
	}

	public void setDraged(boolean draged) {
		mDraged = draged;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void startGLView() {
		contentGLView.start();
	}

	public void stopGLView() {
		contentGLView.stop();
	}

	public void switchToDisplayState() {
		onResume();

		mLoadingImage.stopLoading();
		mLoadingImage.setVisibility(View.GONE);
		mLoadingBg.setVisibility(View.GONE);
	}

	public void switchToLoadingState() {
		mLoadingBg.setVisibility(View.VISIBLE);
		// bringToFront lifts each overlay above all siblings; the spinner goes last so it sits
		// above the loading background.
		mLoadingBg.bringToFront();
		mLoadingImage.setVisibility(View.VISIBLE);
		mLoadingImage.bringToFront();
		mLoadingImage.startLoading();
	}

	public void uploadBitmap(ContentFrame frame, Bitmap[][] bitmaps) {
		contentGLView.uploadBitmap(frame, bitmaps);
	}
}

/*
 * Shows an animated GIF by decoding its bytes with a GifDecoder and drawing the frames from a
 * background thread. setBytes, reached from setGifImage, the bitmap and drawable variants and
 * setGifImageResource, builds the decoder; when decoding fails, those callers fall back to the
 * plain ImageView setters. startAnimation or gotoFrame sets the animating or renderFrame flag and
 * starts one worker thread running runnable. The worker advances the decoder, fetches a frame,
 * optionally passes it through the frame callback, and posts updateResults to the main looper to
 * show it. The UI thread and the worker share the flags animating, renderFrame, interruptThread,
 * repeat and shouldClear; stopAnimation and clear flip them, and cleanupRunnable resets fields on
 * the main thread.
 */
package com.baidu.duer.libcore.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifImageView extends ImageView {

    private static final String TAG = "GifDecoderView";

    /**
     * Bound to the main looper so that frames produced on the worker thread are applied to the
     * view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Latest frame written by the worker thread and read by updateResults on the main thread.
     */
    private Bitmap tmpBitmap;

    private Thread animationThread;

    private boolean interruptThread;

    // params.
    private boolean animating;

    /**
     * One-shot request to render a single frame without animating; the worker clears it after its
     * first pass.
     */
    private boolean renderFrame;

    private GifDecoder gifDecoder;

    /**
     * Set by clear(); a worker that is still running when it exits posts cleanupRunnable again.
     */
    private boolean shouldClear;

    // callbacks.
    private OnFrameAvailable frameCallback = null;

    /**
     * Fixed per-frame delay in milliseconds; zero or negative means the GIF's own frame delays are
     * used.
     */
    private long framesDisplayDuration = -1L;

    private OnAnimationStop animationStopCallback = null;

    private OnAnimationStart animationStartCallback = null;

    /**
     * When true, the worker restarts from the first frame after each pass; stopAnimation sets it
     * to false, so setRepeat(true) must be called again to loop after a stop.
     */
    private boolean repeat = true;

    /**
     * Skips recycled bitmaps, because drawing a recycled bitmap on a Canvas throws.
     */
    private final Runnable updateResults = new Runnable() {
        @Override
        public void run() {
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                setImageBitmap(tmpBitmap);
            }
        }
    };

    private final Runnable cleanupRunnable = new Runnable() {
        @Override
        public void run() {
            tmpBitmap = null;
            animationThread = null;
            shouldClear = false;
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A worker may start only when there is work (animating or a single-frame request), a decoder
     * whose status is not 1, and no worker thread is recorded; the last test keeps the view at one
     * thread.
     */
    private boolean canStart() {
        return (animating || renderFrame) &&
                (gifDecoder != null && gifDecoder.getStatus() != 1) &&
                animationThread == null;
    }

    /**
     * @param ins InputStream
     * @return byte[]
     * @throws IOException IOException
     *                     <p/>
     *                     inputStream to byte[].
     */
    public static final byte[] input2byte(InputStream ins) throws IOException {
        // Reads in 100-byte chunks until read returns 0 or -1, growing the output buffer as
        // needed.
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        while ((rc = ins.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        return swapStream.toByteArray();
    }

    /**
     * Conditionally start the thread.
     */
    private void startAnimationThread() {
        if (canStart()) {
            animationThread = new Thread(runnable);
            animationThread.start();
        }
    }

    /**
     * Size is row bytes times height; for example, a 100x50 ARGB_8888 bitmap has 400 row bytes,
     * giving 20000 bytes of raw pixel data rather than an encoded image.
     */
    public byte[] bitmap2Bytes(Bitmap bitmap) {
        int bytes = bitmap.getRowBytes() * bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * Clear decoder values.
     */
    public void clear() {
        // Flags are cleared before stopping so that the worker loop ends; the posted cleanup then
        // resets the bitmap and thread fields on the main thread.
        animating = false;
        renderFrame = false;
        shouldClear = true;
        stopAnimation();
        if (handler != null) {
            handler.post(cleanupRunnable);
        }
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   //获取drawable长宽
        int height = drawable.getIntrinsicHeight();
        // Uses ARGB_8888 unless the drawable reports itself opaque, in which case RGB_565 is used;
        // the drawable needs a positive intrinsic size for createBitmap to succeed.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressWarnings("unused")
    public long getFramesDisplayDuration() {
        return this.framesDisplayDuration;
    }

    /**
     * Returns the current gif's height.
     */
    @SuppressWarnings("unused")
    public int getGifHeight() {
        // Requires a decoder loaded through setBytes; with none set this dereferences null.
        return this.gifDecoder.getHeight();
    }

    /**
     * Returns the current gif's width.
     */
    @SuppressWarnings("unused")
    public int getGifWidth() {
        return this.gifDecoder.getWidth();
    }

    /**
     * return the current OnAnimationStopCallback.
     */
    @SuppressWarnings("unused")
    public OnAnimationStop getOnAnimationStop() {
        return this.animationStopCallback;
    }

    /**
     * Return the current onFrameAvailable callback.
     */
    @SuppressWarnings("unused")
    public OnFrameAvailable getOnFrameAvailable() {
        return this.frameCallback;
    }

    /**
     * Move gif to specific frame.
     */
    public void gotoFrame(int frameNumber) {
        // No-op when already on that frame. The index is set one below frameNumber because the
        // worker calls advance() before fetching a frame. A single render is requested only when
        // not animating; while animating, the running loop picks up the new index.
        if (gifDecoder.getCurrentFrameIndex() == frameNumber) {
            return;
        }

        if (gifDecoder.setFrameIndex(frameNumber - 1) && !animating) {
            renderFrame = true;
            startAnimationThread();
        }
    }

    @SuppressWarnings("unused")
    public boolean isAnimating() {
        return this.animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the worker and drops frame references once the view leaves its window.
        clear();
    }

    @SuppressWarnings("unused")
    public void resetAnimation() {
        gifDecoder.resetLoopIndex();
        gotoFrame(0);
    }

    public boolean setBytes(byte[] bytes) {
        // Reads into a fresh decoder. If read throws, gifDecoder is set to null, so any running
        // worker breaks out of its loop. A status of 1 returns false but still leaves the decoder
        // assigned; canStart and startAnimation then refuse it.
        GifDecoder decoder = new GifDecoder();
        int status;
        try {
            status = decoder.read(bytes);
        } catch (Exception e) {
            gifDecoder = null;
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
        gifDecoder = decoder;

        if (status == 1) {
            return false;
        }

        // When idle, frame 0 is rendered once; otherwise a worker is started, which does nothing
        // if one is already running.
        if (!animating) {
            gotoFrame(0);
        } else {
            startAnimationThread();
        }

        return true;
    }

    public void setFramesDisplayDuration(long ms) {
        this.framesDisplayDuration = ms;
    }

    public void setGifImage(byte[] bytes) {
        if (!setBytes(bytes)) {
            // Falls back to decoding the same bytes as an ordinary image; decodeByteArray returns
            // null for undecodable data, which leaves the view without a bitmap.
            super.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public void setGifImageBimtap(Bitmap bitmap) {
        byte[] bytes = bitmap2Bytes(bitmap);
        if (!setBytes(bytes)) {
            super.setImageBitmap(bitmap);
        }
    }

    public void setGifImageDrawable(Drawable drawable) {
        Bitmap bitmap = drawable2Bitmap(drawable);
        if (!setBytes(bitmap2Bytes(bitmap))) {
            super.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the content of this GifDecoderView to the specified resource.
     *
     * @param resId the resource identifier of the the GIF.
     */
    public void setGifImageResource(int resId) {
        try {
            // Any exception in this block, including an unknown resource id, is dropped and leaves
            // the view unchanged; the stream is closed in the finally block whichever way decoding
            // goes.
            final InputStream is = getResources().openRawResource(resId, new TypedValue());
            if (is != null) {
                try {
                    if (!setBytes(input2byte(is))) {
                        super.setImageResource(resId);
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Invoked on the worker thread, not the UI thread.
     */
    public interface OnAnimationStart {

        /**
         * Called after the animation loop started.
         */
        void onAnimationStart();
    }

    public interface OnAnimationStop {

        /**
         * Called after the currently animation loop has finished.
         */
        void onAnimationStop();
    }

    @SuppressWarnings("unused")
    public void setOnAnimationStart(OnAnimationStart callback) {
        this.animationStartCallback = callback;
    }

    /**
     * Set the callback fired after the animation stopped.
     *
     * @param callback the callback
     */
    @SuppressWarnings("unused")
    public void setOnAnimationStop(OnAnimationStop callback) {
        this.animationStopCallback = callback;
    }

    /**
     * Set the callback fired every time a bitmap frame {@link Bitmap} is available.
     * <p/>
     * The returned bitmap will replace the original one and will be drawn on the View.
     *
     * @param callback the callback
     */
    @SuppressWarnings("unused")
    public void setOnFrameAvailable(OnFrameAvailable callback) {
        this.frameCallback = callback;
    }

    /**
     * Invoked on the worker thread for each frame; a null return makes updateResults skip that
     * frame.
     */
    public interface OnFrameAvailable {

        /**
         * Called every time a bitmap frame is available.
         *
         * @param bitmap the frame's bitmap
         * @return a bitmap that will be drawn on the view;
         */
        Bitmap onFrameAvailable(Bitmap bitmap);
    }

    public void setRepeat(boolean bool) {
        this.repeat = bool;
    }

    /**
     * Start the animation.
     */
    public void startAnimation() {
        // Refuses a missing decoder or one whose status is 1 or 2. interruptThread is reset so
        // that an earlier stop does not end the new loop.
        if (gifDecoder == null || gifDecoder.getStatus() == 1
                || gifDecoder.getStatus() == 2) {
            Log.d("GifImageView", "gifDecoder.getStatus() != GifDecoder.STATUS_OK");
            return;
        }
        animating = true;
        interruptThread = false;
        startAnimationThread();
    }

    /**
     * Stop the animation.
     */
    public void stopAnimation() {
        // Sets the interrupt flag, disables repeat, wakes the worker from its sleep and drops the
        // thread reference so canStart permits a new thread; the old thread may still finish its
        // current iteration.
        animating = false;

        if (animationThread != null) {
            interruptThread = true;
            repeat = false;
            animationThread.interrupt();
            animationThread = null;
        }
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // Start animation.
            if (animationStartCallback != null) {
                animationStartCallback.onAnimationStart();
            }

            while (animating || renderFrame) {
                // The decoder is copied to a local so that a concurrent setBytes or clear cannot
                // swap it mid-iteration.
                final GifDecoder decoder = gifDecoder;
                if (decoder == null) {
                    break;
                }
                final boolean advance = decoder.advance();

                long before = 0;
                long delay = 0;
                try {
                    before = System.nanoTime();
                    tmpBitmap = decoder.getNextFrame();

                    if (frameCallback != null) {
                        tmpBitmap = frameCallback.onFrameAvailable(tmpBitmap);
                    }

                    // Decode time in milliseconds, e.g. 12,000,000 ns gives 12 ms, which is
                    // subtracted from the frame delay below.
                    delay = (System.nanoTime() - before) / 1000000L;

                    if (handler != null) {
                        handler.post(updateResults);
                    }
                } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                    // A frame that fails to decode is logged and skipped; the loop carries on.
                    Log.w(TAG, e);
                }

                renderFrame = false;

                // Ends after a single-frame render, after a stop, or when the decoder cannot
                // advance.
                if (!animating || !advance) {
                    animating = false;
                    break; // or return
                }

                try {
                    // For example, a 100 ms frame delay minus 12 ms of decoding gives an 88 ms
                    // sleep; a positive framesDisplayDuration replaces that value, but only when
                    // the computed sleep is positive.
                    int sleep = (int) (decoder.getNextDelay() - delay);
                    if (sleep > 0) {
                        Thread.sleep(framesDisplayDuration <= 0L ? sleep : framesDisplayDuration);
                    }
                } catch (InterruptedException e) {
                    // suppress exception
                    // do not reset the "interupted" state
                }

                if (!animating || gifDecoder == null || interruptThread) {
                    break; // or return
                }
            }
            if (shouldClear && handler != null) {
                handler.post(cleanupRunnable);
            }

            // The reference is cleared only if it still names this thread, so a newer worker
            // started after stopAnimation is kept.
            if (animationThread == Thread.currentThread()) {
                animationThread = null;
            }

            // Send message to onAnimationStop();
            if (animationStopCallback != null) {
                animationStopCallback.onAnimationStop();
            }

            // Restart when repeating.
            if (repeat && gifDecoder != null) {
                // Restarts from the first frame by starting a new worker from this one.
                resetAnimation();
                startAnimation();
            }
        }
    };

}

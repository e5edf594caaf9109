/*
 * Draws frames of a chosen media source in a GLTextureView through a native OpenGL ES 2.0 renderer
 * and reports on the UI thread whether drawing succeeds. The GL thread's onDrawFrame first skips a
 * set number of frames, then calls the native draw on each later frame. It posts a RenderCallBack
 * only when the success value flips. setSourceID resets that value to false when the source
 * becomes empty or changes, so the next successful draw is reported again. An empty or null source
 * clears the surface.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GLTextureView;

import com.obvovik.media.OpenGLES2NativeRenderer;

import java.util.logging.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLTextureView extends GLTextureView {

    private static final Logger LOGGER = Logger.getLogger("OpenGLTextureView");

    private volatile String sourceID;

    private OpenGLES2NativeRenderer jniRender = new OpenGLES2NativeRenderer();

    /**
     * Counts frames drawn with a source and stops at maxLostFrame+1. Nothing here resets it, so
     * the skip covers only the first such frames the view draws.
     */
    private int lostIndex = 0;

    private int maxLostFrame = 10;

    private RenderCallBack renderCallBack;

    /**
     * Last native draw outcome. The renderer posts the callback only when a new result differs
     * from it.
     */
    private boolean drawResult = false;

    public interface RenderCallBack {
        void drawResult(boolean result);
    }

    public OpenGLTextureView(Context context) {
        super(context);
        init();
    }

    public OpenGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEGLContextFactory(new ContextFactory());
        setEGLContextClientVersion(2);
        setRenderer(new Renderer(jniRender));
        // Mode 0 draws on demand, not continuously.
        setRenderMode(0);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (jniRender != null) {
        }
        LOGGER.info("onSurfaceTextureDestroyed: " + surface);
        return super.onSurfaceTextureDestroyed(surface);
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        LOGGER.info("setSourceID:" + sourceID);
        // TextUtils.isEmpty covers null, and the comparison ignores case. Switching "abc" to "ABC"
        // keeps the last result, while any other new value resets it.
        if (TextUtils.isEmpty(sourceID) || !sourceID.equalsIgnoreCase(this.sourceID)) {
            drawResult = false;
        }
        this.sourceID = sourceID;
    }

    /**
     * With the default 10, frames 1 to 10 are skipped and frame 11 draws. A negative value lets
     * the very first frame draw, since 0 is already greater than it.
     */
    public void setMaxLostFrame(int maxLostFrame) {
        this.maxLostFrame = maxLostFrame;
    }

    public void setRenderCallBack(RenderCallBack renderCallBack) {
        this.renderCallBack = renderCallBack;
    }

    private static class ContextFactory implements GLTextureView.f_2 {
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        public EGLContext createContext(EGL10 egl, EGLDisplay display,
                                        EGLConfig eglConfig) {
            // Requests an ES 2.0 context that shares with no other context; the list ends with
            // EGL_NONE.
            int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        public void destroyContext(EGL10 egl, EGLDisplay display,
                                   EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private class Renderer implements GLTextureView.m {

        /**
         * Runs on the UI thread through post and reads drawResult when it runs. After quick flips
         * it reports the latest value rather than the one that triggered it.
         */
        private Runnable drawResultRunnable = new Runnable() {
            @Override
            public void run() {
                if (renderCallBack != null) {
                    renderCallBack.drawResult(drawResult);
                }
            }
        };

        private OpenGLES2NativeRenderer jniRender;
        private int viewWidth;
        private int viewHeight;

        Renderer(OpenGLES2NativeRenderer jniRender) {
            this.jniRender = jniRender;
        }

        public void onSurfaceChanged(GL10 gl, int w, int h) {
            this.viewWidth = w;
            this.viewHeight = h;
        }

        public void onDrawFrame(GL10 gl) {
            String currentSourceID = OpenGLTextureView.this.sourceID;
            if (currentSourceID != null && !currentSourceID.isEmpty()) {
                // Two separate checks: the first raises the counter until it passes maxLostFrame,
                // and the second lets drawing start on that same frame.
                if (lostIndex <= maxLostFrame) {
                    lostIndex++;
                }
                if (lostIndex > maxLostFrame) {
                    // The native call returns whether the frame was drawn.
                    boolean result = jniRender.draw(currentSourceID, viewWidth, viewHeight);
                    if (drawResult != result) {
                        drawResult = result;
                        // Posting only on a change keeps the callback from firing on every frame.
                        OpenGLTextureView.this.post(drawResultRunnable);
                    }
                }
            } else {
                // With no source, the surface is cleared to the current clear colour.
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The native dump path is set before init each time the surface is created.
            jniRender.setDumpFilePath(path + "/dumpNV12.yuv");
            jniRender.init();
        }
    }
}

/*
 * A GLSurfaceView set up for OpenGL ES 2.0 through a custom context factory, drawing with an inner
 * renderer that holds an ssrc and a view ID. The view's ssrc and view-ID accessors read and write
 * the renderer's fields, so they are the values its surface-created log prints. Frame size starts
 * at 320×180 and is replaced by onResolutionChanged, and glLayout logs the view ID and edges.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.content.Context;
import android.log.L;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class VideoGLSurfaceView extends GLSurfaceView {
	private static String TAG = "VideoGLSurfaceView";

	/**
	 * Default frame size until onResolutionChanged replaces both values.
	 */
	protected int frameWidth = 320;
    protected int frameHeight = 180;

	private Renderer renderer = new Renderer();

    public VideoGLSurfaceView(Context context) {
        super(context);
        init(false, 0, 0);
    }

    public void onResolutionChanged(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public VideoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false, 0, 0);
    }

    public VideoGLSurfaceView(Context context, boolean useH264Viewer, int initWidth, int initHeight) {
        super(context);
        init(useH264Viewer, initWidth, initHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(boolean useH264Viewer, int initWidth, int initHeight) {
        // GLSurfaceView needs the context factory and client version set before setRenderer, which
        // starts its render thread; version 2 matches the one the factory requests.
        this.setEGLContextFactory(new ContextFactory());
        this.setEGLContextClientVersion(2);
        this.setRenderer(renderer);
    }

    public int getSsrc() {
        return renderer.getSsrc();
    }

	public void setSsrc(int ssrc) {
        renderer.setSsrc(ssrc);
    }

	public int getViewId() {
        return renderer.getViewId();
    }

    public void setViewId(int viewId) {
        renderer.setViewId(viewId);
    }

    public void glLayout(int l, int t, int r, int b, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        // Logs the view ID and edges in l, r, t, b order.
        L.i(String.format("setLayout viewId:%1$d l:%2$d r:%3$d t:%4$d b:%5$d", this.getViewId(), l, r, t, b));
    }
    
    private class Renderer implements GLSurfaceView.Renderer {
    	private int ssrc = 0;
    	private int viewId = 0;

        public Renderer () {

		}
        
        public Renderer (int ssrc, int viewId) {
        	this.ssrc = ssrc;
        	this.viewId = viewId;
        }
        
		@Override
		public void onDrawFrame(GL10 gl) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			L.i("onSurfaceCreated, ssrc = " + this.ssrc + "viewId = " + this.viewId);
		}

		public void onSurfaceRepaint() {
			L.i("onSurfaceRepaint, viewId = " + this.viewId);
		}

		public int getSsrc() {
			return this.ssrc;
		}

		public void setSsrc(int ssrc) {
			this.ssrc = ssrc;
		}

		public int getViewId() {
			return this.viewId;
		}

		public void setViewId(int viewId) {
			this.viewId = viewId;
		}
    }

    private static class ContextFactory implements EGLContextFactory {

		    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

		    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		
		        L.w(TAG, "creating OpenGL ES 2.0 context");
		        // The list pairs the client-version attribute with 2 and ends with EGL_NONE, so
		        // eglCreateContext returns an ES 2.0 context that shares with no other context.
		        int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
		        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
		    }
		
		    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		
		        // Destroys the context handed in on the same display; the factory keeps no state
		        // of its own.
		        egl.eglDestroyContext(display, context);
		    }
	}

}

/*
 * Shows frames of a chosen media source in a GLSurfaceView by handing each draw to a native OpenGL
 * ES 2.0 renderer, and can save one drawn frame as a PNG. Callers set the source and the capture
 * flag from their own thread, and the GL thread reads both in onDrawFrame, which is why the two
 * fields are volatile. An empty source clears the surface instead of drawing. A capture request is
 * served on the next frame drawn with a source, and after that the GL thread clears the flag.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.AttributeSet;

import com.valvirex.json.IoUtil;
import com.valvirex.shared.MediaSourceID;
import com.obvovik.media.OpenGLES2NativeRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLES2View extends GLSurfaceView {
    private volatile String sourceID;
    private OpenGLES2NativeRenderer jniRender = new OpenGLES2NativeRenderer();
    /**
     * One-shot request. It is honoured only on a frame that has a source, and the GL thread resets
     * it after saving.
     */
    private volatile boolean capture = false;

    public OpenGLES2View(Context context) {
        super(context);
        init();
    }

    public OpenGLES2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The context factory and client version must be set before setRenderer, or GLSurfaceView
        // throws IllegalStateException. setRenderMode needs the render thread that setRenderer
        // starts, so it comes last.
        setEGLContextFactory(new ContextFactory());
        setEGLContextClientVersion(2);
        setRenderer(new Renderer(jniRender));
        // Mode 0 is RENDERMODE_WHEN_DIRTY: a frame is drawn only after requestRender or a surface
        // change, not continuously.
        setRenderMode(0);
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    private static class ContextFactory implements EGLContextFactory {
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        public EGLContext createContext(EGL10 egl, EGLDisplay display,
                                        EGLConfig eglConfig) {
            // Attributes come as key/value pairs ended by EGL_NONE, and 2 asks for an ES 2.0
            // context. EGL_NO_CONTEXT means the new context shares objects with no other context.
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        public void destroyContext(EGL10 egl, EGLDisplay display,
                                   EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private class Renderer implements GLSurfaceView.Renderer {

        private OpenGLES2NativeRenderer jniRender;
        /**
         * Surface size from onSurfaceChanged. It stays 0 until that call, so draw and saveBitmap
         * would work on an empty area.
         */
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
            // The volatile field is read once, so the emptiness check and the draw use the same
            // source even if a caller changes it meanwhile.
            String currentSourceID = OpenGLES2View.this.sourceID;
            if (!MediaSourceID.isEmpty(currentSourceID)) {
                jniRender.draw(currentSourceID, viewWidth, viewHeight);
                // The read-back follows draw directly, so it captures the frame just rendered.
                if (OpenGLES2View.this.capture) {
                    saveBitmap(gl);
                    OpenGLES2View.this.capture = false;
                }
            } else {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        }

        public void saveBitmap(GL10 gl) {
            int length = viewWidth * viewHeight;
            int bitmapBuffer[] = new int[length];
            ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(length * 4);
            pixelBuffer.order(ByteOrder.nativeOrder());
            // Reads the whole surface as RGBA bytes into a buffer of width*height*4 bytes; for
            // example, 640x480 needs 1,228,800 bytes.
            gl.glReadPixels(0, 0, viewWidth, viewHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
            int pixelMirroredArray[] = new int[length];
            pixelBuffer.asIntBuffer().get(pixelMirroredArray);
            // Swap the red and blue channels.
            for (int i = 0; i < length; i++) {
                // On a little-endian device, bytes R=11, G=22, B=33, A=FF read as 0xFF332211. The
                // masks keep A and G, move 11 up and 33 down, and give 0xFF112233, the ARGB layout
                // that setPixels expects.
                bitmapBuffer[i] = (pixelMirroredArray[i] & 0xff00ff00) | ((pixelMirroredArray[i] & 0x000000ff) << 16) | ((pixelMirroredArray[i] & 0x00ff0000) >> 16);
            }
            // The negative stride flips GL's bottom-up rows.
            Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            // Offset length-viewWidth is the first pixel of the last row, 306560 for 640x480, and
            // each following row is taken from one row higher.
            bitmap.setPixels(bitmapBuffer, (length - viewWidth), -viewWidth, 0, 0, viewWidth, viewHeight);
            String path2 = Environment.getExternalStorageDirectory().toString() + "/.vulture";
            new File(path2).mkdirs();
            // Because the name is fixed, each capture overwrites the previous videoshot.png in the
            // .vulture folder.
            File out = new File(path2, "videoshot" + ".png");
            FileOutputStream outputStream = null;
            // Failures to open or write are ignored, and finally still closes the stream if it was
            // opened.
            try {
                outputStream = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                IoUtil.closeQuietly(outputStream);
            }
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The dump path is handed to the native renderer before init, on every surface
            // creation.
            jniRender.setDumpFilePath(path + "/dumpNV12.yuv");
            jniRender.init();
        }
    }
}

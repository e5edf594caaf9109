/* Stand-in for the native media engine's OpenGL ES 2 video renderer (not served): no video source exists on this host, so nothing is drawn. */
package com.obvovik.media;

public class OpenGLES2NativeRenderer {

    private String dumpFilePath;

    public void init() {
    }

    public void setDumpFilePath(String path) {
        this.dumpFilePath = path;
    }

    /**
     * Draws the newest frame of the source into the current GL surface; false when no frame was
     * drawn, which is always the case here.
     */
    public boolean draw(String sourceId, int width, int height) {
        return false;
    }
}

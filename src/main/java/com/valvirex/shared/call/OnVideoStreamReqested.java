package com.valvirex.shared.call;

/**
 * A video stream request of the media engine, as posted on RxBus.
 */
public class OnVideoStreamReqested {

    private String sourceId;
    private int width;
    private int height;
    private float framerate;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getFramerate() {
        return framerate;
    }

    public void setFramerate(float framerate) {
        this.framerate = framerate;
    }
}

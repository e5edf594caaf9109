package com.baidu.duer.libcore.view.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * GIF frames for GifImageView, decoded by the served Glide StandardGifDecoder. advance tells
 * whether a frame is left within the iterations the GIF asks for; setFrameIndex jumps to a frame.
 */
class GifDecoder {

    interface BitmapProvider extends com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
    }

    private final StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
    private int loopIndex;

    int read(byte[] data) {
        return decoder.read(data);
    }

    int getStatus() {
        return decoder.getStatus();
    }

    int getWidth() {
        return decoder.getWidth();
    }

    int getHeight() {
        return decoder.getHeight();
    }

    int getCurrentFrameIndex() {
        return decoder.getCurrentFrameIndex();
    }

    int getNextDelay() {
        return decoder.getNextDelay();
    }

    Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }

    boolean advance() {
        int frameCount = decoder.getFrameCount();
        if (frameCount <= 0) {
            return false;
        }
        if (decoder.getCurrentFrameIndex() == frameCount - 1) {
            loopIndex++;
        }
        int iterations = decoder.getTotalIterationCount();
        if (iterations != com.bumptech.glide.gifdecoder.GifDecoder.TOTAL_ITERATION_COUNT_FOREVER
                && loopIndex >= iterations) {
            return false;
        }
        decoder.advance();
        return true;
    }

    /**
     * Makes frame the current one (-1: before the first); false when it lies outside the GIF.
     */
    boolean setFrameIndex(int frame) {
        if (frame < -1 || frame >= decoder.getFrameCount()) {
            return false;
        }
        decoder.resetFrameIndex();
        for (int i = -1; i < frame; i++) {
            decoder.advance();
        }
        return true;
    }

    void resetLoopIndex() {
        loopIndex = 0;
    }
}

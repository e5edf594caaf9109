/*
 * Holds the initial frame's pixel array, position, size and bpp so that RemoteScreenController can
 * draw it again later.
 */
package com.valvirex.vulture.activity.control;

public class FrameData {

    int[] pixels;

    int x;
    int y;
    int width;
    int height;
    int bpp;
}

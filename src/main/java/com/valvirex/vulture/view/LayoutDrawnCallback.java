package com.valvirex.vulture.view;

/**
 * Told by CImageView after a layout pass in which it has a positive height.
 */
public interface LayoutDrawnCallback {
    void onLayoutDrawn();
}

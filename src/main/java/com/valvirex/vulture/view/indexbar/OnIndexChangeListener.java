package com.valvirex.vulture.view.indexbar;

/**
 * Told by IndexBar which index the finger is on, and when the finger leaves the bar.
 */
public interface OnIndexChangeListener {
    void onIndexSelected(int index, String tag);

    void onTouchReleased();
}

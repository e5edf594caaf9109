package com.valvirex.android.utils;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera preview sizes from the largest area to the smallest.
 */
final class WelcomeClickListener implements Comparator<Camera.Size> {

    final CameraConfigManager owner;

    WelcomeClickListener(CameraConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Integer.compare(b.width * b.height, a.width * a.height);
    }
}

/*
 * Two callbacks: onSlide with a float amount during a slide, and onSlideEnd once it stops.
 */
package com.valvirex.android.activity.base.widget;

/**
 * slide listener
 */

public interface SlideListener {
    void onSlide(float percent);

    void onSlideEnd();
}
